/*
 * Draws an external texture through a full-screen quad into an offscreen frame, then passes that
 * frame's texture and size to a subclass's drawTexture. The shader program, the quad buffers, the
 * offscreen frame and the fallback size are static, so all instances share them. The first
 * constructor builds them, render creates or reuses the frame sized to its arguments, and release
 * clears them so a later constructor builds them again. applyTextures is a second path: a program
 * supplied by the caller gets the same quad, several 2D textures, per-channel sizes and this
 * instance's render count as uniforms.
 */
package com.jallelor.sdk.gl;

import android.opengl.GLES20;
import android.util.Size;

import androidx.lifecycle.Z_2;

import com.jallelor.sdk.geometry.CropRect;

import app.util2.ConstantHelpers;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class ShaderRenderer {
    /**
     * Passes each vertex position straight through as the clip-space position and forwards only
     * the xy of the texture coordinate to the fragment stage.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
                    "attribute vec4 vTexCoord;\n" +
                    "\n" +
                    "varying vec2 texCoord;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    gl_Position = vPosition;\n" +
                    "    texCoord = vTexCoord.xy;\n" +
                    "}";
    /**
     * The extension directive must come first, because samplerExternalOES is only declared once
     * GL_OES_EGL_image_external is enabled. Each fragment copies the sampled texel unchanged.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "\n" +
                    "varying vec2                texCoord;\n" +
                    "uniform samplerExternalOES  iChannel0;\n" +
                    "\n" +
                    "void main() {\n" +
                    "    gl_FragColor = texture2D(iChannel0, texCoord);\n" +
                    "}";
    /**
     * Four 2D corners spanning clip space from -1 to 1, so the quad covers the whole target. Each
     * pair of floats is one vertex, which matches the size 2 and stride 8 used in the
     * glVertexAttribPointer calls.
     */
    private static final float[] positionData = {1.0f, -1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f};
    /**
     * Maps the same four corners to texture coordinates from 0 to 1. For example, the first vertex
     * (1, -1) samples (1, 0).
     */
    private static final float[] texCoordData = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    /**
     * Zero means no program has been built yet. The constructor checks this, and release sets it
     * back to zero.
     */
    private static int program = 0;
    /**
     * Stays null until the first render. Until then, getFrameWidth and getFrameHeight report
     * frameSize instead.
     */
    private static FrameSource frame;
    private static Size frameSize = new Size(0, 0);
    private static FloatBuffer vertexBuffer;
    private static FloatBuffer texCoordBuffer;
    /**
     * Built from customCoords. render uses this buffer, not texCoordBuffer, for vTexCoord, so
     * these coordinates decide what part of the source texture is drawn.
     */
    private static FloatBuffer customCoordBuffer;
    /**
     * Counts renders on this instance only, and is sent to the iFrame uniform in
     * bindProgramInputs.
     */
    private int frameCounter = 0;
    /**
     * Kept after use so that render can rebuild customCoordBuffer from the same array once release
     * has cleared the buffer.
     */
    private static float[] customCoords;
    // Counters that only drive parity checks; they carry no rendering state.
    private static int stateScratch;
    private static int stateCounter = 1;

    static {
        int temp = stateScratch;
        stateCounter = ((((temp ^ 71) | (temp & 71)) << 1) - ((~temp & 71) | (temp & -72))) % 128;
    }

    private static void initPositionBuffer() {
        stateCounter = (stateScratch + 89) % 128;
        // Each float takes 4 bytes. The buffer is direct and in native byte order because GL reads
        // the memory itself rather than through the Java heap.
        vertexBuffer = ByteBuffer.allocateDirect(positionData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put advances the position to the end, so the position is reset to 0 next; otherwise GL
        // would start reading past the data.
        vertexBuffer.put(positionData);
        ((Buffer) vertexBuffer).position(0);
        int i = stateCounter + 81;
        stateScratch = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    private static void initTexCoordBuffer() {
        int i = stateCounter;
        int i1 = (i & 23) + (i | 23);
        stateScratch = i1 % 128;
        if (i1 % 2 != 0) {
            texCoordBuffer = ByteBuffer.allocateDirect(texCoordData.length * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer.put(texCoordData);
            ((Buffer) texCoordBuffer).position(1);
        } else {
            // Sized the same way as the vertex buffer: eight floats at 4 bytes each. It is rewound
            // after filling so GL reads from the first coordinate.
            texCoordBuffer = ByteBuffer.allocateDirect(texCoordData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            texCoordBuffer.put(texCoordData);
            ((Buffer) texCoordBuffer).position(0);
        }
    }

    private static void initCustomBuffer() {
        int temp = stateScratch;
        int i1 = (temp ^ 87) + ((temp & 87) << 1);
        stateCounter = i1 % 128;
        if (i1 % 2 == 0) {
            int length = customCoords.length;
            int i2 = length & 4 | ~length & ~4;
            int i3 = (length & ~4) << 1;
            customCoordBuffer = ByteBuffer.allocateDirect((i2 ^ i3) + ((i3 & i2) << 1)).order(ByteOrder.nativeOrder()).asFloatBuffer();
            customCoordBuffer.put(customCoords);
        } else {
            // The array comes from the first constructor that found customCoordBuffer null. Its
            // length decides how many floats GL can read.
            customCoordBuffer = ByteBuffer.allocateDirect(customCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            customCoordBuffer.put(customCoords);
        }
        ((Buffer) customCoordBuffer).position(0);
    }

    public abstract void drawTexture(int i, int i2, int i3);

    /**
     * Builds each shared buffer and the program only while it is unset. For this reason,
     * textureCoords is stored only when customCoordBuffer is null, and the arrays passed to later
     * constructors are ignored until release clears the buffer.
     */
    public ShaderRenderer(float[] textureCoords) {
        if (vertexBuffer == null) {
            initPositionBuffer();
        }
        if (texCoordBuffer == null) {
            initTexCoordBuffer();
        }
        if (customCoordBuffer == null) {
            customCoords = textureCoords;
            initCustomBuffer();
        }
        if (program == 0) {
            // Built once and shared by every instance until release resets program to 0.
            program = GlProgramUtils.buildProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        }
    }

    /**
     * Returns false whenever a program exists or a frame has been created. Only when both are
     * unset does the result come from the counter parity.
     */
    public static boolean isReady() {
        int i = stateScratch;
        int i1 = i & 9;
        int i2 = i ^ 9 | i1;
        stateCounter = ((i1 & i2) + (i1 | i2)) % 128;
        if (program == 0) {
            stateCounter = (((i | 9) << 1) - (i ^ 9)) % 128;
            if (frame == null) {
                int i3 = i & 115;
                int i4 = i ^ 115 | i3;
                int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                stateCounter = i5 % 128;
                return i5 % 2 != 0;
            }
        }
        int i3 = stateCounter;
        stateScratch = ConstantHelpers.wrapIndex(i3 ^ 54, (i3 & 54) << 1, 1, 128);
        return false;
    }

    public static int getFrameWidth() {
        int i = stateCounter;
        int i1 = i & 77;
        int i2 = i1 + (i ^ 77 | i1);
        int i3 = i2 % 128;
        stateScratch = i3;
        if (i2 % 2 != 0) {
            int i4 = 62 / 0;
        }
        // Before any render, the width comes from setSize, or is 0 if setSize was never called.
        // After that, the current frame's width takes over.
        if (frame == null) {
            int i4 = (i3 & 103) + (i3 | 103);
            stateCounter = i4 % 128;
            int width = frameSize.getWidth();
            if (i4 % 2 == 0) {
                int i5 = 87 / 0;
            }
            return width;
        }
        int width = frame.getWidth();
        int i4 = stateCounter;
        int i5 = (i4 & 47) + (i4 | 47);
        stateScratch = i5 % 128;
        if (i5 % 2 != 0) {
            throw null;
        }
        return width;
    }

    /**
     * Only affects the sizes reported while frame is null. render always sizes the frame from its
     * own width and height arguments.
     */
    public static void setSize(int width, int height) {
        frameSize = new Size(width, height);
        int i = stateCounter;
        int i2 = (i ^ 88) + ((i & 88) << 1);
        int i3 = ~i2 + (i2 << 1);
        stateScratch = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public static int getFrameHeight() {
        int i = stateScratch;
        int i1 = (i & 47) + (i | 47);
        stateCounter = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 44 / 0;
        }
        // Same fallback as getFrameWidth: frameSize until the first render creates a frame.
        if (frame == null) {
            int height = frameSize.getHeight();
            int i3 = stateScratch;
            int i4 = (i3 & 71) + (i3 | 71);
            stateCounter = i4 % 128;
            if (i4 % 2 == 0) {
                throw null;
            }
            return height;
        }
        int height = frame.getHeight();
        int i2 = stateCounter;
        int i3 = ((i2 | 65) << 1) - (i2 ^ 65);
        stateScratch = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return height;
    }

    /**
     * Restarts the value later sent as iFrame, so the next applyTextures call sees 0.
     */
    public final void resetFrameCounter() {
        int i = stateScratch;
        int i1 = (i ^ 85) + ((i & 85) << 1);
        int i2 = stateCounter = i1 % 128;
        this.frameCounter = 0;
        stateScratch = (i2 + 15) % 128;
    }

    /**
     * i is the source texture id, and i2 and i3 are the target width and height. The existing
     * frame is kept only when both dimensions match. A new cropRect alone does not replace the
     * frame, so cropRect takes effect only when the size changes or no frame exists yet.
     */
    public final synchronized void render(int i, int i2, int i3, CropRect cropRect) {
        int state = stateCounter;
        stateScratch = (((state | 123) << 1) - (state ^ 123)) % 128;
        RenderTarget renderTarget = frame;
        boolean reuseFrame = false;
        if (renderTarget != null) {
            stateScratch = Z_2.z(state & 45, ~(state | 45), 1, 128);
            if (renderTarget.getWidth() == i2) {
                int i4 = stateCounter;
                int i5 = ((i4 | 79) << 1) - (i4 ^ 79);
                stateScratch = i5 % 128;
                if (i5 % 2 != 0) {
                    ShaderRenderer.frame.getHeight();
                    throw null;
                }
                if (frame.getHeight() == i3) {
                    reuseFrame = true;
                }
            }
        }
        if (!reuseFrame) {
            if (renderTarget != null) {
                // The old frame is released before being replaced, so it does not stay allocated
                // once frame points elsewhere.
                renderTarget.release();
            }
            frame = new FrameSource(i2, i3, cropRect);
            stateScratch = (stateCounter + 17) % 128;
        }
        GLES20.glUseProgram(program);
        int glGetUniformLocation = GLES20.glGetUniformLocation(program, "iChannel0");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The texture is bound to target 36197 on unit 0. Because the fragment sampler is
        // samplerExternalOES, the uniform below is set to unit 0 to match.
        GLES20.glBindTexture(36197, i);
        GLES20.glUniform1i(glGetUniformLocation, 0);
        int glGetAttribLocation = GLES20.glGetAttribLocation(program, "vPosition");
        GLES20.glEnableVertexAttribArray(glGetAttribLocation);
        // release may have cleared the quad buffer, so it is rebuilt here before GL is given a
        // pointer to it.
        if (vertexBuffer == null) {
            int i6 = stateCounter;
            int i7 = i6 ^ 27;
            int i8 = (i6 & 27) << 1;
            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
            stateScratch = i9 % 128;
            if (i9 % 2 != 0) {
                initPositionBuffer();
                int i10 = 43 / 0;
            } else {
                initPositionBuffer();
            }
            int i10 = stateCounter;
            stateScratch = ((i10 ^ 9) + ((i10 & 9) << 1)) % 128;
        }
        GLES20.glVertexAttribPointer(glGetAttribLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        int glGetAttribLocation2 = GLES20.glGetAttribLocation(program, "vTexCoord");
        GLES20.glEnableVertexAttribArray(glGetAttribLocation2);
        // Rebuilt from the stored customCoords when release has cleared the buffer.
        if (customCoordBuffer == null) {
            int i6 = stateScratch + 89;
            stateCounter = i6 % 128;
            if (i6 % 2 == 0) {
                initCustomBuffer();
                throw null;
            }
            initCustomBuffer();
        }
        GLES20.glVertexAttribPointer(glGetAttribLocation2, 2, GLES20.GL_FLOAT, false, 8, customCoordBuffer);
        // The quad is drawn into the frame's attachments first. Unbinding then returns to the
        // default framebuffer, which is cleared before the subclass draws the frame's texture at
        // the same i2 by i3 size.
        frame.attachTextures();
        GLES20.glClear(16384);
        GLES20.glDrawArrays(5, 0, 4);
        RenderTarget.unbindFramebuffer();
        GLES20.glClear(16384);
        drawTexture(frame.getTextureId(), i2, i3);
        // Counted only after a full draw, so it equals the number of completed renders since the
        // last resetFrameCounter.
        this.frameCounter++;
        int i9 = stateCounter;
        int i10 = (i9 & 4) + (i9 | 4);
        int i11 = ~i10 + (i10 << 1);
        stateScratch = i11 % 128;
        if (i11 % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Clears all shared static state, so the next constructor rebuilds the buffers and program,
     * and the next render builds a new frame. customCoords is kept, so render can still rebuild
     * customCoordBuffer from it.
     */
    public final synchronized void release() {
        int i = stateCounter;
        int i1 = i & 71;
        int i2 = i1 + (i ^ 71 | i1);
        stateScratch = i2 % 128;
        if (i2 % 2 != 0) {
            program = 0;
            frame = null;
            vertexBuffer = null;
            texCoordBuffer = null;
        } else {
            program = 0;
            frame = null;
            vertexBuffer = null;
            texCoordBuffer = null;
        }
        customCoordBuffer = null;
        int i3 = (i & ~81 | ~i & 81) + ((i & 81) << 1);
        stateScratch = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 27 / 0;
        }
    }

    /**
     * i is a program supplied by the caller, not the static program. The fixed full-quad
     * texCoordBuffer is used here instead of the custom coordinates, and any cleared buffers are
     * rebuilt first.
     */
    public final void applyTextures(int i, int[] iArr, int[][] iArr2) {
        int i2 = stateScratch;
        stateCounter = ((i2 & 95) + (i2 | 95)) % 128;
        if (vertexBuffer == null) {
            int i3 = i2 & 81;
            stateCounter = Z_2.z(i3, ~(i2 ^ 81 | i3), 1, 128);
            initPositionBuffer();
            int i4 = stateScratch;
            int i5 = i4 & 99;
            int i6 = (i4 | 99) & ~i5;
            int i7 = i5 << 1;
            stateCounter = ((i6 ^ i7) + ((i6 & i7) << 1)) % 128;
        }
        if (texCoordBuffer == null) {
            int i5 = stateScratch;
            stateCounter = ((i5 ^ 79) + ((i5 & 79) << 1)) % 128;
            initTexCoordBuffer();
            int i6 = stateCounter;
            stateScratch = ((i6 ^ 59) + ((i6 & 59) << 1)) % 128;
        }
        bindProgramInputs(i, vertexBuffer, texCoordBuffer, iArr, iArr2);
        int i10 = stateScratch;
        int i11 = (i10 ^ 89) + ((i10 & 89) << 1);
        stateCounter = i11 % 128;
        if (i11 % 2 == 0) {
            int i12 = 66 / 0;
        }
    }

    /**
     * Connects the caller's program to the shared quad and fills iFrame, iChannel0 to iChannelN
     * and iChannelResolution. With an empty iArr no textures are bound, and with an empty iArr2
     * the resolution uniform is sent with a count of 0.
     */
    private void bindProgramInputs(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2, int[] iArr, int[][] iArr2) {
        int i2 = stateCounter;
        stateScratch = ((i2 & 19) + (i2 | 19)) % 128;
        GLES20.glUseProgram(i);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(i, "iFrame"), this.frameCounter);
        int glGetAttribLocation = GLES20.glGetAttribLocation(i, "vPosition");
        GLES20.glEnableVertexAttribArray(glGetAttribLocation);
        GLES20.glVertexAttribPointer(glGetAttribLocation, 2, GLES20.GL_FLOAT, false, 8, floatBuffer);
        int glGetAttribLocation2 = GLES20.glGetAttribLocation(i, "vTexCoord");
        GLES20.glEnableVertexAttribArray(glGetAttribLocation2);
        GLES20.glVertexAttribPointer(glGetAttribLocation2, 2, GLES20.GL_FLOAT, false, 8, floatBuffer2);
        int i3 = stateScratch;
        int i4 = i3 ^ 3;
        int i5 = (i3 & 3) << 1;
        stateCounter = ((i4 & i5) + (i5 | i4)) % 128;
        int channel = 0;
        while (channel < iArr.length) {
            int i6 = stateScratch;
            stateCounter = ((i6 & 55) + (i6 | 55)) % 128;
            int glGetUniformLocation = GLES20.glGetUniformLocation(i, "iChannel" + channel);
            // (channel & 33984) + (channel | 33984) equals 33984 + channel, so each channel gets
            // its own unit. The sampler uniform below is given that same index, channel.
            GLES20.glActiveTexture((channel & 33984) + (channel | 33984));
            // Textures here are bound to target 3553, unlike the external target in render, so
            // these programs must declare matching samplers.
            GLES20.glBindTexture(3553, iArr[channel]);
            GLES20.glUniform1i(glGetUniformLocation, channel);
            channel++;
            int i7 = stateScratch;
            stateCounter = Z_2.y(i7 ^ 94, (i7 & 94) << 1, -1, 128);
        }
        // Three floats per channel: the two values of each inner array, then 1.0. For example,
        // {{640, 480}, {320, 240}} becomes {640, 480, 1, 320, 240, 1} with a count of 2. Every
        // inner array needs at least two entries.
        float[] fArr = new float[(iArr2.length * 3)];
        int i8 = stateCounter;
        stateScratch = ((i8 ^ 89) + ((i8 & 89) << 1)) % 128;
        for (int i6 = 0; i6 < iArr2.length; i6++) {
            int i7 = stateCounter;
            int i9 = i6 * 3;
            fArr[i9] = (float) iArr2[i6][0];
            fArr[i9 + 1] = (float) iArr2[i6][1];
            fArr[i9 + 2] = 1.0f;
            stateScratch = ((i7 & 39) + (i7 | 39)) % 128;
        }
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(i, "iChannelResolution"), iArr2.length, FloatBuffer.wrap(fArr));
        int i10 = stateCounter;
        int i11 = (i10 & 81) + (i10 | 81);
        stateScratch = i11 % 128;
        if (i11 % 2 != 0) {
            throw null;
        }
    }
}

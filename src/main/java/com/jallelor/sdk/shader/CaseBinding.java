/*
 * Wraps a GL program handle, kept in index, for an abstract render step. Each apply method hands
 * that handle to one setter on the Renderer given at construction. The protected helpers make the
 * program current, target the surface, feed a full-screen quad's positions and texture
 * coordinates, and point the uTexture sampler at unit 0. These helpers act on the current GL
 * context, and the sampler uniform lands on whichever program is in use, so useProgram must run
 * before setupUniformLocations. Every call also steps the static counters seedA and seedB, which
 * all instances share.
 */
package com.jallelor.sdk.shader;

import android.opengl.GLES20;

import androidx.lifecycle.Z_2;
import com.jallelor.sdk.blur.Renderer;

public abstract class CaseBinding {
    // Counters mixed on every call; their parity drives the guard branches.
    private static int seedA = 1;
    private static int seedB;
    /**
     * Program handle passed to glUseProgram, to the attribute and uniform lookups, and to every
     * host setter.
     */
    protected int index;
    private Renderer host;

    public abstract void render();

    public CaseBinding(Renderer renderer) {
        this.host = renderer;
    }

    public final int getPosition() {
        int i = seedA;
        int i2 = this.index;
        // The expression reduces to i + 5. With seedA at its starting 1 it yields 6, so seedB
        // becomes 6 and index is returned, while seedA is left unchanged.
        int i3 = ((i ^ 5 | i & 5) << 1) - (~i & 5 | i & ~5);
        seedB = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return i2;
    }

    /**
     * Always returns false. Its only effect is seedB = (seedA + 117) % 128, for example 118 when
     * seedA is 1.
     */
    public boolean isEnabled() {
        int i = seedA;
        seedB = ((i & 117) + (i | 117)) % 128;
        return false;
    }

    public final void applyFinally() {
        int i = seedA;
        int i2 = i & 53;
        seedB = Z_2.z(i2, ~-(-(i ^ 53 | i2)), 1, 128);
        this.host.setLineWidth(this.index);
        int i3 = seedB;
        seedA = Z_2.z(i3 & 47, ~-(-(i3 | 47)), 1, 128);
    }

    public final void applyStrictfp() {
        int i = seedA;
        int i2 = (i & ~125 | ~i & 125) - ~((i & 125) << 1) - 1;
        seedB = i2 % 128;
        int i3 = i2 % 2;
        if (i3 != 0) {
            this.host.setGravity(this.index);
            throw null;
        }
        this.host.setGravity(this.index);
    }

    public final void applyBoolean() {
        // -2 - ~(seedA + 54) equals seedA + 53, so seedA = 1 gives seedB = 54.
        seedB = (-2 - ~(seedA + 54)) % 128;
        this.host.setBrightness(this.index);
        int i = seedB;
        int i2 = (i & 53) + (i | 53);
        seedA = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    public final void applySwitch() {
        // Starts from seedB rather than seedA, as applyThrows, applyPrivate and applyAbstract also
        // do.
        int i = seedB;
        int i2 = i & 39;
        int i3 = (i | 39) & ~i2;
        int i4 = i2 << 1;
        int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
        seedA = i5 % 128;
        int i6 = i5 % 2;
        if (i6 == 0) {
            this.host.setFilter(this.index);
            throw null;
        }
        this.host.setFilter(this.index);
        int i7 = seedB;
        int i8 = i7 & 11;
        int i9 = i8 - ~(i7 ^ 11 | i8) - 1;
        seedA = i9 % 128;
        if (i9 % 2 == 0) {
            throw null;
        }
    }

    public final void applyPackage() {
        int i = seedA;
        int i2 = (i | 9) << 1;
        int i3 = -(~i & 9 | i & ~9);
        seedB = ((i2 & i3) + (i3 | i2)) % 128;
        this.host.setLayer(this.index);
        int i4 = seedB;
        int i5 = (i4 ^ 46) + ((i4 & 46) << 1) - 1;
        seedA = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 74 / 0;
        }
    }

    public final void applyThrows() {
        int i = seedB + 21;
        seedA = i % 128;
        if (i % 2 == 0) {
            this.host.setBlendMode(this.index);
            throw null;
        }
        this.host.setBlendMode(this.index);
        int i2 = seedA;
        int i3 = (i2 & 71) + (i2 | 71);
        seedB = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    public final void applyImport() {
        int i = seedA + 39;
        seedB = i % 128;
        if (i % 2 != 0) {
            this.host.setStrokeCap(this.index);
            int i2 = 99 / 0;
        } else {
            this.host.setStrokeCap(this.index);
        }
        int i3 = seedA;
        int i4 = i3 & 75;
        seedB = (((i3 | 75) & ~i4) + (i4 << 1)) % 128;
    }

    public final void applyContinue() {
        int i = seedA + 3;
        seedB = i % 128;
        if (i % 2 != 0) {
            this.host.setPaddingTop(this.index);
            int i2 = 2 / 0;
        } else {
            this.host.setPaddingTop(this.index);
        }
    }

    public final void applyPrivate() {
        int i = seedB;
        seedA = (((i | 45) << 1) - (i ^ 45)) % 128;
        this.host.setMode(this.index);
        int i2 = seedA + 65;
        seedB = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 69 / 0;
        }
    }

    public final void applyAbstract() {
        int i = seedB;
        int i2 = (i | 105) << 1;
        int i3 = -(i ^ 105);
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        seedA = i4 % 128;
        int i5 = i4 % 2;
        this.host.setAlpha(this.index);
        if (i5 == 0) {
            throw null;
        }
    }

    public final void applyPublic() {
        // No parity branch here: from seedA = 1 it sets seedB to 58 and then seedA to 69.
        seedB = (seedA + 57) % 128;
        this.host.setFlags(this.index);
        seedA = (seedB + 11) % 128;
    }

    public final void applyDefault() {
        int i = seedA + 9;
        seedB = i % 128;
        if (i % 2 != 0) {
            this.host.setPaddingLeft(this.index);
            int i2 = 91 / 0;
        } else {
            this.host.setPaddingLeft(this.index);
        }
    }

    public final void applyExtends() {
        seedB = (seedA + 5) % 128;
        this.host.setColorIndex(this.index);
        int i = seedA;
        int i2 = i & 121;
        int i3 = -(-(i ^ 121 | i2));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        seedB = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
    }

    /** Full-screen quad as a triangle strip, x,y per vertex. */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Same vertex order as QUAD, so corner (-1,-1) samples (0,0) and (1,1) samples (1,1),
     * stretching the whole texture over the screen.
     */
    private static final float[] QUAD_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /** Client-side vertex arrays stay referenced here while GL reads them. */
    private final java.util.Map<String, java.nio.FloatBuffer> attributeBuffers = new java.util.HashMap<>();

    protected final void useProgram() {
        GLES20.glUseProgram(this.index);
    }

    /** Draws into the default framebuffer (the surface). */
    protected final void bindFrame() {
        // 36160 is the GL_FRAMEBUFFER target, and name 0 selects the default framebuffer.
        GLES20.glBindFramebuffer(36160, 0);
    }

    protected final void setupVertices() {
        setupAttribute("aPosition", QUAD);
    }

    protected final void setupTextureCoordinates() {
        setupAttribute("aTexCoord", QUAD_TEX);
    }

    /** The input texture is read from texture unit 0. */
    protected final void setupUniformLocations() {
        // The location is looked up on this.index, but glUniform1i writes it to the program
        // currently in use.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.index, "uTexture"), 0);
    }

    private void setupAttribute(String name, float[] data) {
        // Four bytes per float, so each 8-value quad array needs 32 bytes. GL reads client-side
        // arrays from a direct buffer in native byte order.
        java.nio.FloatBuffer buffer = java.nio.ByteBuffer.allocateDirect(data.length * 4)
                .order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 or GL would start reading past
        // the data.
        buffer.put(data).position(0);
        // A second call with the same name replaces the earlier buffer and drops the reference to
        // it.
        this.attributeBuffers.put(name, buffer);
        int location = GLES20.glGetAttribLocation(this.index, name);
        GLES20.glEnableVertexAttribArray(location);
        // Two floats per vertex with an 8-byte stride, meaning tightly packed x,y pairs read
        // straight from the buffer.
        GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 8, buffer);
    }
}

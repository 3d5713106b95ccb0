/*
 * Wraps an offscreen OpenGL ES 2.0 render target: an RGBA color texture of the given size plus a
 * 16-bit depth renderbuffer, tied together by one framebuffer object. The constructor allocates
 * all three GL objects and then rebinds the default framebuffer. Drawing into the target starts
 * with attachTextures, which sets the viewport, binds the framebuffer and attaches the texture and
 * depth buffer. unbindFramebuffer sends output back to the default framebuffer, and getTextureId
 * exposes the color texture for later sampling. release deletes the three objects, and every GL
 * call here needs a current GL context on the calling thread.
 */
package com.jallelor.sdk.gl;

import android.opengl.GLES20;

import androidx.lifecycle.Z_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RenderTarget {

    // Rolling counters mixed on every call; their parity decides whether a call throws.
    private static int scratchState;

    private static int importState = 1;
    private int width;
    private int height;
    private int textureUnit;
    private int textureId;
    private int renderbufferId;
    private int framebufferId;

    /**
     * textureUnit is passed straight to glActiveTexture, so it must be a GL enum such as
     * GL_TEXTURE0 plus an offset, not a plain index.
     */
    public RenderTarget(int width, int height, int textureUnit) {
        this.textureId = 0;
        this.renderbufferId = 0;
        this.framebufferId = 0;
        this.width = width;
        this.height = height;
        this.textureUnit = textureUnit;
        int[] fb_array = new int[1];
        GLES20.glActiveTexture(textureUnit);
        this.textureId = GlProgramUtils.createDefaultTexture();
        // Allocates width*height RGBA pixels of unsigned bytes, zero-filled; the buffer is
        // (width*height)<<2 bytes, so 640x480 gives 1,228,800 bytes. The upload goes to the
        // texture bound to GL_TEXTURE_2D on the active unit.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, ByteBuffer.allocateDirect((width * height) << 2).order(ByteOrder.nativeOrder()).asIntBuffer());
        // Linear min and mag filtering with clamp-to-edge wrapping on both axes, which ES 2.0
        // requires for a non-power-of-two texture without mipmaps to be complete.
        GLES20.glTexParameterf(3553, 10241, 9729.0f);
        GLES20.glTexParameterf(3553, 10240, 9729.0f);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // fb_array is reused for the renderbuffer id, so each id is copied to its field before the
        // next glGen call overwrites it.
        GLES20.glGenFramebuffers(1, fb_array, 0);
        this.framebufferId = fb_array[0];
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        GLES20.glGenRenderbuffers(1, fb_array, 0);
        this.renderbufferId = fb_array[0];
        GLES20.glBindRenderbuffer(36161, this.renderbufferId);
        // 16-bit depth storage of the same size as the texture; it is attached to the framebuffer
        // only in attachTextures.
        GLES20.glRenderbufferStorage(36161, 33189, width, height);
        // Restores the default framebuffer so the caller's next draws don't land in this target.
        unbindFramebuffer();
    }

    /**
     * Static because it only rebinds framebuffer 0; call it after drawing into any target to
     * return output to the default framebuffer.
     */
    public static void unbindFramebuffer() {
        int state = scratchState;
        importState = ((state & 115) + (state | 115)) % 128;
        GLES20.glBindFramebuffer(36160, 0);
        int current = importState;
        int common = current & 97;
        int merged = current ^ 97 | common;
        int next = ((common | merged) << 1) - (merged ^ common);
        scratchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Matches the viewport to this target's size, so drawing covers the whole texture rather than
     * the screen's dimensions.
     */
    public void setViewport() {
        importState = (scratchState + 103) % 128;
        GLES20.glViewport(0, 0, this.width, this.height);
        int state = scratchState;
        int flipped = state & ~113 | ~state & 113;
        int doubled = (state & 113) << 1;
        int next = (flipped ^ doubled) + ((doubled & flipped) << 1);
        importState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Width given to the constructor; no code in this class changes it afterwards.
     */
    public final int getWidth() {
        int state = importState;
        int flipped = state ^ 47;
        int doubled = (state & 47 | flipped) << 1;
        int negated = -flipped;
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        scratchState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        int width = this.width;
        int masked = state & 91;
        scratchState = Z_2.z(masked, ~-(-(state ^ 91 | masked)), 1, 128);
        return width;
    }

    public final int getHeight() {
        int state = scratchState;
        int common = state & 125;
        int next = common + (state ^ 125 | common);
        importState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        int height = this.height;
        int flipped = state & ~35 | ~state & 35;
        int doubled = (state & 35) << 1;
        int last = (flipped & doubled) + (doubled | flipped);
        importState = last % 128;
        if (last % 2 == 0) {
            throw null;
        }
        return height;
    }

    /**
     * Call before drawing into this target; the bind must come before the two attach calls, which
     * act on whatever framebuffer is currently bound.
     */
    public final void attachTextures() {
        int state = importState;
        scratchState = ((state ^ 61) + ((state & 61) << 1)) % 128;
        setViewport();
        GLES20.glBindFramebuffer(36160, this.framebufferId);
        // Color goes to attachment 0 at mip level 0 and depth to the depth attachment; both are
        // attached again on every call.
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);
        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, this.renderbufferId);
        int current = scratchState;
        int common = current & 11;
        int doubled = (current ^ 11 | common) << 1;
        int negated = -((current | 11) & ~common);
        importState = ((doubled & negated) + (negated | doubled)) % 128;
    }

    /**
     * Deletes the texture, framebuffer and renderbuffer, for a target that is replaced; it can't
     * be drawn into or read after this.
     */
    public final void release() {
        GLES20.glDeleteTextures(1, new int[] {this.textureId}, 0);
        GLES20.glDeleteFramebuffers(1, new int[] {this.framebufferId}, 0);
        GLES20.glDeleteRenderbuffers(1, new int[] {this.renderbufferId}, 0);
    }

    /**
     * Color texture holding what was drawn, for sampling once output has been switched away with
     * unbindFramebuffer.
     */
    public final int getTextureId() {
        int state = scratchState;
        int next = -2 - ~(((state | 118) << 1) - (state ^ 118));
        importState = next % 128;
        int textureId;
        if (next % 2 == 0) {
            textureId = this.textureId;
            int trap = 15 / 0;
        } else {
            textureId = this.textureId;
        }
        importState = ((state & 121) + (state | 121)) % 128;
        return textureId;
    }
}

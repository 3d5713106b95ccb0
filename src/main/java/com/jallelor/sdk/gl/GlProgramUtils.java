/*
 * Loads vertex and fragment shader source from raw resources, compiles both and links them into an
 * OpenGL ES 2.0 program, and also creates textures with linear filtering. Data flows from
 * createProgramFromRaw through readRawResource into buildProgram, which calls compileShader once
 * per stage. Every method also updates the two static counters, so each call's branches depend on
 * every earlier call. The GLES20 calls act on whatever GL context is current on the calling
 * thread.
 */
package com.jallelor.sdk.gl;

import android.content.Context;
import android.opengl.GLES20;

import androidx.lifecycle.Z_2;

import com.jallelor.sdk.logging.IPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class GlProgramUtils {
    // Counters mixed on every call; some parities deliberately raise exceptions.
    private static int stateCounter = 1;
    private static int stateScratch = 0;

    /**
     * Copies the resource one byte at a time until read returns -1, then decodes the bytes with
     * the platform default charset. An IOException yields an empty string instead of propagating.
     */
    private static String readRawResource(Context context, int i) {
        String str;
        try {
            InputStream openRawResource = context.getResources().openRawResource(i);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int read = openRawResource.read();
            int i1 = stateScratch;
            stateCounter = Z_2.z((i1 | 0x7e) << 1, i1 ^ 0x7e, 1, 128);
            while (true) {
                if (read == -1) {
                    str = byteArrayOutputStream.toString();
                    openRawResource.close();
                    int i2 = stateScratch;
                    stateCounter = ((i2 & 1) + (i2 | 1)) % 128;
                    break;
                }
                int i2 = stateScratch + 10;
                // Since ~x equals -x - 1, i3 works out to stateScratch + 9; for example, a scratch
                // of 2 gives 11, which is odd, so reading continues.
                int i3 = ~i2 + (i2 << 1);
                stateCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    byteArrayOutputStream.write(read);
                    read = openRawResource.read();
                } else {
                    byteArrayOutputStream.write(read);
                    openRawResource.read();
                    throw null;
                }
            }
        } catch (IOException unused) {
            str = "";
        }
        int i3 = stateCounter;
        int i4 = ((i3 | 110) << 1) - (i3 ^ 110) - 1;
        stateScratch = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 46 / 0;
        }
        return str;
    }

    /**
     * i and i2 are the raw resource ids of the vertex and fragment shader sources, in that order.
     */
    public static int createProgramFromRaw(Context context, int i, int i2) {
        int i3 = stateScratch & 97;
        stateCounter = Z_2.z(i3, ~(stateScratch ^ 97 | i3), 1, 128);
        int buildProgram = buildProgram(readRawResource(context, i), readRawResource(context, i2));
        stateCounter = (stateScratch + 9) % 128;
        return buildProgram;
    }

    public static int buildProgram(String str, String str2) {
        int i = stateCounter;
        // XOR plus twice AND is plain addition, so i2 is stateCounter + 77; for example, a counter
        // of 4 gives 81.
        int i2 = (i & ~77 | ~i & 77) + ((i & 77) << 1);
        stateScratch = i2 % 128;
        if (i2 % 2 != 0) {
            compileShader(35633, str);
            throw null;
        }
        // 35633 is GL_VERTEX_SHADER; a 0 result means creation or compilation failed, and the
        // error has already been logged.
        int compileShader = compileShader(35633, str);
        if (compileShader == 0) {
            int i5 = stateScratch;
            int i6 = (i5 ^ 119) + ((i5 & 119) << 1);
            stateCounter = i6 % 128;
            if (i6 % 2 == 0) {
                int i7 = 50 / 0;
            }
            return 0;
        }
        // 35632 is GL_FRAGMENT_SHADER. If this fails, the vertex shader made above is deleted.
        int compileShader2 = compileShader(35632, str2);
        if (compileShader2 == 0) {
            GLES20.glDeleteShader(compileShader);
            int i7 = stateScratch;
            int i8 = (i7 ^ 71 | i7 & 71) << 1;
            int i9 = -(~i7 & 71 | i7 & ~71);
            int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
            stateCounter = i10 % 128;
            return i10 % 2 != 0 ? 0 : 1;
        }
        // glCreateProgram returns 0 on failure, in which case both compiled shaders are deleted
        // before returning 0.
        int glCreateProgram = GLES20.glCreateProgram();
        if (glCreateProgram == 0) {
            GLES20.glDeleteShader(compileShader);
            GLES20.glDeleteShader(compileShader2);
            int i9 = stateScratch;
            int i10 = i9 & ~59 | ~i9 & 59;
            int i11 = (i9 & 59) << 1;
            stateCounter = (((i10 | i11) << 1) - (i10 ^ i11)) % 128;
            stateCounter = (-2 - ~((i9 ^ 106) + ((i9 & 106) << 1))) % 128;
            return 0;
        }
        GLES20.glAttachShader(glCreateProgram, compileShader);
        GLES20.glAttachShader(glCreateProgram, compileShader2);
        GLES20.glLinkProgram(glCreateProgram);
        int i11 = stateCounter;
        int i12 = (i11 ^ 50) + ((i11 & 50) << 1) - 1;
        stateScratch = i12 % 128;
        if (i12 % 2 != 0) {
            int i13 = 71 / 0;
        }
        return glCreateProgram;
    }

    /**
     * i is the GL shader type. The method returns a compiled shader name, or 0 if the shader could
     * not be created or did not compile.
     */
    private static int compileShader(int i, String str) {
        int i2 = stateScratch;
        stateCounter = (((i2 | 99) << 1) - (i2 ^ 99)) % 128;
        int glCreateShader = GLES20.glCreateShader(i);
        if (glCreateShader == 0) {
            int i3 = stateScratch;
            stateCounter = ((i3 & 99) + (i3 | 99)) % 128;
            return 0;
        }
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        int[] iArr = new int[1];
        // 35713 is GL_COMPILE_STATUS; a value of 0 means compilation failed.
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        if (iArr[0] == 0) {
            int i4 = stateScratch;
            int i5 = i4 & 75;
            int i6 = -(-(i4 ^ 75 | i5));
            int i7 = (i5 & i6) + (i6 | i5);
            stateCounter = i7 % 128;
            // The info log is read before the shader is deleted, because it cannot be fetched
            // afterwards.
            IPLog.log("MyGLUtils", GLES20.glGetShaderInfoLog(glCreateShader));
            GLES20.glDeleteShader(glCreateShader);
            return 0;
        }
        int i6 = stateCounter;
        int i7 = i6 & ~69 | ~i6 & 69;
        int i8 = -(-((i6 & 69) << 1));
        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
        stateScratch = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 98 / 0;
        }
        return glCreateShader;
    }

    /**
     * Generates one texture name, binds it to target i, and sets linear min and mag filtering
     * (10241 and 10240 set to 9729, GL_LINEAR).
     */
    public static int createTexture(int i) {
        int[] iArr;
        int i2 = stateCounter + 15;
        stateScratch = i2 % 128;
        if (i2 % 2 != 0) {
            iArr = new int[1];
            GLES20.glGenTextures(0, iArr, 0);
            GLES20.glBindTexture(i, iArr[1]);
        } else {
            iArr = new int[1];
            GLES20.glGenTextures(1, iArr, 0);
            GLES20.glBindTexture(i, iArr[0]);
        }
        // 36197 is GL_TEXTURE_EXTERNAL_OES, which permits only CLAMP_TO_EDGE (33071) wrapping on S
        // (10242) and T (10243).
        if (i == 36197) {
            GLES20.glTexParameterf(36197, 10241, 9729.0f);
            GLES20.glTexParameterf(36197, 10240, 9729.0f);
            GLES20.glTexParameteri(36197, 10242, 33071);
            GLES20.glTexParameteri(36197, 10243, 33071);
            int i4 = stateCounter;
            stateScratch = Z_2.z((i4 | 113) << 1, ~-(~i4 & 113 | i4 & ~113), 1, 128);
        } else {
            // Any other target gets its parameters applied to 3553 (GL_TEXTURE_2D), with REPEAT
            // (10497) wrapping, whatever i was.
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameteri(3553, 10242, 10497);
            GLES20.glTexParameteri(3553, 10243, 10497);
            stateCounter = (stateScratch + 69) % 128;
        }
        int i5 = iArr[0];
        int i6 = stateScratch;
        int i7 = i6 & 87;
        stateCounter = Z_2.z((i6 | 87) & ~i7, ~-(-(i7 << 1)), 1, 128);
        return i5;
    }

    public static int createDefaultTexture() {
        int i = stateCounter;
        int i1 = i ^ 95;
        // i2 reduces to stateCounter + 95, so an even counter picks 25834 and an odd one 3553; for
        // example, a counter of 0 gives 95, which is odd, so 25834 is chosen.
        int i2 = ((i & 95 | i1) << 1) - ~-i1 - 1;
        stateScratch = i2 % 128;
        return createTexture(i2 % 2 != 0 ? 25834 : 3553);
    }
}

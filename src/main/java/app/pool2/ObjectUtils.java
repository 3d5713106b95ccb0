/*
 * Static helpers that pass null-tolerant equality and hashing to java.util.Objects and turn an
 * object into its string or a fallback.
 */
package app.pool2;

import androidx.annotation.Nullable;

import java.util.Objects;

public abstract class ObjectUtils {
    public static boolean equals(@Nullable Object obj, @Nullable Object obj2) {
        return Objects.equals(obj, obj2);
    }

    public static int hash(@Nullable Object... objArr) {
        return Objects.hash(objArr);
    }

    @Nullable
    public static String toStringOrDefault(@Nullable Object obj, @Nullable String str) {
        // Returns str, which may itself be null, when obj is null; otherwise obj's own toString.
        return obj != null ? obj.toString() : str;
    }
}

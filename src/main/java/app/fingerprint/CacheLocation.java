/*
 * Builds a path inside the app's cache directory: the context's absolute cache dir, then a slash,
 * then the name CacheDirName gives, which is read once at class load.
 */
package app.fingerprint;

import android.content.Context;

public final class CacheLocation implements StorageLocation {
    public static final String CACHE_DIR;
    public final String cachePath;

    static {
        String dirName = CacheDirName.INSTANCE.asString();
        CACHE_DIR = dirName;
    }

    public CacheLocation(Context context) {
        String absolutePath = context.getCacheDir().getAbsolutePath();
        String str = CACHE_DIR;
        this.cachePath = absolutePath + "/" + str;
    }
}

package com.dorlemex.documentdetector.input;

/**
 * A file type the upload mode accepts, with the MIME type the file picker is asked for.
 */
public enum FileFormat {
    PNG("image/png"),
    JPG("image/jpeg"),
    JPEG("image/jpeg"),
    PDF("application/pdf"),
    HEIF("image/heif");

    public final String mimeType;

    FileFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}

package com.dorlemex.documentdetector.input;

import android.content.Intent;
import java.io.Serializable;

/**
 * Upload settings of the document detector: whether the user picks a file instead of using the
 * camera, the accepted formats, the largest file size in KB, the picker's label and the intent
 * action that opens the picker.
 */
public class ErrorHandler implements Serializable {
    public boolean enabled;
    public FileFormat[] formats;
    public int maxFileSize;
    public String label;
    public String intentAction = Intent.ACTION_GET_CONTENT;
}

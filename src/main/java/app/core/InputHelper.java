/*
 * Hosts a text-editing helper that deletes around the cursor without splitting emoji, together
 * with Gson-style collection construction chosen by kind and a lookup of package signatures.
 * deleteSurroundingText first finds the range to delete around a collapsed cursor, counted either
 * in chars or in whole code points. It acts only if that range overlaps an EmojiSpan, and then
 * widens it to whole spans before deleting.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.util.Size;
import android.view.inputmethod.InputConnection;

import java.util.LinkedHashSet;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import androidx.emoji2.text.EmojiSpan;

public class InputHelper implements ObjectConstructor {
    public final int kind;

    public InputHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true only when something was deleted. It returns false for null arguments, negative
     * lengths, a missing or non-collapsed selection, a range that would split a surrogate pair, or
     * a range that touches no EmojiSpan.
     */
    public static boolean deleteSurroundingText(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        if (inCodePoints) {
            // walk back over whole code points; an unpaired surrogate makes the range invalid
            int remainingBefore = Math.max(beforeLength, 0);
            int textLength = editable.length();
            // A cursor outside the text marks the start as invalid (-1), which makes the method
            // return false further down.
            if (selectionStart < 0 || textLength < selectionStart || remainingBefore < 0) {
                selectionStart = -1;
            } else {
                boolean waitingForHigh = false;
                // Example: for "a😀|" with beforeLength 1, the cursor is at 3; index 2 holds a low
                // surrogate, so waitingForHigh is set; index 1 holds the high surrogate, which
                // completes one code point, and the start becomes 1.
                while (remainingBefore != 0) {
                    selectionStart--;
                    if (selectionStart < 0) {
                        // Reaching the start of the text in the middle of a pair is invalid;
                        // otherwise the range is clamped to 0 and fewer code points are deleted
                        // than requested.
                        selectionStart = waitingForHigh ? -1 : 0;
                        break;
                    }
                    char charAt = editable.charAt(selectionStart);
                    if (waitingForHigh) {
                        if (!Character.isHighSurrogate(charAt)) {
                            selectionStart = -1;
                            break;
                        }
                        remainingBefore--;
                        waitingForHigh = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remainingBefore--;
                    } else if (Character.isHighSurrogate(charAt)) {
                        // A high surrogate met while walking backward has no low half after it, so
                        // the range is invalid.
                        selectionStart = -1;
                        break;
                    } else {
                        waitingForHigh = true;
                    }
                }
            }
            // walk forward over whole code points in the same way
            int remainingAfter = Math.max(afterLength, 0);
            textLength = editable.length();
            if (selectionEnd < 0 || textLength < selectionEnd || remainingAfter < 0) {
                selectionEnd = -1;
            } else {
                boolean waitingForLow = false;
                while (remainingAfter != 0) {
                    // At the end of the text the walk stops early, unless a high surrogate is
                    // still waiting for its low half.
                    if (selectionEnd >= textLength) {
                        if (waitingForLow) {
                            selectionEnd = -1;
                        }
                        break;
                    }
                    char charAt = editable.charAt(selectionEnd);
                    if (waitingForLow) {
                        if (!Character.isLowSurrogate(charAt)) {
                            selectionEnd = -1;
                            break;
                        }
                        remainingAfter--;
                        selectionEnd++;
                        waitingForLow = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remainingAfter--;
                        selectionEnd++;
                    } else if (Character.isLowSurrogate(charAt)) {
                        selectionEnd = -1;
                        break;
                    } else {
                        selectionEnd++;
                        waitingForLow = true;
                    }
                }
            }
            if (selectionStart == -1 || selectionEnd == -1) {
                return false;
            }
        } else {
            // Char-count mode only clamps to the text bounds and does not check surrogates.
            selectionStart = Math.max(selectionStart - beforeLength, 0);
            selectionEnd = Math.min(selectionEnd + afterLength, editable.length());
        }
        EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
        // Without any EmojiSpan in the range, nothing is deleted and false is returned.
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // Widens the range to the full extent of every overlapping emoji span, so a partial
        // overlap still removes the whole emoji.
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            selectionStart = Math.min(spanStart, selectionStart);
            selectionEnd = Math.max(spanEnd, selectionEnd);
        }
        int start = Math.max(selectionStart, 0);
        int end = Math.min(selectionEnd, editable.length());
        // The deletion is wrapped in a batch edit so the editor sees it as a single change.
        inputConnection.beginBatchEdit();
        editable.delete(start, end);
        inputConnection.endBatchEdit();
        return true;
    }

    @Override
    public Object construct() {
        // Kind 2 yields an insertion-ordered set; any other kind yields a LinkedTreeMap created
        // with true.
        switch (this.kind) {
            case 2:
                return new LinkedHashSet<>();
            default:
                return new LinkedTreeMap<>(true);
        }
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed.
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

}

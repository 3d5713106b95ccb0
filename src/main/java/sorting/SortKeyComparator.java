/*
 * The engine's comparator lambdas as the shrinker merged them (an int kind picks the lambda),
 * written from their callers. Kind 3 is the encoder order, CodecSelector::compareCodecs.
 */
package sorting;

import android.media.MediaCodecInfo;

import com.jallelor.sdk.codec.CodecSelector;

import java.util.Comparator;

public final class SortKeyComparator implements Comparator<Object> {
    private final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 3) {
            return CodecSelector.compareCodecs((MediaCodecInfo) first, (MediaCodecInfo) second);
        }
        throw new IllegalStateException("comparator kind " + kind);
    }
}

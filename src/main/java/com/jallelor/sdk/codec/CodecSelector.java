/*
 * Builds a ranked list of encoders for a capture sink and picks two of them plus an input color
 * format. The constructor calls listCodecs, which filters the platform codec list through
 * supportsMime and then sorts what is left. The first entry becomes the primary codec, and
 * findColorFormat reads that codec's capabilities for the sink's MIME type. compareCodecs exposes
 * an ordering that puts names beginning with omx, in any letter case, ahead of the rest. Each
 * private helper reads and rewrites the shared static counters state and pendingIndex, so their
 * values depend on the order of calls across all instances.
 */
package com.jallelor.sdk.codec;

import sorting.SortKeyComparator;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import androidx.lifecycle.Z_2;

import app.util2.ConstantHelpers;

import java.util.ArrayList;
import java.util.Collections;

public final class CodecSelector {
    // Rolling counters that gate the opaque branches below.
    private static int state = 1;

    /**
     * Second shared counter, updated together with state and kept modulo 128 on most writes.
     */
    private static int pendingIndex;
    public final MediaCodecInfo primaryCodec;
    public final MediaCodecInfo secondaryCodec;
    public final CodecRequest request;
    public final int colorFormat;
    /**
     * The filtered and sorted encoder list. The primary and secondary codecs are taken from it.
     */
    private ArrayList<MediaCodecInfo> codecs;

    /**
     * Public form of the omx-first ordering: a negative result means first sorts earlier, a
     * positive one means second does, and zero means they tie.
     */
    public static int compareCodecs(MediaCodecInfo first, MediaCodecInfo second) {
        return compareOmxFirst(first, second);
    }

    // Sorts codecs whose name starts with "omx" before the others.
    private static int compareOmxFirst(MediaCodecInfo first, MediaCodecInfo second) {
        int entry = state + 79;
        pendingIndex = entry % 128;
        int entryParity = entry % 2;
        // Names are lowercased before the prefix test, so "OMX.a" against "c2.b" gives -1 and
        // "c2.b" against "OMX.a" gives 1.
        String firstName = first.getName().toLowerCase();
        if (entryParity != 0) {
            firstName.startsWith("omx");
            second.getName().toLowerCase().startsWith("omx");
            throw null;
        }
        boolean startsWithOmx = firstName.startsWith("omx");
        boolean isOmx = second.getName().toLowerCase().startsWith("omx");
        if (startsWithOmx) {
            int current = pendingIndex;
            state = (current + 59) % 128;
            if (!isOmx) {
                int next = current + 43;
                state = next % 128;
                if (next % 2 == 0) {
                    int trap = 61 / 0;
                }
                return -1;
            }
        }
        // Only the second name has the prefix here, so 1 is returned. If both have it, the result
        // is 0.
        if (isOmx) {
            int next = pendingIndex + 51;
            int wrapped = next % 128;
            state = wrapped;
            if (next % 2 == 0) {
                int trap = 48 / 0;
                if (startsWithOmx) {
                    int current = state;
                    pendingIndex = ConstantHelpers.addMod(current ^ 0x68, (current & 0x68) << 1, 1, 128);
                    return 0;
                }
            } else if (startsWithOmx) {
                int current = state;
                pendingIndex = ConstantHelpers.addMod(current ^ 0x68, (current & 0x68) << 1, 1, 128);
                return 0;
            }
            pendingIndex = (wrapped + 79) % 128;
            int after = wrapped + 79;
            pendingIndex = after % 128;
            if (after % 2 != 0) {
                int trap = 35 / 0;
            }
            return 1;
        }
        // Neither name starts with omx, so the pair ties at 0.
        int current = state;
        pendingIndex = ConstantHelpers.addMod(current ^ 0x68, (current & 0x68) << 1, 1, 128);
        return 0;
    }

    // True when the codec is an encoder that supports the sink's MIME type.
    private static boolean supportsMime(MediaCodecInfo codec, CaptureSink sink) {
        int current = pendingIndex;
        boolean supported = true;
        state = Z_2.y(current ^ 0x20, (current & 0x20) << 1, -1, 128);
        // Decoders are rejected outright, whatever types they list.
        if (codec.isEncoder()) {
            String[] supportedTypes = codec.getSupportedTypes();
            int length = supportedTypes.length;
            state = (pendingIndex + 29) % 128;
            int index = 0;
            while (index < length) {
                int next = state + 31;
                pendingIndex = next % 128;
                if (next % 2 != 0) {
                    supportedTypes[index].equals(sink.mimeType);
                    throw null;
                }
                // The match is an exact, case-sensitive String.equals against the sink's MIME
                // type. The first match ends the scan.
                if (!supportedTypes[index].equals(sink.mimeType)) {
                    index++;
                    pendingIndex = (state + 85) % 128;
                    continue;
                }
                int matched = state + 121;
                pendingIndex = matched % 128;
                return matched % 2 != 0 ? false : supported;
            }
            int exit = pendingIndex + 13;
            state = exit % 128;
            if (exit % 2 == 0) {
                throw null;
            }
            // An encoder that lists no matching type is rejected.
            return false;
        }
        pendingIndex = (state + 39) % 128;
        return false;
    }

    /**
     * If no encoder matches the sink, get(0) on the empty list throws IndexOutOfBoundsException,
     * so construction fails.
     */
    public CodecSelector(CodecRequest request) {
        this.request = request;
        ArrayList<MediaCodecInfo> codecList = listCodecs(request.sink());
        this.codecs = codecList;
        this.primaryCodec = codecList.get(0);
        // With one codec the index is min(1, 0) = 0, so secondary equals primary. With two or
        // more, it is the second entry.
        this.secondaryCodec = this.codecs.get(Math.min(1, this.codecs.size() - 1));
        // The color format comes from the primary codec only.
        this.colorFormat = findColorFormat(this.primaryCodec, request.sink());
    }

    // Returns the first supported YUV420 color format of the codec, or -1.
    private static int findColorFormat(MediaCodecInfo codec, CaptureSink sink) {
        state = (pendingIndex + 117) % 128;
        // The primary codec passed supportsMime, so the sink's MIME type is one of the types it
        // lists.
        MediaCodecInfo.CodecCapabilities codecCapabilities = codec.getCapabilitiesForType(sink.mimeType);
        int current = state;
        int low = current & 0x15;
        pendingIndex = Z_2.z(low, ~(current ^ 0x15 | low), 1, 128);
        int index = 0;
        while (true) {
            int[] colorFormats = codecCapabilities.colorFormats;
            if (index >= colorFormats.length) {
                break;
            }
            int counter = state;
            pendingIndex = (counter + 69) % 128;
            int innerColorFormat = colorFormats[index];
            // Three values are accepted, and the first one met in the codec's own list wins. For
            // formats [7, 21, 19], 7 is skipped and 21 is returned.
            if (innerColorFormat != 19) {
                pendingIndex = (counter + 53) % 128;
                if (innerColorFormat != 21) {
                    int next = counter + 101;
                    pendingIndex = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    if (innerColorFormat != 2130706688) {
                        index++;
                        pendingIndex = (counter + 67) % 128;
                        continue;
                    }
                }
            }
            state = (pendingIndex + 15) % 128;
            return innerColorFormat;
        }
        pendingIndex = (state + 23) % 128;
        // -1 means none of the codec's formats is one of the accepted values.
        return -1;
    }

    private static ArrayList<MediaCodecInfo> listCodecs(CaptureSink sink) {
        ArrayList<MediaCodecInfo> codecList = new ArrayList<>();
        // The sink's enum ordinal is passed as the MediaCodecList kind, so the sink's declaration
        // order decides which platform list is read.
        MediaCodecInfo[] codecInfos = new MediaCodecList(sink.ordinal()).getCodecInfos();
        int length = codecInfos.length;
        state = (pendingIndex + 1) % 128;
        int i = 0;
        while (i < length) {
            pendingIndex = (state + 25) % 128;
            MediaCodecInfo info = codecInfos[i];
            // Only encoders that support the sink's type are kept, in platform order until the
            // sort below.
            if (supportsMime(info, sink)) {
                int next = state + 3;
                pendingIndex = next % 128;
                int parity = next % 2;
                codecList.add(info);
                if (parity != 0) {
                    throw null;
                }
                state = (pendingIndex + 17) % 128;
            }
            i++;
            state = (pendingIndex + 5) % 128;
        }
        // The final order, and with it which codec becomes primary, comes from
        // SortKeyComparator(3).
        Collections.sort(codecList, new SortKeyComparator(3));
        int exit = state + 119;
        pendingIndex = exit % 128;
        if (exit % 2 != 0) {
            throw null;
        }
        return codecList;
    }
}

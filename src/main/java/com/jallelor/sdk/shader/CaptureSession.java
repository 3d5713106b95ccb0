package com.jallelor.sdk.shader;

import java.util.ArrayList;

public final class CaptureSession {
    public final ArrayList<CaseBinding> items;
    private static int seed = 0;
    private static int counter = 1;

    /**
     * Each session keeps its own item list, while seed and counter are shared by all sessions.
     */
    public CaptureSession() {
        items = new ArrayList<>();
    }

    public final void addItem(CaseBinding caseBinding) {
        // Step the counter from the seed; an even step throws after the item is added
        int i = seed;
        // (i | 99) + (i & 99) equals i + 99, so a seed of 0 gives counter 99, which is odd.
        counter = ((i | 99) + (i & 99)) % 128;
        int i2 = counter % 2;
        items.add(caseBinding);
        if (i2 == 0) {
            throw null;
        }
    }
}

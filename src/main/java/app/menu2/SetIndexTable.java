/*
 * Maps an integer type code to an ordered list of integer indexes. The code is chosen once at
 * construction and resolved on each call to getIndices. Each call builds a fresh list from a
 * constant array, so no state is shared between calls or instances. Many codes share identical
 * lists, and any code without its own case, including negatives, gets the default list.
 */
package app.menu2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holds a fixed list of indexes for each type.
 */
public final class SetIndexTable {
    /**
     * Fixed at construction and the only input getIndices uses, so the same instance always
     * returns the same contents.
     */
    public final int type;

    public SetIndexTable(int type) {
        this.type = type;
    }

    /**
     * Every list returned contains both 2 and 4. Element order follows the array literal, so type
     * 2 yields 12, 2, 11, 4, 8, 23 in that order.
     */
    public final List<Integer> getIndices() {
        switch (this.type) {
            // Types 0, 1, 5 and 6 yield the same eleven entries, but each is a separate case, so
            // editing one does not change the others.
            case 0:
                return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
            case 1:
                return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
            case 2:
                return CollectionsKt.listOf(new Integer[]{12, 2, 11, 4, 8, 23});
            case 3:
                return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 23, 4, 8, 15, 19});
            case 4:
                return CollectionsKt.listOf(new Integer[]{2, 11, 4, 8, 15});
            case 5:
                return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
            case 6:
                return CollectionsKt.listOf(new Integer[]{5, 12, 6, 2, 11, 4, 7, 8, 13, 15, 19});
            // Types 7, 10, 12, 16, 19 and 23 each return this same seven-entry list.
            case 7:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 8:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
            case 9:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21});
            case 10:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 11:
                return CollectionsKt.listOf(new Integer[]{2, 4, 8});
            case 12:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 13:
                return CollectionsKt.listOf(new Integer[]{2, 4, 8, 15});
            case 14:
                return CollectionsKt.listOf(new Integer[]{5, 6, 2, 4, 7, 8, 15, 19});
            case 15:
                return CollectionsKt.listOf(new Integer[]{2, 4});
            case 16:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 17:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 18, 21, 4, 8, 15});
            case 18:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 9});
            case 19:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 20:
                return CollectionsKt.listOf(new Integer[]{0, 14, 16, 2, 20, 4, 8, 15});
            case 21:
                return CollectionsKt.listOf(new Integer[]{0, 14, 17, 16, 2, 20, 4, 8, 15});
            case 22:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
            case 23:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 8, 15});
            case 24:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
            case 25:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21, 22});
            case 26:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 4, 18, 8, 15, 21});
            // Reached for any code above 26 or below 0. For example, type 27 returns 0, 2, 20, 14,
            // 16, 4, 8, 15, which is the same list as types 8, 22 and 24.
            default:
                return CollectionsKt.listOf(new Integer[]{0, 2, 20, 14, 16, 4, 8, 15});
        }
    }
}

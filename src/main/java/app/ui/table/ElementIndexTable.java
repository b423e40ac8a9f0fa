/*
 * Fills a static array, sized by ModeUtils.values(8), with the ranks 1 to 8 in a fixed order of
 * indices.
 */
package app.ui.table;

import modes.ModeUtils;

public abstract class ElementIndexTable {
    // Lookup table indexed by mode ordinal.
    public static final int[] orderTable;

    static {
        int[] table = new int[ModeUtils.values(8).length];
        table[0] = 1;
        table[1] = 2;
        // Index 6 gets rank 3, ahead of indices 2 to 5; any slot past index 7 stays 0.
        table[6] = 3;
        table[2] = 4;
        table[3] = 5;
        table[4] = 6;
        table[5] = 7;
        table[7] = 8;
        orderTable = table;
    }
}

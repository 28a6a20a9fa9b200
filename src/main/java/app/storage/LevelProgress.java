/*
 * Keeps a sorted flat int array that is searched by binary search. get and put are synchronized on
 * the instance, and put shifts later pairs right to keep the order, doubling the array when it is
 * full.
 */
package app.storage;

import java.util.Arrays;

/**
 * Progress of every level, kept in memory as int key/value pairs sorted by key: values holds
 * key0, value0, key1, value1, ... and lastIndex is the index of the last value used (-1 when
 * empty). Key -1 is the generated level. A key not stored reads as 0.
 */
public final class LevelProgress {
    public int[] values;
    public int lastIndex;

    public LevelProgress(int capacity) {
        values = new int[capacity];
        lastIndex = -1;
    }

    /** Pair slot of key, or -(insertion slot) - 1 when absent. */
    private int find(int key) {
        int low = 0;
        // The index of the last pair; with lastIndex -1 it is -1, so the loop does not run and
        // insertion slot 0 is reported.
        int high = (lastIndex + 1) / 2 - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midKey = values[mid * 2];
            if (midKey < key) {
                low = mid + 1;
            } else if (midKey > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: with keys 2, 5 and 9, a search for key 7 ends with low 2 and returns -3.
        return -(low + 1);
    }

    public synchronized int get(int key) {
        int slot = find(key);
        return slot >= 0 ? values[slot * 2 + 1] : 0;
    }

    public synchronized void put(int key, int value) {
        int slot = find(key);
        if (slot >= 0) {
            values[slot * 2 + 1] = value;
            return;
        }
        // Converts back to the insertion pair index, so -3 becomes 2.
        slot = -slot - 1;
        int used = lastIndex + 1;
        if (used + 2 > values.length) {
            // The array grows to at least 8 ints, so a start with capacity zero can still grow.
            values = Arrays.copyOf(values, Math.max(8, values.length * 2));
        }
        // Moves the pairs at and after slot up by one pair; used minus slot*2 is the number of
        // ints to move, which is 0 when appending at the end.
        System.arraycopy(values, slot * 2, values, slot * 2 + 2, used - slot * 2);
        values[slot * 2] = key;
        values[slot * 2 + 1] = value;
        lastIndex += 2;
    }
}

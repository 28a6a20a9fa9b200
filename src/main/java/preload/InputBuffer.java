/*
 * Fixed storage for the typed letters of one word, up to 14 cells, plus the count of empty cells.
 */
package preload;

/**
 * The letters of the selected word as typed so far: letters[i] is the letter in cell i of the
 * word (0 while empty), remaining the count of empty cells.
 */
public final class InputBuffer {
    public final char[] letters = new char[14];
    public int remaining = 0;
}

/*
 * A plain mutable pair; a new cell starts closed, with the char default as its letter.
 */
package cells;

/**
 * One cell of the current word: whether a letter is in it, and which.
 */
public class CellState {
    public boolean isOpen;
    public char letter;
}

/*
 * Lets a holder push a new display state to its cell view.
 */
package app.grid.levels;

public interface StatefulItem {
    void setState(int state);
}

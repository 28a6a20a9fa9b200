package screen;

/**
 * Marks a page layout that sizes its rows from the shared ScreenMetrics.
 */
public interface DimensionAware {
}

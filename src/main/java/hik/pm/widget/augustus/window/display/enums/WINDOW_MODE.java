package hik.pm.widget.augustus.window.display.enums;

/**
 * what kind of mode will pattern widget present in your layout.
 */
public enum WINDOW_MODE {
    // 1X1 mode
    WINDOW_MODE_ONE(1, 1),

    // 2X2 mode
    WINDOW_MODE_FOUR(2, 2),

    // 3X3 mode
    WINDOW_MODE_NINE(3, 3),

    // 4X4 mode
    WINDOW_MODE_SIXTEEN(4, 4);

    // rows
    public final int rows;

    // columns
    public final int columns;

    WINDOW_MODE(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * Number of windows in the grid, e.g. WINDOW_MODE_NINE gives 3 * 3 = 9.
     */
    public int getCount() {
        return this.rows * this.columns;
    }
}

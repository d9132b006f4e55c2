/*
 * Holds two line widths as float constants, 1 and 2.
 */
package app.ui.compose;

public abstract class LineWidths {
    public static final float lineWidthSmall;
    public static final float lineWidthLarge;

    static {
        lineWidthSmall = 1;
        lineWidthLarge = 2;
    }
}

/*
 * Classifies a dp width: under 480 is Compact, 480 to 719 is Medium, and 720 and above is
 * Expanded; for example, 600 gives Medium.
 */
package app.ui.compose;

public final class WidthSizeInfo {

    public final SizeClass sizeClass;
    public final int widthDp;

    public WidthSizeInfo(int currentWidthDp) {
        sizeClass = currentWidthDp < 480 ? SizeClass.Compact : currentWidthDp < 720 ? SizeClass.Medium : SizeClass.Expanded;

        this.widthDp = currentWidthDp;
    }
}

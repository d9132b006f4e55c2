/*
 * Holds fixed icon size constants and a lookup that maps the current layout's size class to one of
 * the theme's dimensions.
 */
package app.ui.compose;

public abstract class IconSizes {
    public static final float defaultSize = 28;
    public static final float smallSize = 52;
    public static final float mediumSize = 58;
    public static final float largeSize = 36;
    public static final float compactSize = 44;
    /**
     * Shares the value of smallSize, 52.
     */
    public static final float wideSize = smallSize;

    // Picks the theme size that matches the current size class.
    public static float currentSize(I.m_2 composer) {
        I.q_2 composerImpl = (I.q_2) composer;
        composerImpl.U(1818999684);
        SizeClass sizeClass = LayoutInfo.current(composerImpl).sizeClass;
        Dimensions dimensions = AppTheme.current().dimensions;
        int ordinal = sizeClass.ordinal();
        float size;
        // Ordinals 0, 1 and 2 select small, medium and large; any other ordinal throws I2.g_2
        // before composerImpl.p(false) is reached.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new I2.g_2();
                }
                size = dimensions.large;
            } else {
                size = dimensions.medium;
            }
        } else {
            size = dimensions.small;
        }
        composerImpl.p(false);
        return size;
    }
}

/*
 * Holds a lookup array sized to ChipStyle.values(), with slots 0, 1 and 2 set to 1, 2 and 3 and
 * any further slots left at 0.
 */
package app.ui.compose;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$compose$ChipStyle;

    static {
        int[] ordinals = new int[ChipStyle.values().length];
        try {
            ChipStyle style = ChipStyle.Primary;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChipStyle style = ChipStyle.Primary;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChipStyle style = ChipStyle.Primary;
            // Needs a third ChipStyle slot; the NoSuchFieldError handler does not catch
            // ArrayIndexOutOfBoundsException.
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$compose$ChipStyle = ordinals;
    }
}

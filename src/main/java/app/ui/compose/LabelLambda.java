/*
 * Captures a U.q_2, a value stored as Object, a long and an int, and on invoke forwards them to
 * one of two DialogTextComponents calls chosen by type. The four-argument constructor fixes type
 * at 2, which falls past the switch to TintedImage, with search cast to g0.g_2. The five-argument
 * constructor takes type from its menuTitle argument. Types 0 and 1 both call LabelText, with
 * search cast to String.
 */
package app.ui.compose;

public final class LabelLambda implements V2.e_2 {

    public final int type;
    public final Object search;
    public final U.q_2 label;
    public final long content;
    public final int menuTitle;

    public LabelLambda(g0.g_2 value, U.q_2 enabled, long onCheckedChange, int nodeLookup) {
        type = 2;
        search = value;
        label = enabled;
        content = onCheckedChange;
        menuTitle = nodeLookup;
    }

    /**
     * Constructs a text label lambda.
     *
     * @param modifier Modifier forwarded to the label.
     * @param text Label text.
     * @param color Text color.
     * @param changed Recomposition flags forwarded from the call site.
     * @param menuTitle Selects the variant this lambda runs.
     */
    public LabelLambda(U.q_2 modifier, String text, long color, int changed, int menuTitle) {
        type = menuTitle;
        label = modifier;
        search = text;
        content = color;
        // The menuTitle field stores the changed argument, while the menuTitle argument went to
        // type above. invoke only ever uses this field as flags, with bit 0 set.
        this.menuTitle = changed;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        U.q_2 resolvedModifier;
        switch (type) {
            case 0:
                I.m_2 $composer2 = (I.m_2) $composer;
                ((Integer) $changed).intValue();
                int $changeb = I.d_2.W(menuTitle | 1);
                resolvedModifier = label;
                String text = (String) search;
                DialogTextComponents.LabelText(resolvedModifier, text, content, $composer2, $changeb);
                return I2.H_2.a;
            case 1:
                I.m_2 $composer3 = (I.m_2) $composer;
                ((Integer) $changed).intValue();
                int $changec = I.d_2.W(menuTitle | 1);
                resolvedModifier = label;
                String text2 = (String) search;
                DialogTextComponents.LabelText(resolvedModifier, text2, content, $composer3, $changec);
                return I2.H_2.a;
        }
        // Reached for type 2 and for any type other than 0 or 1. search must then hold a g0.g_2,
        // or the cast throws.
        I.m_2 $composer4 = (I.m_2) $composer;
        ((Integer) $changed).intValue();
        int $changed2 = I.d_2.W(menuTitle | 1);
        g0.g_2 badgeKey = (g0.g_2) search;
        U.q_2 modifier = label;
        DialogTextComponents.TintedImage(badgeKey, modifier, content, $composer4, $changed2);
        return I2.H_2.a;
    }
}

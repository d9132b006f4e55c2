/*
 * Captures the arguments of either a ChipComponents.Chip call or a ChipComponents.ChipSheet call
 * and replays that call each time it is invoked with a composer. The constructor used fixes kind.
 * Kind decides both which call runs and how the shared Object fields are cast back to the types
 * that call takes.
 */
package app.ui.compose;

/**
 * Two kinds share these fields. Kind 0 keeps the modifier, ChipStyle and g0.g_2 in modifier,
 * content and interaction. Kind 1 keeps the secondary click, a String and the slot content in
 * those same fields.
 */
public final class ChipLambda implements V2.e_2 {
    public final String label;
    public final V2.a_2 onClick;
    public final String tag;
    public final boolean enabled;
    public final int flags;
    public final String subtitle;
    /**
     * Typed Object because the two kinds store different types here; invoke casts each one back by
     * kind.
     */
    public final Object modifier;
    public final Object content;
    public final Object interaction;
    /**
     * Final and set only by the constructors, so a given ChipLambda always takes the same branch.
     */
    public final int kind;

    /**
     * This constructor always sets kind 0, which is what the casts in invoke rely on.
     */
    public ChipLambda(String label, V2.a_2 onClick, U.q_2 modifier, ChipStyle style, String subtitle, boolean enabled, String tag, g0.g_2 interaction, int flags) {
        this.kind = 0;
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = style;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.tag = tag;
        this.interaction = interaction;
        this.flags = flags;
    }

    /**
     * This constructor always sets kind 1. Any kind other than 0 takes the sheet branch.
     */
    public ChipLambda(String label, V2.a_2 onClick, String subtitle, V2.a_2 secondaryClick, String tag, String content, boolean enabled, V2.f_2 slotContent, int flags) {
        this.kind = 1;
        this.label = label;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.modifier = secondaryClick;
        this.tag = tag;
        this.content = content;
        this.enabled = enabled;
        this.interaction = slotContent;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch unboxes the changed value, ignores it and passes flags with bit 0 set, so
        // flags 6 becomes 7. The casts hold because each constructor stores exactly the types its
        // branch reads back.
        switch (this.kind) {
            case 0:
                I.m_2 composeScope = (I.m_2) composerArg;
                ((Integer) changedArg).intValue();
                ChipComponents.Chip(this.label, this.onClick, (U.q_2) this.modifier, (ChipStyle) this.content, this.subtitle, this.enabled, this.tag, (g0.g_2) this.interaction, composeScope, I.d_2.W(this.flags | 1));
                return I2.H_2.a;
            default:
                I.m_2 sheetScope = (I.m_2) composerArg;
                ((Integer) changedArg).intValue();
                ChipComponents.ChipSheet(this.label, this.onClick, this.subtitle, (V2.a_2) this.modifier, this.tag, (String) this.content, this.enabled, (V2.f_2) this.interaction, sheetScope, I.d_2.W(this.flags | 1));
                return I2.H_2.a;
        }
    }
}

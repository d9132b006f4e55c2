/*
 * Defers a call to one of two ComposeBlocks labeled-slot functions until invoked with a composer.
 * The first constructor fixes kind 2 and stores a U.q_2 content, a V2.e_2 other and a Q.a_2 extra.
 * The second takes kind from the caller and stores strings in content and other and a V2.a_2 in
 * extra. invoke casts the fields back according to kind: kinds 0 and 1 call labeledSlot, and any
 * other kind calls labeledSlotWithContent.
 */
package app.ui.compose;

public final class ContentLambda implements V2.e_2 {
    public final int kind;
    public final String label;
    /**
     * Holds a U.q_2 for kind 2 and a String for kinds 0 and 1. The same is true of other, with
     * V2.e_2 in place of U.q_2.
     */
    public final Object content;
    public final V2.a_2 source;
    public final String tag;
    public final V2.f_2 action;
    public final Object other;
    public final boolean enabled;
    public final I2.f_2 extra;
    public final int flags;
    public final int seed;

    public ContentLambda(
        String label,
        U.q_2 content,
        V2.a_2 source,
        String tag,
        V2.f_2 action,
        V2.e_2 other,
        boolean enabled,
        Q.a_2 extra,
        int flags,
        int seed
    ) {
        this.kind = 2;
        this.label = label;
        this.content = content;
        this.source = source;
        this.tag = tag;
        this.action = action;
        this.other = other;
        this.enabled = enabled;
        this.extra = extra;
        this.flags = flags;
        this.seed = seed;
    }

    /**
     * Callers must pass kind 0 or 1 here. Any other value sends invoke to the default branch,
     * whose casts expect the types stored by the first constructor.
     */
    public ContentLambda(
        String label,
        V2.a_2 source,
        String tag,
        V2.a_2 extra,
        String content,
        String other,
        boolean enabled,
        V2.f_2 action,
        int flags,
        int seed,
        int kind
    ) {
        this.kind = kind;
        this.label = label;
        this.source = source;
        this.tag = tag;
        this.extra = extra;
        this.content = content;
        this.other = other;
        this.enabled = enabled;
        this.action = action;
        this.flags = flags;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0 -> {
                I.m_2 composer = (I.m_2) composerArg;
                ComposeBlocks.labeledSlot(
                    label,
                    source,
                    tag,
                    (V2.a_2) extra,
                    (String) content,
                    (String) other,
                    enabled,
                    action,
                    composer,
                    I.d_2.W(flags | 1),
                    seed
                );
                return I2.H_2.a;
            }
            // Identical to case 0. The two kinds differ only in which value the caller chose, not
            // in what is rendered.
            case 1 -> {
                I.m_2 composer = (I.m_2) composerArg;
                ComposeBlocks.labeledSlot(
                    label,
                    source,
                    tag,
                    (V2.a_2) extra,
                    (String) content,
                    (String) other,
                    enabled,
                    action,
                    composer,
                    I.d_2.W(flags | 1),
                    seed
                );
                return I2.H_2.a;
            }
            // Ignores the second invoke argument like the other branches. Flags get their low bit
            // set through I.d_2.W and seed is passed as stored.
            default -> {
                I.m_2 composer = (I.m_2) composerArg;
                ComposeBlocks.labeledSlotWithContent(
                    label,
                    (U.q_2) content,
                    source,
                    tag,
                    action,
                    (V2.e_2) other,
                    enabled,
                    (Q.a_2) extra,
                    composer,
                    I.d_2.W(flags | 1),
                    seed
                );
                return I2.H_2.a;
            }
        }
    }
}

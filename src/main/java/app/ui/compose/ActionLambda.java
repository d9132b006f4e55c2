/*
 * Renders one of two text blocks when invoked with a composer. The constructor used sets kind,
 * which decides whether ComposeBlocks.titleText or ComposeBlocks.subtitleText gets the stored
 * content and label. Both calls receive the flag word with its low bit set, passed through
 * I.d_2.W.
 */
package app.ui.compose;

public final class ActionLambda implements V2.e_2 {


    public final int kind;


    public final U.q_2 content;
    public final String label;
    public final int flags;

    public ActionLambda(U.q_2 textProducer, String textStyle, int flags) {
        this.kind = 0;

        this.content = textProducer;
        this.label = textStyle;
        this.flags = flags;
    }
    /**
     * Only the parameter order tells this constructor from the first one. It sets kind 1, so
     * invoke takes the default branch and calls subtitleText.
     */
    public ActionLambda(String textStyle, U.q_2 textProducer, int key) {
        this.kind = 1;

        this.label = textStyle;
        this.content = textProducer;
        this.flags = key;
    }

    @Override
    public final Object invoke(Object arg, Object arg2) {
        I.m_2 composer = (I.m_2) arg;
        switch (kind) {
            case 0 -> {
                ComposeBlocks.titleText(I.d_2.W(this.flags | 1), composer, content, label);
                return I2.H_2.a;
            }
            default -> {
                int changedFlags = I.d_2.W(this.flags | 1);
                String labelApply = label;
                ComposeBlocks.subtitleText(changedFlags, composer, this.content, labelApply);
                return I2.H_2.a;
            }
        }
    }
}

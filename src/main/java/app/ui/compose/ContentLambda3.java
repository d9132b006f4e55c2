/*
 * Recomposition entry points for three Components functions: kind picks SnackbarHost, StatusPanel
 * or ProvideContent, and the stored mask is passed on as changed | 1 through I.d_2.W.
 */
package app.ui.compose;

public final class ContentLambda3 implements V2.e_2 {
    public final int changed;
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The mask comes first in the argument list but kind is the second argument.
     */
    public ContentLambda3(int i, int i3, Object obj, Object obj2) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                I.m_2 composer = (I.m_2) obj;
                int i = this.changed;
                Components.SnackbarHost((SnackbarHostState) this.first, (U.q_2) this.second, composer, I.d_2.W(i | 1));
                return I2.H_2.a;
            case 1:
                I.m_2 composer2 = (I.m_2) obj;
                int i3 = this.changed;
                Components.StatusPanel((F.N1_2) this.first, (U.q_2) this.second, composer2, I.d_2.W(i3 | 1));
                return I2.H_2.a;
            // Any kind other than 0 or 1 calls ProvideContent.
            default:
                I.m_2 composer3 = (I.m_2) obj;
                int i4 = this.changed;
                Components.ProvideContent((B1.H_2) this.first, (V2.e_2) this.second, composer3, I.d_2.W(i4 | 1));
                return I2.H_2.a;
        }
    }
}

/*
 * Implements k0.a_2 by subtracting a0.e_2.e(offset) from a shared float state, combining the
 * result with 0 through h.a_2.p before storing it. O returns 0L on every call, whatever the input.
 */
package app.ui.compose;

public final class NestedScrollLambda implements k0.a_2 {
    public final I.e0_2 progress;

    public NestedScrollLambda(I.e0_2 progressState) {
        this.progress = progressState;
    }

    @Override
    public final long O(long offset, long otherOffset, int source) {
        I.m0_2 mutableFloat = (I.m0_2) this.progress;
        float current = mutableFloat.k();
        float yLeft = a0.e_2.e(offset);
        mutableFloat.l(h.a_2.p(current - yLeft, 0.0f));
        a0.e_2.Companion.getClass();
        return 0L;
    }
}

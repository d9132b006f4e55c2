/*
 * Is one two-argument callback type serving three calls, with mode fixed by the constructor used.
 * Mode 0 calls ButtonKt.textLinkButton, mode 1 calls HomeScreenKt.clipOfferAt, and every other
 * mode calls HomeScreenKt.homeListAt. The shared Object fields hold different types in each mode,
 * so invoke casts reelLink, action and secondAction to match the constructor that filled them. A
 * mismatched mode and field type would throw ClassCastException.
 */
package app.ui.compose;

import fun.harshit.keeltrends.logic.ReelLink;
import fun.harshit.keeltrends.ui.HomeActions;
import fun.harshit.keeltrends.ui.HomeScreenKt;
import fun.harshit.keeltrends.ui.HomeState;

public final class HomeScreenLambda implements V2.e_2 {
    public final int mode;
    /**
     * reelLink holds a String in mode 0, a ReelLink in mode 1 and a HomeState in mode 2.
     */
    public final Object reelLink;
    /**
     * action holds a V2.a_2 in modes 0 and 1 and an r.h0_2 in mode 2.
     */
    public final Object action;
    /**
     * secondAction holds a String in mode 0, a second V2.a_2 in mode 1 and HomeActions in mode 2.
     */
    public final Object secondAction;
    public final U.q_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * In the mode 0 constructor, text goes into reelLink and contentDescription into secondAction.
     */
    public HomeScreenLambda(String text, U.q_2 modifier, V2.a_2 onClick, String contentDescription, int changedFlags, int defaultFlags) {
        this.mode = 0;
        this.reelLink = text;
        this.modifier = modifier;
        this.action = onClick;
        this.secondAction = contentDescription;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * In the mode 1 constructor, onDownload goes into action and onOpen into secondAction, in that
     * order.
     */
    public HomeScreenLambda(ReelLink reelLink, V2.a_2 onDownload, V2.a_2 onOpen, U.q_2 modifier, int changedFlags, int defaultFlags) {
        this.mode = 1;
        this.reelLink = reelLink;
        this.action = onDownload;
        this.secondAction = onOpen;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * In the mode 2 constructor, the parameter named reelLink is a HomeState, and the r.h0_2
     * argument is stored in action.
     */
    public HomeScreenLambda(HomeState reelLink, HomeActions secondAction, r.h0_2 action, U.q_2 modifier, int changedFlags, int defaultFlags) {
        this.mode = 2;
        this.reelLink = reelLink;
        this.secondAction = secondAction;
        this.action = action;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.mode) {
            case 0:
                I.m_2 composer = (I.m_2) o;
                ((Integer) o1).getClass();
                // Only mode 0 passes changedFlags through W with the low bit set; modes 1 and 2
                // pass the raw field and the caller's integer separately.
                int changed = I.d_2.W(this.changedFlags | 1);
                String text = (String) this.reelLink;
                U.q_2 modifier = this.modifier;
                V2.a_2 onClick = (V2.a_2) this.action;
                String contentDescription = (String) this.secondAction;
                int defaultFlags = this.defaultFlags;
                ButtonKt.textLinkButton(text, modifier, onClick, contentDescription, composer, changed, defaultFlags);
                return I2.H_2.a;
            case 1:
                I.m_2 composer2 = (I.m_2) o;
                // Unlike mode 0, which only null-checks the Integer, this mode uses its value and
                // passes it as the final argument.
                int intValue = ((Integer) o1).intValue();
                ReelLink reelLink = (ReelLink) this.reelLink;
                V2.a_2 clickAction = (V2.a_2) this.action;
                V2.a_2 clickAction2 = (V2.a_2) this.secondAction;
                U.q_2 modifier2 = this.modifier;
                int changedFlags = this.changedFlags;
                int defaultFlags2 = this.defaultFlags;
                // clipOfferAt's result is returned as is, not the fixed I2.H_2.a used in mode 0.
                return HomeScreenKt.clipOfferAt(reelLink, clickAction, clickAction2, modifier2, changedFlags, defaultFlags2, composer2, intValue);
            // Any mode other than 0 or 1 reaches this branch, including values never set by a
            // constructor.
            default:
                I.m_2 composer3 = (I.m_2) o;
                int intValue2 = ((Integer) o1).intValue();
                HomeState homeState = (HomeState) this.reelLink;
                HomeActions homeActions = (HomeActions) this.secondAction;
                r.h0_2 listState = (r.h0_2) this.action;
                U.q_2 modifier3 = this.modifier;
                int changedFlags2 = this.changedFlags;
                int defaultFlags3 = this.defaultFlags;
                return HomeScreenKt.homeListAt(homeState, homeActions, listState, modifier3, changedFlags2, defaultFlags3, composer3, intValue2);
        }
    }
}

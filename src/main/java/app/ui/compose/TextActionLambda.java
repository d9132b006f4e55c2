/*
 * Is a one-argument callback that, by mode, either writes the captured text into a y0.n_2 receiver
 * or passes the text and a WorkItem to a TrendsEnv helper. Modes 0, 1 and 3 call y0.x_2.d, and
 * mode 0 adds the prefix "Back to ". Mode 2 goes through the y0.v_2.b accessor. Modes 4 and 5 and
 * the default return the TrendsEnv result.
 */
package app.ui.compose;

import fun.harshit.keeltrends.data.TrendsEnv;
import fun.harshit.keeltrends.logic.WorkItem;

public final class TextActionLambda implements V2.c_2 {
    public final int mode;
    public final String text;

    /**
     * The constructor takes the text first and the mode second, the reverse of the field order.
     */
    public TextActionLambda(String label, int index) {
        this.mode = index;
        this.text = label;
    }

    @Override
    public final Object invoke(Object o) {
        I2.H_2 unit = I2.H_2.a;
        String text = this.text;
        switch (this.mode) {
            case 0:
                y0.n_2 clearAndSetSemantics = (y0.n_2) o;
                // For example, text "Settings" is written as "Back to Settings".
                y0.x_2.d(clearAndSetSemantics, "Back to " + text);
                return unit;
            case 1:
                y0.n_2 clearAndSetSemantics2 = (y0.n_2) o;
                y0.x_2.d(clearAndSetSemantics2, text);
                return unit;
            case 2:
                y0.n_2 setProgress = (y0.n_2) o;
                y0.y_2 accessor = y0.v_2.b;
                b3.i_2 property = y0.x_2.a[0];
                // Mode 2 writes the text through accessor.a instead of y0.x_2.d.
                accessor.a(setProgress, text);
                return unit;
            case 3:
                y0.x_2.d((y0.n_2) o, text);
                return unit;
            case 4:
                return TrendsEnv.acceptItem(text, (WorkItem) o);
            case 5:
                return TrendsEnv.acceptWithKey(text, (WorkItem) o);
            default:
                // Every mode above 5, and any negative mode, lands here.
                return TrendsEnv.acceptSent(text, (WorkItem) o);
        }
    }
}

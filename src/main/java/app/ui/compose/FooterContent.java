/*
 * Exposes footerBar, a Q.a_2 around ComposeLambda.LABELED with a fixed int.
 */
package app.ui.compose;

public abstract class FooterContent {
    public static final Q.a_2 footerBar = new Q.a_2(-2135217725, ComposeLambda.LABELED, false);
}

/*
 * Exposes headerBar, a Q.a_2 around ComposeLambda.PLAIN, which draws nothing.
 */
package app.ui.compose;

public abstract class HeaderContent {
    public static final Q.a_2 headerBar = new Q.a_2(-669657056, ComposeLambda.PLAIN, false);
}

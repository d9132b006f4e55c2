/*
 * Exposes screenBody, a Q.a_2 wrapping the single PlaceholderContent instance.
 */
package app.ui.compose;

public abstract class ScreenContent {
    public static final Q.a_2 screenBody = new Q.a_2(343184742, PlaceholderContent.INSTANCE, false);
}

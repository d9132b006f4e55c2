/*
 * Holds a text string with its weight, which defaults to TextWeight.Regular.
 */
package app.ui.compose;

public final class StyledText {
   public final String text;
   public final TextWeight style;

   public StyledText(String text) {
      this(text, TextWeight.Regular);
   }

   public StyledText(String text, TextWeight style) {
      this.text = text;
      this.style = style;
   }
}

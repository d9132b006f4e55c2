/*
 * Builds a TextStyleSpec from a family name and the get() and getBold() results of a FontSpec,
 * with weight 0.
 */
package app.ui.compose;

public final class TextStyleFactory {

    public static TextStyleSpec create(TextStyleFactory factory, String fontFamilyName, FontSpec font) {
        return new TextStyleSpec(
            fontFamilyName,
            font.get(),
            font.getBold(),
            0
        );
    }
}

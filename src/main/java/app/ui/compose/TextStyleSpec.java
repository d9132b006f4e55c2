/*
 * Holds, in final fields, a font family name, regular and bold g0.g_2 values and an int weight,
 * plus a shared TextStyleFactory as Companion. fallback is always null, since the only constructor
 * sets it.
 */
package app.ui.compose;

public final class TextStyleSpec {

    public static final TextStyleFactory Companion = new TextStyleFactory();

    public final String family;

    public final g0.g_2 regular;

    public final g0.g_2 bold;
    public final int weight;

    public TextStyleSpec(String family, g0.g_2 regular, g0.g_2 bold, int weight) {
        this.family = family;
        this.regular = regular;
        this.bold = bold;
        this.weight = weight;
        this.fallback = null;
    }

    public final String fallback;
}

/*
 * Defines a type scale as TextSpec constants, each built from four numbers, and maps a float size
 * onto one of four steps.
 */
package app.ui.compose;

public abstract class TypographyScale {
    public static final TextSpec largeTitle = new TextSpec(34.0f, 41.0f, -0.74f, 700);
    public static final TextSpec title1 = new TextSpec(28.0f, 34.0f, -0.58f, 700);
    public static final TextSpec title2 = new TextSpec(22.0f, 28.0f, -0.4f, 700);
    public static final TextSpec title3 = new TextSpec(20.0f, 25.0f, -0.33f, 600);
    public static final TextSpec headline = new TextSpec(17.0f, 22.0f, -0.22f, 600);
    public static final TextSpec bodyL = new TextSpec(17.0f, 22.0f, -0.22f, 400);
    public static final TextSpec callout = new TextSpec(16.0f, 21.0f, -0.18f, 400);
    public static final TextSpec subhead = new TextSpec(15.0f, 20.0f, -0.14f, 400);
    public static final TextSpec footnote = new TextSpec(13.0f, 18.0f, -0.04f, 400);
    public static final TextSpec caption1 = new TextSpec(12.0f, 16.0f, 0.0f, 400);
    public static final TextSpec caption2 = new TextSpec(11.0f, 14.0f, 0.05f, 500);
    public static final TextSpec sectionHeader = new TextSpec(13.0f, 18.0f, 0.0f, 400);

    // Builds a name-to-style table; the result is not kept.
    static {
        // Twelve pairs, one for each constant above, each named after its field.
        I2.k_2[] styles = new I2.k_2[12];
        styles[0] = new I2.k_2("largeTitle", largeTitle);
        styles[1] = new I2.k_2("title1", title1);
        styles[2] = new I2.k_2("title2", title2);
        styles[3] = new I2.k_2("title3", title3);
        styles[4] = new I2.k_2("headline", headline);
        styles[5] = new I2.k_2("bodyL", bodyL);
        styles[6] = new I2.k_2("callout", callout);
        styles[7] = new I2.k_2("subhead", subhead);
        styles[8] = new I2.k_2("footnote", footnote);
        styles[9] = new I2.k_2("caption1", caption1);
        styles[10] = new I2.k_2("caption2", caption2);
        styles[11] = new I2.k_2("sectionHeader", sectionHeader);
        J2.G_2.h0(styles);
    }

    /**
     * Half-open buckets: below 17 gives 14, 17 up to 22 gives 18, 22 up to 30 gives 24, 30 and
     * above gives 32; for example 17 gives 18, and NaN fails every test and gives 32.
     */
    public static int typeSizeFor(float f) {
        return f < 17.0f ? 14 : f < 22.0f ? 18 : f < 30.0f ? 24 : 32;
    }
}

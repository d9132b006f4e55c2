/*
 * Resolves a logical icon name such as "Back" to a Phosphor vector in three steps. The registry
 * maps the name to a glyph name and style, the glyph's PhosphorIcon comes from
 * PhosphorIconData.icons, and the style picks one of that icon's four lazily built variants.
 * findIcon returns null at any step that finds nothing, and also when PhosphorComposables reports
 * Phosphor as unavailable, so callers must handle a missing icon.
 */
package app.ui.compose;

import java.util.Map;

/**
 * Maps icon names to Phosphor glyph names and their display styles.
 */
public abstract class Icons {

    /**
     * Entries with a null value, from "Play" onward, have no Phosphor glyph and always make
     * findIcon return null. Several names share one glyph: "Clock" and "Snooze" both use clock,
     * and "ChevronUp" reuses caret-down rotated by 180 rather than a separate glyph.
     */
    public static final Object registry = J2.G_2.h0(new I2.k_2[] {
        new I2.k_2("Search", new StyledText("magnifying-glass")),
        new I2.k_2("Settings", new StyledText("gear")),
        new I2.k_2("Refresh", new StyledText("arrow-clockwise")),
        new I2.k_2("More", new StyledText("dots-three")),
        new I2.k_2("Menu", new StyledText("list")),
        new I2.k_2("Add", new StyledText("plus")),
        new I2.k_2("Close", new StyledText("x")),
        new I2.k_2("Back", new StyledText("caret-left", TextWeight.Mirrored)),
        new I2.k_2("Check", new StyledText("check")),
        new I2.k_2("Edit", new StyledText("pencil-simple")),
        new I2.k_2("Delete", new StyledText("trash")),
        new I2.k_2("Share", new StyledText("share-network")),
        new I2.k_2("Send", new StyledText("paper-plane-tilt", TextWeight.Mirrored)),
        new I2.k_2("Lock", new StyledText("lock")),
        new I2.k_2("Bell", new StyledText("bell")),
        new I2.k_2("Info", new StyledText("info")),
        new I2.k_2("Warning", new StyledText("warning-circle")),
        new I2.k_2("Person", new StyledText("user")),
        new I2.k_2("Star", new StyledText("star", TextWeight.Fill)),
        new I2.k_2("Calendar", new StyledText("calendar-blank")),
        new I2.k_2("ChevronDown", new StyledText("caret-down")),
        new I2.k_2("ChevronUp", new StyledText("caret-down", TextWeight.Rotated180)),
        new I2.k_2("ChevronRight", new StyledText("caret-right", TextWeight.Mirrored)),
        new I2.k_2("ChevronLeft", new StyledText("caret-left", TextWeight.Mirrored)),
        new I2.k_2("Home", new StyledText("house", TextWeight.Fill)),
        new I2.k_2("HomeOutline", new StyledText("house")),
        new I2.k_2("Book", new StyledText("book-open", TextWeight.Fill)),
        new I2.k_2("BookOutline", new StyledText("book-open")),
        new I2.k_2("Chart", new StyledText("chart-line-up", TextWeight.Fill)),
        new I2.k_2("ChartOutline", new StyledText("chart-line-up")),
        new I2.k_2("Mic", new StyledText("microphone", TextWeight.Fill)),
        new I2.k_2("Clock", new StyledText("clock")),
        new I2.k_2("Remove", new StyledText("minus")),
        new I2.k_2("Snooze", new StyledText("clock")),
        new I2.k_2("Bookmark", new StyledText("bookmark-simple")),
        new I2.k_2("Play", null),
        new I2.k_2("Paw", null),
        new I2.k_2("PawOutline", null),
        new I2.k_2("Dish", null),
        new I2.k_2("DishOutline", null),
        new I2.k_2("Toolbox", null),
        new I2.k_2("ToolboxOutline", null),
        new I2.k_2("Sparkle", null),
        new I2.k_2("SparkleOutline", null),
        new I2.k_2("Expand", null),
        new I2.k_2("SkipNext", null),
        new I2.k_2("SkipPrevious", null),
        new I2.k_2("PlayPause", null),
        new I2.k_2("VolumeUp", null),
        new I2.k_2("VolumeDown", null),
        new I2.k_2("VolumeMute", null),
        new I2.k_2("Pause", null),
        new I2.k_2("Headphones", null),
        new I2.k_2("HeadphonesOutline", null),
        new I2.k_2("Download", null),
        new I2.k_2("Rewind", null),
        new I2.k_2("Forward", null)
    });

    public static g0.g_2 findIcon(final String icon) {
        if (!PhosphorComposables.isAvailable()) {
            return null;
        }

        // registry is declared as Object, so it is cast to Map; an unknown name and a name mapped
        // to null both stop here.
        final StyledText styled = (StyledText) ((Map) registry).get(icon);
        if (styled == null) {
            return null;
        }

        // Looks up by glyph name, not by the registry key, so "Snooze" resolves to the clock
        // entry.
        final PhosphorIcon phosphorIcon = (PhosphorIcon) ((Map) PhosphorIconData.icons.getValue())
            .get(styled.text);
        if (phosphorIcon == null) {
            return null;
        }

        // Style ordinal selects the variant: regular, filled, mirrored, rotated.
        switch (styled.style.ordinal()) {
            // These cases follow the declaration order of the style enum, so reordering its
            // constants changes which variant each entry gets; an ordinal above 3 reaches the
            // default and throws I2.g_2.
            case 0:
                return phosphorIcon.regularVector();
            case 1:
                return phosphorIcon.filledVector();
            case 2:
                // The mirrored and rotated variants have no accessor on PhosphorIcon, so their
                // lazy fields are read directly.
                return (g0.g_2) phosphorIcon.rtlLazy.getValue();
            case 3:
                return (g0.g_2) phosphorIcon.rotatedLazy.getValue();
            default:
                throw new I2.g_2();
        }
    }
}

/*
 * Converts hex color text and optional JSON numbers into nullable values, returning null rather
 * than a default when input is absent or unusable.
 */
package app.ui.compose;

import org.json.JSONObject;

public final class ColorUtils {
    public static Integer parseHexColor(String str) {
        String trimmed;
        Long argb;
        if (str != null && (trimmed = d3.q_2.D0(str).toString()) != null) {
            String hex = d3.q_2.u0(trimmed, "#");
            // Only 6 or 8 digits are accepted; any other length, including an empty string,
            // returns null.
            if (hex.length() != 6 && hex.length() != 8) {
                return null;
            }
            Long parsed = d3.x_2.e0(16, hex);
            if (parsed != null) {
                // Six digits carry no alpha, so a full alpha byte is ORed in, turning 0x336699
                // into 0xFF336699; eight digits are used as given.
                argb = Long.valueOf(parsed.longValue() | (hex.length() == 6 ? 4278190080L : 0L));
            } else {
                argb = null;
            }
            if (argb != null) {
                // The int cast keeps the low 32 bits, so 0xFF336699 becomes a negative int in
                // packed ARGB form.
                return Integer.valueOf((int) argb.longValue());
            }
        }
        return null;
    }

    public static Float optFloatValue(JSONObject json, String str) {
        Double boxed;
        Float result;
        // A missing key or a value optDouble cannot read as a number gives NaN, which is turned
        // into null.
        double value = json.optDouble(str, Double.NaN);
        if (Double.isNaN(value)) {
            boxed = null;
        } else {
            boxed = Double.valueOf(value);
        }
        if (boxed != null) {
            result = Float.valueOf((float) boxed.doubleValue());
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Gives the same result as optFloatValue for every input.
     */
    public static final Float optFloatOrNull(JSONObject json, String str) {
        Double boxed;
        double value = json.optDouble(str, Double.NaN);
        if (Double.isNaN(value)) {
            boxed = null;
        } else {
            boxed = Double.valueOf(value);
        }
        if (boxed != null) {
            return Float.valueOf((float) boxed.doubleValue());
        }
        return null;
    }
}

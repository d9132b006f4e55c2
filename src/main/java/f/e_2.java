package f;

public final class e_2 {
    public static String a(final i_2 kind) {
        Object mime;
        if (kind instanceof g_2) {
            mime = "image/*";
        } else if (kind instanceof h_2) {
            mime = "video/*";
        } else {
            // Any kind besides g_2, h_2 or f_2 throws; f_2 yields a null MIME type.
            if (!(kind instanceof f_2)) {
                throw new I2.g_2();
            }
            mime = null;
        }
        return (String) mime;
    }
}

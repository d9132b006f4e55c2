/*
 * Holds integer resource IDs grouped by resource type in nested holder classes. Every class has a
 * private constructor, so the IDs are read only through static fields.
 */
package fun.harshit.keeltrends;

public final class AppResources {
    /**
     * A private constructor keeps the outer holder from being instantiated.
     */
    private AppResources() {
    }

    public static final class drawable {
        private drawable() {
        }

        /**
         * These fields are static but not final, so callers read the current field value rather
         * than a compiled-in constant.
         */
        public static int ic_launcher_background = 2130968582;
        public static int ic_launcher_foreground = 2130968583;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131296256;
        public static int ic_launcher_round = 2131296257;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131361793;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_KeelTrends = 2131427338;
        public static int Theme_KeelTrends_Share = 2131427339;
    }

    public static final class xml {
        private xml() {
        }

        public static int data_extraction_rules = 2131558400;
        public static int file_paths = 2131558401;
    }
}

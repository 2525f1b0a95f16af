package com.selmetec.app;

/** Android resource identifiers. */
public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0c0001;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_SelmeTec = 0x7f0d002d;

        private style() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 0x7f050058;

        private drawable() {
        }
    }

    public static final class color {
        public static int ic_launcher_background = 0x7f03000b;

        private color() {
        }
    }

    public static final class xml {
        public static int automotive_app_desc = 0x7f0f0000;
        public static int network_security_config = 0x7f0f0001;

        private xml() {
        }
    }
}

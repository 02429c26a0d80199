package io.bidmachine.rendering;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int bm_bottom_sheet_slide_in = 0x7F01000E;
        public static int bm_bottom_sheet_slide_out = 0x7F01000F;
    }

    public static final class color {
        private color() {
        }

        public static int bm_privacy_button_bg_color = 0x7F06003B;
        public static int bm_privacy_button_icon_color = 0x7F06003C;
        public static int bm_privacy_button_ripple_color = 0x7F06003D;
        public static int bm_privacy_button_text_color = 0x7F06003E;
        public static int bm_privacy_icon_ripple_color = 0x7F06003F;
        public static int bm_privacy_sheet_bg_color = 0x7F060040;
        public static int bm_privacy_subtitle_color = 0x7F060041;
        public static int bm_privacy_title_color = 0x7F060042;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int bm_bottom_sheet_round_radius = 0x7F070060;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bm_bg_privacy_button = 0x7F080147;
        public static int bm_bg_privacy_divider = 0x7F080148;
        public static int bm_bg_privacy_sheet = 0x7F080149;
        public static int bm_bg_ripple_circle = 0x7F08014A;
        public static int bm_ic_close = 0x7F08014B;
    }

    public static final class id {
        private id() {
        }

        public static int bmPrivacySheetActionButtonsContainer = 0x7F0A00C8;
        public static int bmPrivacySheetClose = 0x7F0A00C9;
        public static int bmPrivacySheetSubtitle = 0x7F0A00CA;
        public static int bmPrivacySheetTitle = 0x7F0A00CB;
    }

    public static final class integer {
        private integer() {
        }

        public static int bm_bottom_sheet_slide_duration = 0x7F0B0003;
    }

    public static final class layout {
        private layout() {
        }

        public static int bm_privacy_sheet = 0x7F0D00DC;
    }

    public static final class style {
        private style() {
        }

        public static int Bm_Animation_BottomSheetDialog = 0x7F140122;
        public static int Bm_BottomSheetDialog = 0x7F140123;
    }
}

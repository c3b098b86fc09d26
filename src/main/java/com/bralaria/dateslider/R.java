package com.bralaria.dateslider;

public final class R {
    public static final class drawable {
        public static final int slider_no_snap = 0x7f020199;
    }
    public static final class id {
        public static final int date_slider_cancel_button = 0x7f0600a8;
        public static final int date_slider_ok_button = 0x7f0600a7;
        public static final int date_slider_title_text = 0x7f0600c1;
        public static final int dateSliderMainLayout = 0x7f0600a3;
        public static final int message = 0x7f0600a5;
        public static final int message_container = 0x7f0600a4;
        public static final int sliders_container = 0x7f0600a6;
    }
    public static final class layout {
        public static final int date_slider = 0x7f03002e;
        public static final int dialog_title = 0x7f030039;
        public static final int scroller = 0x7f03005f;
    }
    public static final class string {
        public static final int app_name = 0x7f070016;
        public static final int cancel = 0x7f07002a;
        public static final int date_slider_title = 0x7f070028;
        public static final int set = 0x7f070029;
    }
}

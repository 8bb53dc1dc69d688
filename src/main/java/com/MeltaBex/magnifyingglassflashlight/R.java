package com.MeltaBex.magnifyingglassflashlight;

public final class R {
    public static final class attr {
        public static final int camera_id=0x7f010001;
        public static final int show_fps=0x7f010000;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f0a0000;
        public static final int ga_reportUncaughtExceptions=0x7f0a0001;
    }
    public static final class color {
        public static final int downbg=0x7f080006;
        public static final int later=0x7f080005;
        public static final int littlebutton=0x7f080004;
        public static final int red=0x7f080000;
        public static final int title=0x7f080002;
        public static final int upgrade=0x7f080003;
        public static final int white=0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int eight_btn=0x7f020001;
        public static final int focus_btn=0x7f020002;
        public static final int four_btn=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int more_btn=0x7f020005;
        public static final int nag_button=0x7f020006;
        public static final int nag_header=0x7f020007;
        public static final int nag_img=0x7f020008;
        public static final int nag_last=0x7f020009;
        public static final int nag_lbutton=0x7f02000a;
        public static final int nag_title=0x7f02000b;
        public static final int nag_upbutton=0x7f02000c;
        public static final int photo_btn=0x7f02000d;
        public static final int rotate_more_btn=0x7f02000e;
        public static final int three_btn=0x7f02000f;
        public static final int torch=0x7f020010;
        public static final int torch_on=0x7f020011;
        public static final int two_btn=0x7f020012;
    }
    public static final class id {
        public static final int HelloOpenCvView=0x7f070003;
        public static final int ad=0x7f070008;
        public static final int action_settings=0x7f070007;
        public static final int any=0x7f070000;
        public static final int bFlash=0x7f070005;
        public static final int back=0x7f070001;
        public static final int focus=0x7f070006;
        public static final int front=0x7f070002;
        public static final int tZoomLevel=0x7f070004;
    }
    public static final class layout {
        public static final int activity_magnifying_glass=0x7f030000;
        public static final int activity_magnifying_glass_flashlight=0x7f030001;
        public static final int nag_screen=0x7f030002;
    }
    public static final class menu {
        public static final int magnifying_glass=0x7f0b0000;
        public static final int magnifying_glass_flashlight=0x7f0b0001;
    }
    public static final class raw {
        public static final int button_50=0x7f040000;
        public static final int camera_focusing_01=0x7f040001;
        public static final int camera_shutter_click_01=0x7f040002;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int camera_and_storage_rationale=0x7f05000c;
        public static final int flurry_api=0x7f050003;
        public static final int ga_trackingId=0x7f05000b;
        public static final int hello_world=0x7f050002;
        public static final int later=0x7f05000a;
        public static final int now_for_66_off=0x7f050009;
        public static final int off_for_a_limited_time=0x7f050007;
        public static final int this_version_is_limited_for_3x_zoom=0x7f050005;
        public static final int upgrade_now=0x7f050008;
        public static final int upgrade_to_full_version=0x7f050004;
        public static final int we_now_have_a_special_price_for_full_version=0x7f050006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int DialogWindowTitle=0x7f060004;
        public static final int PauseDialog=0x7f060002;
        public static final int PauseDialogTitle=0x7f060003;
    }
    public static final class styleable {
        public static final int[] CameraBridgeViewBase = {
            0x7f010000, 0x7f010001
        };
        public static final int CameraBridgeViewBase_camera_id = 1;
        public static final int CameraBridgeViewBase_show_fps = 0;
    };
}

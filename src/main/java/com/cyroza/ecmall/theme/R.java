package com.cyroza.ecmall.theme;

public final class R   {
    private R() {}
    public static final class anim {
        private anim() {}
		public static final int gtheme_loadingdialog_enter_anim=2131034159;
		public static final int gtheme_loadingdialog_exit_anim=2131034160;

    }
    public static final class attr {
        public static final int barColor=2130772889;
        public static final int barWidth=2130772890;
        private attr() {}
    }
    public static final class color {
        public static final int gtColor15A100=2131558631;
        public static final int gtColor4DFFFFFF=2131558632;
        public static final int gtColor5A6066=2131558633;
        public static final int gtColor63D437=2131558634;
        public static final int gtColorCACCCF=2131558635;
        public static final int gtColorD7D8D9=2131558636;
        public static final int gtColorF20C59=2131558637;
        public static final int gtColorFA1E8C=2131558638;
        public static final int gtColorFAC905=2131558639;
        public static final int gtColorFC1E56=2131558640;
        public static final int gtColorFF8D00=2131558641;
        public static final int gtColorFF9500=2131558642;
        public static final int gtColorFFFFFF=2131558643;
        public static final int gtColorFFb3CC=2131558644;
        public static final int gt_btn_font_5a6066_selector=2131559152;
        public static final int gt_btn_font_f20c59_selector=2131559153;
        public static final int gt_btn_font_fffff_selector=2131559154;
        public static final int gtheme_image_without_logo=2131558645;
        public static final int gtheme_main_noenable=2131558646;
        public static final int gtheme_main_noenable_grey=2131558647;
        public static final int gtheme_main_press=2131558648;
        public static final int gtheme_white=2131558649;
        private color() {}
    }
    public static final class drawable {
        public static final int bg_default_rounded_rectangle=2130837644;
        public static final int bg_default_rounded_square=2130837645;
        public static final int gt_default_grey_large=2130838032;
        public static final int gt_default_grey_little=2130838033;
        public static final int gt_default_grey_middle=2130838034;
        public static final int gt_default_grey_rounded_large=2130838035;
        public static final int gt_default_grey_rounded_little=2130838036;
        public static final int gt_default_grey_rounded_middle=2130838037;
        public static final int gt_default_white_large=2130838038;
        public static final int gt_default_white_little=2130838039;
        public static final int gt_default_white_middle=2130838040;
        public static final int gt_emptyview_default=2130838041;
        public static final int gt_solid_63d437_50_bg_selector=2130838042;
        public static final int gt_solid_63d437_normal_50=2130838043;
        public static final int gt_solid_63d437_notclick_50=2130838044;
        public static final int gt_solid_63d437_pressed_50=2130838045;
        public static final int gt_solid_fa1e8c_24_bg_selector=2130838046;
        public static final int gt_solid_fa1e8c_28_bg_selector=2130838047;
        public static final int gt_solid_fa1e8c_37_bg_selector=2130838048;
        public static final int gt_solid_fa1e8c_44_bg_selector=2130838049;
        public static final int gt_solid_fa1e8c_45_bg_selector=2130838050;
        public static final int gt_solid_fa1e8c_50_bg_selector=2130838051;
        public static final int gt_solid_fa1e8c_normal_24=2130838052;
        public static final int gt_solid_fa1e8c_normal_28=2130838053;
        public static final int gt_solid_fa1e8c_normal_37=2130838054;
        public static final int gt_solid_fa1e8c_normal_44=2130838055;
        public static final int gt_solid_fa1e8c_normal_45=2130838056;
        public static final int gt_solid_fa1e8c_normal_50=2130838057;
        public static final int gt_solid_fa1e8c_notclick_24=2130838058;
        public static final int gt_solid_fa1e8c_notclick_28=2130838059;
        public static final int gt_solid_fa1e8c_notclick_37=2130838060;
        public static final int gt_solid_fa1e8c_notclick_44=2130838061;
        public static final int gt_solid_fa1e8c_notclick_45=2130838062;
        public static final int gt_solid_fa1e8c_notclick_50=2130838063;
        public static final int gt_solid_fa1e8c_pressed_24=2130838064;
        public static final int gt_solid_fa1e8c_pressed_28=2130838065;
        public static final int gt_solid_fa1e8c_pressed_37=2130838066;
        public static final int gt_solid_fa1e8c_pressed_44=2130838067;
        public static final int gt_solid_fa1e8c_pressed_45=2130838068;
        public static final int gt_solid_fa1e8c_pressed_50=2130838069;
        public static final int gt_solid_fa1e8c_rounded_24_bg_selector=2130838070;
        public static final int gt_solid_fa1e8c_rounded_normal_24=2130838071;
        public static final int gt_solid_fa1e8c_rounded_notclick_24=2130838072;
        public static final int gt_solid_fa1e8c_rounded_pressed_24=2130838073;
        public static final int gt_solid_fac905_50_bg_selector=2130838074;
        public static final int gt_solid_fac905_normal_50=2130838075;
        public static final int gt_solid_fac905_notclick_50=2130838076;
        public static final int gt_solid_fac905_pressed_50=2130838077;
        public static final int gt_stroke_5a6066_24_bg_selector=2130838078;
        public static final int gt_stroke_5a6066_28_bg_selector=2130838079;
        public static final int gt_stroke_5a6066_37_bg_selector=2130838080;
        public static final int gt_stroke_5a6066_normal_24=2130838081;
        public static final int gt_stroke_5a6066_normal_28=2130838082;
        public static final int gt_stroke_5a6066_normal_37=2130838083;
        public static final int gt_stroke_5a6066_notclick_24=2130838084;
        public static final int gt_stroke_5a6066_notclick_28=2130838085;
        public static final int gt_stroke_5a6066_notclick_37=2130838086;
        public static final int gt_stroke_5a6066_pressed_24=2130838087;
        public static final int gt_stroke_5a6066_pressed_28=2130838088;
        public static final int gt_stroke_5a6066_pressed_37=2130838089;
        public static final int gt_stroke_5a6066_rounded_24_bg_selector=2130838090;
        public static final int gt_stroke_5a6066_rounded_normal_24=2130838091;
        public static final int gt_stroke_5a6066_rounded_notclick_24=2130838092;
        public static final int gt_stroke_5a6066_rounded_pressed_24=2130838093;
        public static final int gt_stroke_fa1e8c_24_bg_selector=2130838094;
        public static final int gt_stroke_fa1e8c_28_bg_selector=2130838095;
        public static final int gt_stroke_fa1e8c_normal_24=2130838096;
        public static final int gt_stroke_fa1e8c_normal_28=2130838097;
        public static final int gt_stroke_fa1e8c_notclick_24=2130838098;
        public static final int gt_stroke_fa1e8c_notclick_28=2130838099;
        public static final int gt_stroke_fa1e8c_pressed_24=2130838100;
        public static final int gt_stroke_fa1e8c_pressed_28=2130838101;
        public static final int gt_stroke_fa1e8c_rounded_24_bg_selector=2130838102;
        public static final int gt_stroke_fa1e8c_rounded_normal_24=2130838103;
        public static final int gt_stroke_fa1e8c_rounded_notclick_24=2130838104;
        public static final int gt_stroke_fa1e8c_rounded_pressed_24=2130838105;
        public static final int gtheme_gray_corners_bg=2130838106;
        public static final int gtheme_loading_01=2130838107;
        public static final int gtheme_loading_02=2130838108;
        public static final int gtheme_loading_03=2130838109;
        public static final int gtheme_loading_04=2130838110;
        public static final int gtheme_loading_animation=2130838111;
        public static final int gtheme_loading_bg=2130838112;
        public static final int gtheme_loading_header=2130838113;
        public static final int gtheme_loading_header_first=2130838114;
        public static final int gtheme_loading_progress_shape=2130838115;
        public static final int gtheme_loading_small=2130838116;
        private drawable() {}
    }
    public static final class id {
        public static final int common_loading_layout=2131888407;
        public static final int common_loading_title=2131888408;
        public static final int loading_progress_bar=2131886953;
        private id() {}
    }
    public static final class layout {
        public static final int loadingdialog_with_message=2130969303;
        private layout() {}
    }
    public static final class string {
        public static final int gtheme_app_name=2131427943;
        private string() {}
    }
    public static final class style {
        public static final int Gome_Button_01=2131493150;
        public static final int Gome_Button_02=2131493151;
        public static final int Gome_Button_03=2131493152;
        public static final int Gome_Button_04=2131493153;
        public static final int Gome_Button_05=2131493154;
        public static final int Gome_Button_06=2131493155;
        public static final int Gome_Button_07=2131493156;
        public static final int Gome_Button_08=2131493157;
        public static final int Gome_Button_09=2131493158;
        public static final int Gome_Button_10=2131493159;
        public static final int Gome_Button_11=2131493160;
        public static final int Gome_Button_12=2131493161;
        public static final int Gome_Button_13=2131493162;
        public static final int Gome_Button_14=2131493163;
        public static final int Gome_Button_15=2131493164;
        public static final int Gome_Button_16=2131493165;
        public static final int gtheme_Anim_Loading_Dialog=2131493619;
        public static final int gtheme_Style_Dialog_Loading=2131493620;
        public static final int gtheme_confirm_dialog_style=2131493621;
        public static final int gtheme_loading=2131493622;
        private style() {}
    }
    public static final class styleable {
        public static final int[] ProgressWheel = {
        	    2130772889, 2130772890
        	};
        public static final int ProgressWheel_barColor = 0;
        public static final int ProgressWheel_barWidth = 1;

        private styleable() {}
    }
}

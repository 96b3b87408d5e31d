package cn.cyroza.staff.buss.theme;

public final class R {
	private R() {
	}

	public static final class style {
		public static final int The_Button_01 = 0x7f0c019e;
		public static final int The_Button_02 = 0x7f0c019f;
		public static final int The_Button_03 = 0x7f0c01a0;
		public static final int The_Button_04 = 0x7f0c01a1;
		public static final int The_Button_05 = 0x7f0c01a2;
		public static final int The_Button_06 = 0x7f0c01a3;
		public static final int The_Button_07 = 0x7f0c01a4;
		public static final int The_Button_08 = 0x7f0c01a5;
		public static final int The_Button_09 = 0x7f0c01a6;
		public static final int The_Button_10 = 0x7f0c01a7;
		public static final int The_Button_11 = 0x7f0c01a8;

		private style() {
		}
	}

	public static final class string {
		public static final int the_app_name = 0x7f0b073c;

		private string() {
		}
	}

	public static final class drawable {
		public static final int the_10_37_bg_selector = 0x7f020701;
		public static final int the_10_noclick_37 = 0x7f020702;
		public static final int the_10_normal_37 = 0x7f020703;
		public static final int the_11_37_bg_selector = 0x7f020704;
		public static final int the_11_noclick_37 = 0x7f020705;
		public static final int the_11_normal_37 = 0x7f020706;
		public static final int the_1_24_bg_selector = 0x7f020707;
		public static final int the_1_noclick_24 = 0x7f020708;
		public static final int the_1_normal_24 = 0x7f020709;
		public static final int the_2_24_bg_selector = 0x7f02070a;
		public static final int the_2_noclick_24 = 0x7f02070b;
		public static final int the_2_normal_24 = 0x7f02070c;
		public static final int the_2_pressed_24 = 0x7f02070d;
		public static final int the_3_24_bg_selector = 0x7f02070e;
		public static final int the_3_noclick_24 = 0x7f02070f;
		public static final int the_3_normal_24 = 0x7f020710;
		public static final int the_3_pressed_24 = 0x7f020711;
		public static final int the_4_28_bg_selector = 0x7f020712;
		public static final int the_4_noclick_28 = 0x7f020713;
		public static final int the_4_normal_28 = 0x7f020714;
		public static final int the_5_28_bg_selector = 0x7f020715;
		public static final int the_5_noclick_28 = 0x7f020716;
		public static final int the_5_normal_28 = 0x7f020717;
		public static final int the_5_pressed_28 = 0x7f020718;
		public static final int the_6_28_bg_selector = 0x7f020719;
		public static final int the_6_noclick_28 = 0x7f02071a;
		public static final int the_6_normal_28 = 0x7f02071b;
		public static final int the_6_pressed_28 = 0x7f02071c;
		public static final int the_7_37_bg_selector = 0x7f02071d;
		public static final int the_7_noclick_37 = 0x7f02071e;
		public static final int the_7_normal_37 = 0x7f02071f;
		public static final int the_8_37_bg_selector = 0x7f020720;
		public static final int the_8_noclick_37 = 0x7f020721;
		public static final int the_8_normal_37 = 0x7f020722;
		public static final int the_8_pressed_37 = 0x7f020723;
		public static final int the_9_37_bg_selector = 0x7f020724;
		public static final int the_9_noclick_37 = 0x7f020725;
		public static final int the_9_normal_37 = 0x7f020726;
		public static final int the_default_grey_large = 0x7f020727;
		public static final int the_default_grey_little = 0x7f020728;
		public static final int the_default_grey_middle = 0x7f020729;
		public static final int the_default_grey_rounded_large = 0x7f02072a;
		public static final int the_default_grey_rounded_little = 0x7f02072b;
		public static final int the_default_grey_rounded_middle = 0x7f02072c;
		public static final int the_default_rounded_rectangle = 0x7f02072d;
		public static final int the_default_rounded_square = 0x7f02072e;
		public static final int the_default_white_large = 0x7f02072f;
		public static final int the_default_white_little = 0x7f020730;
		public static final int the_default_white_middle = 0x7f020731;
		public static final int the_next_gray = 0x7f020732;
		public static final int the_next_white = 0x7f020733;
		public static final int the_pull_down = 0x7f020734;
		public static final int the_rectangle_check_false = 0x7f020735;
		public static final int the_rectangle_check_true = 0x7f020736;
		public static final int the_round_can_check = 0x7f020737;
		public static final int the_round_check_true = 0x7f020738;
		public static final int the_round_dont_check = 0x7f020739;
		public static final int the_switch_false = 0x7f02073a;
		public static final int the_switch_true = 0x7f02073b;

		private drawable() {
		}
	}

	public static final class color {
		public static final int the_btn_font_0bb887_selector = 0x7f0d0316;
		public static final int the_btn_font_262c32_selector = 0x7f0d0317;
		public static final int the_btn_font_fffff_selector = 0x7f0d0318;
		public static final int the_color_00D1B9 = 0x7f0d0261;
		public static final int the_color_0BB887 = 0x7f0d0262;
		public static final int the_color_262C32 = 0x7f0d0263;
		public static final int the_color_4BDECC = 0x7f0d0264;
		public static final int the_color_4ED9B2 = 0x7f0d0265;
		public static final int the_color_5A6066 = 0x7f0d0266;
		public static final int the_color_80FFFFFF = 0x7f0d0267;
		public static final int the_color_99E9D2 = 0x7f0d0268;
		public static final int the_color_CACCCF = 0x7f0d0269;
		public static final int the_color_D7D8D9 = 0x7f0d026a;
		public static final int the_color_DCDDDE = 0x7f0d026b;
		public static final int the_color_EBECED = 0x7f0d026c;
		public static final int the_color_FF4800 = 0x7f0d026d;
		public static final int the_color_FFB013 = 0x7f0d026e;
		public static final int the_color_FFC85A = 0x7f0d026f;
		public static final int the_color_FFDB1E = 0x7f0d0270;
		public static final int the_color_FFE668 = 0x7f0d0271;
		public static final int the_color_FFFFFF = 0x7f0d0272;
		public static final int the_theme_bg_color = 0x7f0d0273;
		public static final int the_theme_main_color = 0x7f0d0274;

		private color() {
		}
	}
}

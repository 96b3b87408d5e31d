package com.cyroza.mobile.widget.statusview;

/**
 * 通用组件的R.java
 *
 */
public final class R {

    public static final class drawable {
        /* 无网络时的图片 */
        public static final int sh_no_net_icon = 2130839123;
        /* loading时的动画 */
        public static final int st_loading = 2130839283;
        /* loading时的动画 */
        public static final int st_loading_rotate = 2130839284;
        /* 暂无数据的图片 */
        public static final int st_no_data_icon = 2130839285;

        public static final int the_10_37_bg_selector = 2130839297;
        public static final int the_10_noclick_37 = 2130839298;
        public static final int the_10_normal_37 = 2130839299;
        public static final int the_11_37_bg_selector = 2130839300;
        public static final int the_11_noclick_37 = 2130839301;
        public static final int the_11_normal_37 = 2130839302;
        public static final int the_1_24_bg_selector = 2130839303;
        public static final int the_1_noclick_24 = 2130839304;
        public static final int the_1_normal_24 = 2130839305;
        public static final int the_2_24_bg_selector = 2130839306;
        public static final int the_2_noclick_24 = 2130839307;
        public static final int the_2_normal_24 = 2130839308;
        public static final int the_2_pressed_24 = 2130839309;
        public static final int the_3_24_bg_selector = 2130839310;
        public static final int the_3_noclick_24 = 2130839311;
        public static final int the_3_normal_24 = 2130839312;
        public static final int the_3_pressed_24 = 2130839313;
        public static final int the_4_28_bg_selector = 2130839314;
        public static final int the_4_noclick_28 = 2130839315;
        public static final int the_4_normal_28 = 2130839316;
        public static final int the_5_28_bg_selector = 2130839317;
        public static final int the_5_noclick_28 = 2130839318;
        public static final int the_5_normal_28 = 2130839319;
        public static final int the_5_pressed_28 = 2130839320;
        public static final int the_6_28_bg_selector = 2130839321;
        public static final int the_6_noclick_28 = 2130839322;
        public static final int the_6_normal_28 = 2130839323;
        public static final int the_6_pressed_28 = 2130839324;
        public static final int the_7_37_bg_selector = 2130839325;
        public static final int the_7_noclick_37 = 2130839326;
        public static final int the_7_normal_37 = 2130839327;
        public static final int the_8_37_bg_selector = 2130839328;
        public static final int the_8_noclick_37 = 2130839329;
        public static final int the_8_normal_37 = 2130839330;
        public static final int the_8_pressed_37 = 2130839331;
        public static final int the_9_37_bg_selector = 2130839332;
        public static final int the_9_noclick_37 = 2130839333;
        public static final int the_9_normal_37 = 2130839334;
        public static final int the_default_grey_large = 2130839335;
        public static final int the_default_grey_little = 2130839336;
        public static final int the_default_grey_middle = 2130839337;
        public static final int the_default_grey_rounded_large = 2130839338;
        public static final int the_default_grey_rounded_little = 2130839339;
        public static final int the_default_grey_rounded_middle = 2130839340;
        public static final int the_default_rounded_rectangle = 2130839341;
        public static final int the_default_rounded_square = 2130839342;
        public static final int the_default_white_large = 2130839343;
        public static final int the_default_white_little = 2130839344;
        public static final int the_default_white_middle = 2130839345;
        public static final int the_next_gray = 2130839346;
        public static final int the_next_white = 2130839347;
        public static final int the_pull_down = 2130839348;
        public static final int the_rectangle_check_false = 2130839349;
        public static final int the_rectangle_check_true = 2130839350;
        public static final int the_round_can_check = 2130839351;
        public static final int the_round_check_true = 2130839352;
        public static final int the_round_dont_check = 2130839353;
        public static final int the_switch_false = 2130839354;
        public static final int the_switch_true = 2130839355;

        private drawable() {
        }
    }

    public static final class string {

        /* 应用名称 */
        public static final int the_app_name = 2131429180;

        /* =========== 无网状态 =========== */

        /* 无网络 界面，文字显示文案 */
        public static final int st_layout_manager_net = 2131429020;
        /* “检测” 文字显示文案 */
        public static final int st_layout_manager_net_check = 2131429021;
        /* “重试” 文字显示文案 */
        public static final int st_layout_manager_retry = 2131429022;

        /* =========== 加载中状态 =========== */

        /* 加载中 界面，文字显示文案 */
        public static final int status_layout_manager_loading = 2131429025;

        /* =========== 暂无数据状态 =========== */

        /* 暂无数据 界面，文字显示文案 */
        public static final int status_layout_manager_empty = 2131429024;

        /* 出错 界面，文字显示文案 */
        public static final int st_layout_manager_error = 2131429019;

        private string() {
        }
    }

    public static final class style {
        public static final int The_Button_01 = 2131493278;
        public static final int The_Button_02 = 2131493279;
        public static final int The_Button_03 = 2131493280;
        public static final int The_Button_04 = 2131493281;
        public static final int The_Button_05 = 2131493282;
        public static final int The_Button_06 = 2131493283;
        public static final int The_Button_07 = 2131493284;
        public static final int The_Button_08 = 2131493285;
        public static final int The_Button_09 = 2131493286;
        public static final int The_Button_10 = 2131493287;
        public static final int The_Button_11 = 2131493288;

        private style() {
        }
    }

    public static final class id {
        /** 无网状态 icon */
        public static final int iv_nonet_icon = 2131888863;
        /** 无网状态 tip 文字 */
        public static final int tv_nonet_content = 2131888864;
        /** 无网状态 检测文字 */
        public static final int tv_nonet_check = 2131888865;
        /** 无网状态 网络设置文字 */
        public static final int tv_network_setting = 2131888866;
        /** 无网状态 重试文字 */
        public static final int tv_net_reload = 2131888867;
        /** 加载动画布局对象 */
        public static final int pb_status_loading = 2131888403;
        /** 加载文字布局对象 */
        public static final int tv_status_loading_content = 2131888404;
        /**  暂无数据 点击响应 */
        public static final int bt_status_empty_click = 2131888859;
        /**  暂无数据 图标 */
        public static final int iv_status_empty_img = 2131888857;
        /**  暂无数据 文字 */
        public static final int tv_status_empty_content = 2131888858;
        /** 出错状态 点击响应 */
        public static final int bt_status_error_click = 2131888862;
        /** 出错状态 图片布局对象 */
        public static final int iv_status_error_image = 2131888860;
        /** 出错状态 文字布局对象 */
        public static final int tv_status_error_content = 2131888861;
        private id() {
        }
    }

    public static final class layout {
        /**
         * 加载中 layout布局
         */
        public static final int layout_status_layout_manager_loading = 2130969301;
        /**
         * 暂无任何数据 的 layout布局
         */
        public static final int statusview_view_empty = 2130969440;
        /**
         * 内容加载出错 的 layout布局
         */
        public static final int statusview_view_error = 2130969441;
        /**
         * 无网络连接 的 layout布局
         */
        public static final int statusview_view_nonet = 2130969442;

        private layout() {
        }
    }

    public static final class color {

        public static final int the_color_262C32 = 2131559011;

        public static final int the_color_00D1B9 = 2131559009;
        public static final int the_color_0BB887 = 2131559010;
        public static final int the_color_4BDECC = 2131559012;
        public static final int the_color_4ED9B2 = 2131559013;
        public static final int the_color_5A6066 = 2131559014;
        public static final int the_color_80FFFFFF = 2131559015;
        public static final int the_color_99E9D2 = 2131559016;
        public static final int the_color_CACCCF = 2131559017;
        public static final int the_color_D7D8D9 = 2131559018;
        public static final int the_color_DCDDDE = 2131559019;
        public static final int the_color_EBECED = 2131559020;
        public static final int the_color_FF4800 = 2131559021;
        public static final int the_color_FFB013 = 2131559022;
        public static final int the_color_FFC85A = 2131559023;
        public static final int the_color_FFDB1E = 2131559024;
        public static final int the_color_FFE668 = 2131559025;
        public static final int the_color_FFFFFF = 2131559026;

        /* 主色调 */
        public static final int the_theme_main_color = 2131559028;
        public static final int the_theme_bg_color = 2131559027;

        public static final int the_btn_font_0bb887_selector = 2131559190;
        public static final int the_btn_font_262c32_selector = 2131559191;
        public static final int the_btn_font_fffff_selector = 2131559192;



        /* =========== 状态布局 =========== */

        /* 点击控件文字颜色 */
        public static final int status_layout_click_view_text_color = 2131558994;
        /* 白色字体 */
        public static final int status_layout_click_view_white = 2131558995;

        /* 背景颜色 */
        public static final int status_layout_background_color = 2131558993;


        /* =========== 无网状态 =========== */

        /* 无网络- tip 文字颜色 */
        public static final int st_layout_net_tip_text_color = 2131558991;
        public static final int st_layout_tip_text_color = 2131558992;


        private color() {
        }
    }

    private R() {
    }
}

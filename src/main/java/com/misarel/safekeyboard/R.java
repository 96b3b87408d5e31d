package com.misarel.safekeyboard;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 *
 * This class was automatically generated from the
 * resource data.  It should not be modified by hand.
 */

public final class R {
    private R() {}

    public static final class color {
        public static final int bangclepay_keyboard_background=0x7f0d0017;
        public static final int bangclepay_keyboard_blue=0x7f0d0018;
        public static final int bangclepay_keyboard_title_blue=0x7f0d0019;
        public static final int bangclepay_keyboard_white=0x7f0d001a;
        public static final int bangclepay_style_keyboard_text_color=0x7f0d02da;
        public static final int bangclepay_style_keyboard_title_color=0x7f0d02db;

        private color() {}
    }
    public static final class dimen {
        public static final int bangclepay_key_function_btn_width=0x7f0a006a;
        public static final int bangclepay_key_letter_btn_width=0x7f0a006b;
        public static final int bangclepay_key_letter_btn_width_double=0x7f0a006c;
        public static final int bangclepay_key_ok_btn_width=0x7f0a006d;
        /**
         * width
         */
        public static final int bangclepay_key_space_btn_width=0x7f0a006e;
        public static final int bangclepay_keyboard_fontsize=0x7f0a006f;
        /**
         * keys space
         */
        public static final int bangclepay_keyboard_key_margin=0x7f0a0070;
        /**
         * border padding
         */
        public static final int bangclepay_keyboard_num_sign_padding=0x7f0a0071;
        public static final int bangclepay_keyboard_padding=0x7f0a0072;
        public static final int bangclepay_land_frame_spacing=0x7f0a0073;
        public static final int bangclepay_land_key_btn_spacing=0x7f0a0074;
        public static final int bangclepay_land_second_row_spacing=0x7f0a0075;
        /**
         * ====================for Portrait mode   ===============================
         */
        public static final int bangclepay_port_frame_spacing=0x7f0a0076;
        /**
         * =====buttons spacing====
         */
        public static final int bangclepay_port_key_btn_spacing=0x7f0a0077;
        public static final int bangclepay_port_second_row_spacing=0x7f0a0078;
        public static final int bangclepay_title_fontsize=0x7f0a0079;

        private dimen() {}
    }
    public static final class drawable {
        public static final int bangclepay_keyboard_delete_normal=0x7f020060;
        public static final int bangclepay_keyboard_delete_press=0x7f020061;
        public static final int bangclepay_keyboard_input_bt=0x7f020062;
        public static final int bangclepay_keyboard_input_bt_press=0x7f020063;
        public static final int bangclepay_keyboard_letter_num_shift=0x7f020064;
        public static final int bangclepay_keyboard_letter_num_shift_press=0x7f020065;
        public static final int bangclepay_keyboard_letter_shift_normal=0x7f020066;
        public static final int bangclepay_keyboard_letter_shift_press=0x7f020067;
        public static final int bangclepay_keyboard_ok=0x7f020068;
        public static final int bangclepay_keyboard_ok_press=0x7f020069;
        public static final int bangclepay_keyboard_popup=0x7f02006a;
        public static final int bangclepay_keyboard_space=0x7f02006b;
        public static final int bangclepay_keyboard_space_normal=0x7f02006c;
        public static final int bangclepay_keyboard_space_popup=0x7f02006d;
        public static final int bangclepay_keyboard_space_press=0x7f02006e;
        public static final int bangclepay_style_keyboard__delete=0x7f02006f;
        public static final int bangclepay_style_keyboard_cap_lower_shift=0x7f020070;
        public static final int bangclepay_style_keyboard_key=0x7f020071;
        public static final int bangclepay_style_keyboard_letter_num_shift=0x7f020072;
        public static final int bangclepay_style_keyboard_ok=0x7f020073;
        public static final int ico=0x7f0202a1;

        private drawable() {}
    }
    public static final class id {
        public static final int bangclepay_keyboard_button_a=0x7f12030c;
        public static final int bangclepay_keyboard_button_b=0x7f12031a;
        public static final int bangclepay_keyboard_button_c=0x7f120318;
        public static final int bangclepay_keyboard_button_comma=0x7f12031f;
        public static final int bangclepay_keyboard_button_d=0x7f12030e;
        public static final int bangclepay_keyboard_button_e=0x7f120304;
        public static final int bangclepay_keyboard_button_f=0x7f12030f;
        public static final int bangclepay_keyboard_button_fullPoint=0x7f120321;
        public static final int bangclepay_keyboard_button_g=0x7f120310;
        public static final int bangclepay_keyboard_button_h=0x7f120311;
        public static final int bangclepay_keyboard_button_i=0x7f120309;
        public static final int bangclepay_keyboard_button_j=0x7f120312;
        public static final int bangclepay_keyboard_button_k=0x7f120313;
        public static final int bangclepay_keyboard_button_l=0x7f120314;
        public static final int bangclepay_keyboard_button_letter_num_shift=0x7f12031e;
        public static final int bangclepay_keyboard_button_m=0x7f12031c;
        public static final int bangclepay_keyboard_button_n=0x7f12031b;
        public static final int bangclepay_keyboard_button_o=0x7f12030a;
        public static final int bangclepay_keyboard_button_p=0x7f12030b;
        public static final int bangclepay_keyboard_button_q=0x7f120302;
        public static final int bangclepay_keyboard_button_r=0x7f120305;
        public static final int bangclepay_keyboard_button_s=0x7f12030d;
        public static final int bangclepay_keyboard_button_shift=0x7f120315;
        public static final int bangclepay_keyboard_button_space=0x7f120320;
        public static final int bangclepay_keyboard_button_t=0x7f120306;
        public static final int bangclepay_keyboard_button_u=0x7f120308;
        public static final int bangclepay_keyboard_button_v=0x7f120319;
        public static final int bangclepay_keyboard_button_w=0x7f120303;
        public static final int bangclepay_keyboard_button_x=0x7f120317;
        public static final int bangclepay_keyboard_button_y=0x7f120307;
        public static final int bangclepay_keyboard_button_z=0x7f120316;
        public static final int bangclepay_keyboard_letter_button_delete=0x7f12031d;
        public static final int bangclepay_keyboard_letter_button_ok=0x7f120322;
        public static final int bangclepay_keyboard_main_layout=0x7f120301;
        public static final int popup_text=0x7f120323;
        public static final int btn3=0x7f12091f;
        public static final int button_get_password=0x7f1203a9;
        public static final int name=0x7f1203a7;
        public static final int text_password=0x7f1203a8;

        private id() {}
    }
    public static final class layout {
        public static final int bangclepay_keyboard=0x7f04006b;
        public static final int bangclepay_keyboard_letter=0x7f04006c;
        public static final int bangclepay_keyboard_popup=0x7f04006d;
        public static final int main=0x7f0402dc;
        public static final int demo_keyboard=0x7f04009d;

        private layout() {}
    }
    public static final class string {
        public static final int app_name=0x7f0b0101;
        public static final int bangclepay_keyboard_cancel=0x7f0b011b;
        public static final int bangclepay_keyboard_delete=0x7f0b011c;
        public static final int bangclepay_keyboard_letter=0x7f0b011d;
        public static final int bangclepay_keyboard_num=0x7f0b011e;
        public static final int bangclepay_keyboard_ok=0x7f0b011f;
        public static final int bangclepay_keyboard_sign=0x7f0b0120;
        public static final int bangclepay_keyboard_title=0x7f0b0121;
        public static final int hello=0x7f0b0271;

        private string() {}
    }
    public static final class style {
        /**
         * ========================for Dialog Theme ====================
         */
        public static final int bangclepay_keyboard_dialog=0x7f0c0269;
        public static final int bangclepay_keyboard_ff=0x7f0c026a;

        private style() {}
    }
}

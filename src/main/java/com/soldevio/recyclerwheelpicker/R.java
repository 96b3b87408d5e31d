package com.soldevio.recyclerwheelpicker;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int rwp_textSize = 2130772936;
        public static final int rwp_textColor = 2130772937;
        public static final int rwp_unitSize = 2130772938;
        public static final int rwp_unitColor = 2130772939;
        public static final int rwp_decorationColor = 2130772940;
        public static final int rwp_decorationSize = 2130772941;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131558493;
        public static final int colorPrimary = 2131558494;
        public static final int colorPrimaryDark = 2131558495;
    }

    public static final class id {
        private id() {
        }

        public static final int tv_cancel = 2131886666;
        public static final int tv_ok = 2131887094;
        public static final int rv_picker1 = 2131887095;
        public static final int rv_picker2 = 2131887096;
        public static final int rv_picker3 = 2131887097;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_wheel_picker_double = 2130968769;
        public static final int dialog_wheel_picker_single = 2130968771;
        public static final int dialog_wheel_picker_triple = 2130968772;
    }

    public static final class raw {
        private raw() {
        }

        public static final int picker_location = 2131296261;
        public static final int picker_location_3 = 2131296262;
        public static final int picker_time = 2131296263;
        public static final int picker_zodiac = 2131296264;
        public static final int wheelpickerkeypress = 2131296267;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131427585;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] RecyclerWheelPicker = {2130772936, 2130772937, 2130772938, 2130772939, 2130772940, 2130772941};
        
        public static final int RecyclerWheelPicker_rwp_textSize = 0;
        public static final int RecyclerWheelPicker_rwp_textColor = 1;
        public static final int RecyclerWheelPicker_rwp_unitSize = 2;
        public static final int RecyclerWheelPicker_rwp_unitColor = 3;
        public static final int RecyclerWheelPicker_rwp_decorationColor = 4;
        public static final int RecyclerWheelPicker_rwp_decorationSize = 5;
    }
}

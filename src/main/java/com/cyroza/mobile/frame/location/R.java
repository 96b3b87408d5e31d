package com.cyroza.mobile.frame.location;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        /**
         *  App Name
         */
        public static final int app_name = 0x7f0b0101;
    }
}

package com.cyroza.smart.common;

public final class R {
    private R() {}

    public static final class string {
        public static final int common_text_error_timeout;
        public static final int common_text_error_http_exception = 2131427754;
        public static final int common_text_error_connect_network;
        public static final int common_text_error_parse;
        public static final int common_text_error_unknow = 2131427757;

        private string() {}

        static {
            common_text_error_timeout = 2131427756;
            common_text_error_connect_network = 2131427753;
            common_text_error_parse = 2131427755;
        }
    }

    public static final class xml {
        public static final int file_paths = 2131230721;

        private xml() {
        }
    }
}

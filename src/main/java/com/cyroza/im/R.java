package com.cyroza.im;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131427585;
        public static final int library_android_database_sqlcipher_author = 2131428319;
        public static final int library_android_database_sqlcipher_authorWebsite = 2131428320;
        public static final int library_android_database_sqlcipher_isOpenSource = 2131428321;
        public static final int library_android_database_sqlcipher_libraryDescription = 2131428322;
        public static final int library_android_database_sqlcipher_libraryName = 2131428323;
        public static final int library_android_database_sqlcipher_libraryVersion = 2131428324;
        public static final int library_android_database_sqlcipher_libraryWebsite = 2131428325;
        public static final int library_android_database_sqlcipher_licenseLink = 2131428326;
        public static final int library_android_database_sqlcipher_repositoryLink = 2131428327;
    }
}

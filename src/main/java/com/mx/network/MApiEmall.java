package com.mx.network;

/** Retrofit services of the mall servers; the same as {@link MApi} with its own base URL and client. */
public class MApiEmall extends MApi {

    private static final MApiEmall INSTANCE = new MApiEmall();

    public static MApiEmall instance() {
        return INSTANCE;
    }

    private MApiEmall() {
    }
}

package cn.cyroza.staff.buss.base.exception;

import java.io.IOException;

/**
 * A request that could not go out because the device has no network.
 */
public class NetException extends IOException {
    public NetException(String message) {
        super(message);
    }
}

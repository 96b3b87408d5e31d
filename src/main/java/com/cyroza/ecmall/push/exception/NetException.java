/*
 * An IOException subtype that carries only a caller-supplied message.
 */
package com.cyroza.ecmall.push.exception;

import java.io.IOException;

public class NetException extends IOException {
	public NetException(String tip) {
		super(tip);
	}
}

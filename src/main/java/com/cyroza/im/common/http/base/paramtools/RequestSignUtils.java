/*
 * Declares a public class with no fields or methods.
 */
package com.cyroza.im.common.http.base.paramtools;

public class RequestSignUtils{
}

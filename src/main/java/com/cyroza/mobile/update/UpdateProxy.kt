/*
 * Declares an empty singleton object that has no members.
 */
package com.cyroza.mobile.update

object UpdateProxy

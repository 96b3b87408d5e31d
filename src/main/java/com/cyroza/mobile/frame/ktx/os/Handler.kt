/*
 * Adds lambda-taking overloads for posting to a Handler, each wrapping the action in a Runnable
 * that calls it.
 */
package com.cyroza.mobile.frame.ktx.os

import android.os.Handler

fun Handler.postAtTime(uptimeMillis: Long, action: () -> Unit): Boolean {
    val runnable = object : Runnable {

        override fun run() {
            action.invoke()
        }
    }
    // Returns the Handler's own result, which is true when the runnable was placed in the message
    // queue.
    return postAtTime(runnable, uptimeMillis)
}

fun Handler.postDelayed(delayInMillis: Long, action: () -> Unit): Boolean {
    val runnable = object : Runnable {

        override fun run() {
            action.invoke()
        }
    }
    return postDelayed(runnable, delayInMillis)
}

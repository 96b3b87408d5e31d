/*
 * Holds the update status codes. A lazily created singleton carries the mutable status fields.
 * Companion properties expose negative codes for the request and download phases; anyone can read
 * them, but only this class can reassign them.
 */
package com.cyroza.mobile.update

class UpdateStatus private constructor() {

    companion object {

        internal val INSTANCE by lazy { Holder.INSTANCE }

        var STATUS_REQUEST_DOING = -1
            private set
        var STATUS_REQUEST_FINISH = -2
            private set
        var STATUS_REQUEST_ERROR = -3
            private set

        var STATUS_DOWNLOAD_DOING = -4
            private set
        var STATUS_DOWNLOAD_ERROR = -5
            private set
        var STATUS_DOWNLOAD_CANCEL = -6
            private set
        var STATUS_DOWNLOAD_FINISH = -7
            private set
    }

    private object Holder {

        val INSTANCE = UpdateStatus()
    }

    /**
     * Starts at 1, which is outside the negative range of the companion codes.
     */
    var status: Int = 1

    private var requestState: Int = 1

    private var downloadState: Int = 6
}

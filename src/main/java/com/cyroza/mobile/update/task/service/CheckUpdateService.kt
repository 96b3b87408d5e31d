/*
 * Retrofit interface that posts an update-check request as a form and parses the reply into a
 * CheckUpdateResponse.
 */
package com.cyroza.mobile.update.task.service

import com.cyroza.mobile.update.UpdateConfiguration
import com.cyroza.mobile.update.task.bean.CheckUpdateRequest
import com.cyroza.mobile.update.task.bean.CheckUpdateResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GObject
import retrofit2.http.POST
import retrofit2.http.Path

interface CheckUpdateService {
    /**
     * The path is inserted unescaped, and its default is read from UpdateConfiguration on each
     * call.
     */
    @FormUrlEncoded
    @POST("{checkUpdateUrl}")
    fun checkUpdate(@GObject request: CheckUpdateRequest,
                    @Path(value = "checkUpdateUrl",encoded = true) checkUpdateUrl: String = UpdateConfiguration.INSTANCE.checkUpdateUrl): Call<CheckUpdateResponse>
}

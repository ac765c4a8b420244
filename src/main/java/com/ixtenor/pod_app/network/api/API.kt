/*
 * Retrofit service declaring a multipart signature upload, a schedule fetch by truck ID, and two
 * logins that post the same LoginBody to different paths. Each call suspends and returns a
 * Response, so non-2xx statuses arrive as unsuccessful responses instead of exceptions.
 */
package com.ixtenor.pod_app.network.api

import com.telsario.pod_app.network.model.body.LoginBody
import com.telsario.pod_app.network.model.responses.LoginResponse
import com.ixtenor.pod_app.network.model.responses.ScheduleDataResponse
import com.telsario.pod_app.network.model.responses.response
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

interface API {

    /**
     * Text fields go in the part map keyed by part name, while the file travels as one separate
     * part.
     */
    @Multipart
    @POST("Auth/upload")
    suspend fun uploadSignature(
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: MultipartBody.Part
    ): Response<ResponseBody>

    @GET("Auth")
    suspend fun ScheduleData(
        @Query("TruckId") TruckId: String
    ): Response<ScheduleDataResponse>

    @POST("auth/login")
    suspend fun login(
        @Body body: LoginBody
    ): Response<LoginResponse>

    @POST("Auth")
    suspend fun login2(
        @Body body: LoginBody
    ): Response<response>

}

/*
 * Declares the server endpoints as suspend Retrofit methods; RetrofitClient turns this interface
 * into the shared api object, so every call passes through its OkHttp client and interceptors.
 * Paths are relative, so each resolves against the base URL ending in api/v1/ before the company
 * segment is inserted. Every method returns Response, so HTTP error statuses come back as results
 * for the caller to check with isSuccessful rather than being thrown.
 */
package com.telsario.pod_app.network.api

import com.telsario.pod_app.network.model.body.GeoLocation
import com.telsario.pod_app.network.model.body.LoginBody
import com.telsario.pod_app.network.model.body.ProfileBody
import com.telsario.pod_app.network.model.body.SignatureListBody
import com.telsario.pod_app.network.model.responses.GetProfileResponse
import com.telsario.pod_app.network.model.responses.PackageImagesResponse
import com.telsario.pod_app.network.model.responses.ProfileResponse
import com.telsario.pod_app.network.model.responses.response
import com.telsario.pod_app.network.model.responses.routes.RoutesResponse
import com.telsario.pod_app.network.model.responses.schedule.ProfileImageResponse
import com.telsario.pod_app.network.model.responses.schedule.ScheduleDataResponse

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

interface API {

    @POST("Auth")
    suspend fun login2(@Body loginBody: LoginBody): Response<response>

    /**
     * The id is URL-encoded into the path, so id 7 requests profile/7.
     */
    @GET("profile/{id}")
    suspend fun GetProfile(@Path("id") userId: String): Response<GetProfileResponse>

    @PATCH("profile/{id}")
    suspend fun UpdateProfile(
        @Path("id") userId: String,
        @Body ProfileBody: ProfileBody
    ): Response<ProfileResponse>

    @GET("mobile/schedule")
    suspend fun ScheduleData(@Query("truckId") id: String): Response<ScheduleDataResponse>

    /**
     * Each element of the list is sent as its own part of a single multipart request.
     */
    @Multipart
    @POST("Auth/uploadPackageImages")
    suspend fun uploadPackageImages(@Part file: ArrayList<MultipartBody.Part>): Response<PackageImagesResponse>

    /**
     * The reply comes back as a raw ResponseBody, so Gson does not parse it.
     */
    @POST("mobile/changeOrderStatus")
    suspend fun uploadSignaturesAPI(@Body signatureListBody: SignatureListBody): Response<ResponseBody>

    @POST("map/findRoute")
    suspend fun findRoute(@Body body: GeoLocation):Response<RoutesResponse>

    /**
     * Each map key becomes the name of a form part, and JvmSuppressWildcards stops Kotlin from
     * emitting a wildcard value type that Retrofit could not match.
     */
    @Multipart
    @POST("profile/image")
    suspend fun uploadProfileImage(
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part
    ): Response<ProfileImageResponse>
}

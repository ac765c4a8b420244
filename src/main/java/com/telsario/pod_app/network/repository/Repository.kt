/*
 * Forwards each call to the shared RetrofitClient.api and hands back the raw Retrofit Response, so
 * callers check the status code and body themselves. Every method is a suspend function and must
 * run inside a coroutine.
 */
package com.telsario.pod_app.network.repository

import com.telsario.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.network.model.body.GeoLocation
import com.telsario.pod_app.network.model.body.LoginBody
import com.telsario.pod_app.network.model.body.ProfileBody
import com.telsario.pod_app.network.model.responses.GetProfileResponse
import com.telsario.pod_app.network.model.responses.PackageImagesResponse
import com.telsario.pod_app.network.model.responses.ProfileResponse
import com.telsario.pod_app.network.model.responses.response
import com.telsario.pod_app.network.model.responses.routes.RoutesResponse
import com.telsario.pod_app.network.model.responses.schedule.ScheduleDataResponse
import okhttp3.MultipartBody
import retrofit2.Response

class Repository {
    /**
     * Sets the interceptor's host from companyName before the login request. It is the only method
     * here that calls setHost, so the other calls go out without changing it.
     */
    suspend fun login2(loginBody: LoginBody,companyName:String): Response<response> {
        RetrofitClient.hostSelectionInterceptor.setHost(companyName)
        return RetrofitClient.api.login2(loginBody)
    }
    suspend fun ScheduleData(TruckId: String, CompanyName:String): Response<ScheduleDataResponse> {
        return RetrofitClient.api.ScheduleData(TruckId)

    }
    suspend fun UpdateProfile(TruckId:String,profileBody: ProfileBody, CompanyName: String): Response<ProfileResponse> {
        return RetrofitClient.api.UpdateProfile(TruckId, profileBody)
    }

    suspend fun GetProfile(TruckId: String,CompanyName:String): Response<GetProfileResponse> {
        return RetrofitClient.api.GetProfile(TruckId)
    }

    /**
     * All parts are sent together in one request, and the list is passed on unchanged.
     */
    suspend fun uploadPackageImages(files: ArrayList<MultipartBody.Part>): Response<PackageImagesResponse> {
        return RetrofitClient.api.uploadPackageImages(files)

    }

    suspend fun findRoute(body:GeoLocation):Response<RoutesResponse>{
        return RetrofitClient.api.findRoute(body)

    }
}

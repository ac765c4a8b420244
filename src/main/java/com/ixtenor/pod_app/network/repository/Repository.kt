/*
 * Thin suspend wrappers that pass each request straight to RetrofitClient.api and return the raw
 * Retrofit Response. Callers must check success and read the body themselves, because no error
 * mapping or caching happens here.
 */
package com.ixtenor.pod_app.network.repository

import com.ixtenor.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.network.model.body.LoginBody
import com.telsario.pod_app.network.model.responses.LoginResponse
import com.ixtenor.pod_app.network.model.responses.ScheduleDataResponse
import com.telsario.pod_app.network.model.responses.response

import retrofit2.Response

class Repository {
    suspend fun login(loginBody: LoginBody): Response<LoginResponse> = RetrofitClient.api.login(loginBody)

    suspend fun login2(loginBody: LoginBody): Response<response> = RetrofitClient.api.login2(loginBody)

    suspend fun ScheduleData(TruckId: String): Response<ScheduleDataResponse> = RetrofitClient.api.ScheduleData(TruckId)


}

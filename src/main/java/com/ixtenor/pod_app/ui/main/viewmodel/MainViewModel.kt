/*
 * Sends login and schedule requests to Repository on viewModelScope and publishes each result as
 * LiveData for the UI to observe. Both requests go through safeLaunch, whose exception handler
 * turns a failed request into an Event message on statusMessage instead of letting it crash.
 * Schedule results are wrapped in Event, while the login Response is stored bare.
 */
package com.ixtenor.pod_app.ui.main.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telsario.pod_app.network.model.body.LoginBody
import com.ixtenor.pod_app.network.model.responses.ScheduleDataResponse
import com.telsario.pod_app.network.model.responses.response
import com.ixtenor.pod_app.network.repository.Repository
import com.telsario.pod_app.utils.Event

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.AbstractCoroutineContextElement

import retrofit2.Response

class MainViewModel(
    private val repository: Repository
) : ViewModel() {

    /**
     * Kept private so only this class writes it, while observers read it through message.
     */
    private val statusMessage = MutableLiveData<Event<String>>()

     val loginResponse : MutableLiveData<Response<response>> = MutableLiveData()
     /**
      * Public and mutable, so outside code can write it too; liveScheduleData returns this same
      * object typed as read-only LiveData.
      */
     val scheduleDataResponse : MutableLiveData<Event<Response<ScheduleDataResponse>>> = MutableLiveData()

     val message: LiveData<Event<String>>
        get() = statusMessage

    val liveScheduleData: LiveData<Event<Response<ScheduleDataResponse>>>
        get() = scheduleDataResponse

    // Launches the body with a handler that reports failures through statusMessage.
    fun CoroutineScope.safeLaunch(launchBody: suspend () -> Unit): Job =
        launch(
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Log.d("MainViewModel", "Exception: $exception")
                    val msg: MutableLiveData<String> = MutableLiveData()
                    // Picks the text by exception type: a SocketTimeoutException asks for a retry,
                    // an UnknownHostException reports no connection, and any other failure shows
                    // its localized message.
                    when (exception) {
                        is SocketTimeoutException -> {
                            msg.postValue("Check Your Internet Connection")
                            statusMessage.value = Event("Server Error Timeout , Try Again.")
                        }
                        is UnknownHostException -> {
                            msg.postValue("No Internet Connection")
                            statusMessage.value = Event("No Internet Connection")
                        }
                        else -> {
                            msg.postValue("Exception handled: ${exception.localizedMessage}")
                            statusMessage.value = Event("Exception handled: ${exception.localizedMessage}")
                        }
                    }
                    exception.printStackTrace()
                }
            }) {
            launchBody()
        }



    fun loginuser(loginInfo: LoginBody) {
        viewModelScope.safeLaunch {
            val response = repository.login2(loginInfo)
            // If login2 throws, this assignment is skipped and the handler posts a message
            // instead, leaving the previous response in place.
            loginResponse.value = response

        }
    }

    fun ScheduleData(
        TruckId : String
    ) {
        viewModelScope.safeLaunch {
            val response = repository.ScheduleData(TruckId = TruckId)
            // Each result gets a new Event wrapper, unlike loginResponse, which holds the raw
            // Response.
            scheduleDataResponse.value = Event(response)

        }
    }
}

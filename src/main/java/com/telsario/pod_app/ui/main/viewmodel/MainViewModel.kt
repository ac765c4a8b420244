/*
 * Connects screens to the repository. Each public request method starts a coroutine in
 * viewModelScope through safeLaunch, waits for one repository call, and puts the returned Retrofit
 * Response, wrapped in an Event, into its own MutableLiveData; the paired read-only property
 * exposes it. If a call throws, its result field is not set, and the exception handler writes a
 * text to statusMessage instead, which observers read through message. Each request runs on its
 * own, so calls can overlap and finish in any order.
 */
package com.telsario.pod_app.ui.main.viewmodel

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telsario.pod_app.network.model.body.GeoLocation
import com.telsario.pod_app.network.model.body.LoginBody
import com.telsario.pod_app.network.model.body.ProfileBody
import com.telsario.pod_app.network.model.responses.GetProfileResponse
import com.telsario.pod_app.network.model.responses.PackageImagesResponse
import com.telsario.pod_app.network.model.responses.ProfileResponse
import com.telsario.pod_app.network.model.responses.response
import com.telsario.pod_app.network.model.responses.routes.RoutesResponse
import com.telsario.pod_app.network.model.responses.schedule.ScheduleDataResponse
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.utils.Event

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

import retrofit2.Response

class MainViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Only the exception handler in safeLaunch writes this; screens read it through message.
     */
    private val statusMessage = MutableLiveData<Event<String>>()
    val message: LiveData<Event<String>>
        get() = statusMessage

    /**
     * Both the mutable field and its read-only getter are public and return the same object, so
     * observing either one gives the same values.
     */
    val loginResponse = MutableLiveData<Event<Response<response>>>()
    val liveloginResponse: LiveData<Event<Response<response>>>
        get() = loginResponse

    val scheduleDataResponse = MutableLiveData<Event<Response<ScheduleDataResponse>>>()
    val liveScheduleData: LiveData<Event<Response<ScheduleDataResponse>>>
        get() = scheduleDataResponse

    val mProfileResponse = MutableLiveData<Event<Response<ProfileResponse>>>()
    val liveProfileResponse: LiveData<Event<Response<ProfileResponse>>>
        get() = mProfileResponse

    val mGetProfileResponse = MutableLiveData<Event<Response<GetProfileResponse>>>()
    val liveGetProfileResponse: LiveData<Event<Response<GetProfileResponse>>>
        get() = mGetProfileResponse

    val mPackagesImagesResponse = MutableLiveData<Event<Response<PackageImagesResponse>>>()
    val livePackagesImagesResponse: LiveData<Event<Response<PackageImagesResponse>>>
        get() = mPackagesImagesResponse


    val mRoutesResponse = MutableLiveData<Event<Response<RoutesResponse>>>()
    val liveRoutesResponse: LiveData<Event<Response<RoutesResponse>>>
        get() = mRoutesResponse



    // Launches the body with a handler that turns failures into status messages
    fun CoroutineScope.safeLaunch(launchBody: suspend () -> Unit): Job {
        // The handler catches exceptions that the body does not catch. Because viewModelScope uses
        // a SupervisorJob, one failed request does not cancel the others. Cancellation is not
        // reported to this handler.
        return launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            Log.d("MainViewModel","Exception: $throwable")
            val handledException = MutableLiveData<String>()
            when (throwable) {
                is SocketTimeoutException -> {
                    handledException.postValue("Check Your Internet Connection")
                    // For example, a request that times out leaves the result field unset and
                    // shows this timeout text.
                    statusMessage.value = Event("Server Error Timeout , Try Again.")
                }
                is UnknownHostException -> {
                    handledException.postValue("Check Your Internet Connection")
                    statusMessage.value = Event("Server Error , Try Again.")

                }
                else -> {
                    // Any other throwable gives text like "Exception handled: <message>". If
                    // localizedMessage is null, the text shows "null".
                    handledException.postValue("Exception handled: ${throwable.localizedMessage}")
                    statusMessage.value = Event("Exception handled: ${throwable.localizedMessage}")

                }
            }
            throwable.printStackTrace()
        }) {
            // The body runs inside the launched coroutine, so exceptions thrown by the repository
            // call inside it reach the handler above.
            launchBody()
        }
    }


    fun loginuser(loginInfo: LoginBody, companyName: String){
        viewModelScope.safeLaunch {
            // The value is set only after the suspend call returns. A Response can still carry an
            // error HTTP status, so observers must check it.
            val loginResponseVal = repository.login2(loginInfo, companyName)
            loginResponse.value = Event(loginResponseVal)
        }
    }

    /**
     * A new coroutine starts on every call, with no deduplication. Two quick calls both post
     * results, and the one that finishes last overwrites the value.
     */
    fun ScheduleData(TruckId: String, CompanyName: String){
        viewModelScope.safeLaunch {
            val receivedScheduleData = repository.ScheduleData(TruckId, CompanyName)
            scheduleDataResponse.value = Event(receivedScheduleData)
        }
    }


    fun UpdateProfile(TruckId: String, profileBody: ProfileBody, CompanyName: String){
        viewModelScope.safeLaunch {
            val profileResponse = repository.UpdateProfile(TruckId,profileBody,CompanyName)
            mProfileResponse.value = Event(profileResponse)
        }
    }

    fun GetProfile(TruckId: String,  CompanyName: String){
        viewModelScope.safeLaunch {
            val getProfileResponse = repository.GetProfile(TruckId,CompanyName)
            mGetProfileResponse.value = Event(getProfileResponse)
        }
    }

    /**
     * The list is passed to the repository unchanged, even when it is empty.
     */
    fun UploadPackageImages(files: ArrayList<MultipartBody.Part>){
        viewModelScope.safeLaunch {
            val packageImagesResponse = repository.uploadPackageImages(files)
            mPackagesImagesResponse.value = Event(packageImagesResponse)
        }
    }

    fun findRoute(body : GeoLocation){
        viewModelScope.safeLaunch {
            val routes = repository.findRoute(body)
            // As with the other methods, a failure here only updates message, so observers of
            // liveRoutesResponse get nothing for that request.
            mRoutesResponse.value = Event(routes)

        }
    }
}

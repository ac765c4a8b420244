package com.telsario.pod_app

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import kotlinx.coroutines.runBlocking
import com.telsario.stubserver.StubApiServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared by the tests: one stub API server for the whole run, the app's base URL setting pointed at it. */
object TestSupport {
    val server: StubApiServer by lazy {
        StubApiServer.start(0).also { System.setProperty("pod.api.baseUrl", it.baseUrl()) }
    }

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Each test gets its own database: the app keeps one instance per process. */
    fun freshDatabase() {
        val field = PodDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as PodDatabase?)?.close()
        field.set(null, null)
    }

    /** The stored login that Login leaves behind. */
    fun loggedIn(company: String = "acme", truck: String = "T100") {
        server
        PrefRepository(context).apply { setTruckID(truck); setCompanyID(company) }
        RetrofitClient.hostSelectionInterceptor.setHost(company)
    }

    /** Runs the main looper until the condition holds (network and Room answer on other threads). */
    fun waitFor(what: String, seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    val dao get() = PodDatabase.getInstance(context).podDao

    /** Logs in, opens the main screen and taps Load data; returns once the schedule is stored in Room. */
    fun loadData(company: String = "acme", truck: String = "T100", last: String = "INV-1016"): ActivityController<SelectByActivity> {
        loggedIn(company, truck)
        val controller = Robolectric.buildActivity(SelectByActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.btnLoadData).performClick()
        waitFor("the schedule stored") { runBlocking { dao.getInvoiceDetails(last).isNotEmpty() } }
        return controller
    }
}

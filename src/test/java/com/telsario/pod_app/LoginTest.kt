/*
 * Drives LoginActivity against the test server and checks success and every rejection. Each test
 * starts from a fresh database with the server touched before the activity is built. The login
 * helper fills the three fields and clicks the button. Success is judged by the next started
 * activity and the stored truck and company ids.
 */
package com.telsario.pod_app

import android.widget.EditText
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.ui.main.view.activities.LoginActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Login against the stub API server. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var activity: LoginActivity

    @Before fun setUp() {
        TestSupport.freshDatabase()
        // Touches TestSupport.server only to initialise it before LoginActivity is created.
        TestSupport.server
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun login(truck: String, password: String, company: String) {
        // Clears errors left by an earlier case, so a stale error cannot satisfy the field check
        // of the next one.
        for (id in listOf(R.id.username, R.id.password, R.id.company_name)) activity.findViewById<EditText>(id).error = null
        activity.findViewById<EditText>(R.id.username).setText(truck)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<EditText>(R.id.company_name).setText(company)
        activity.findViewById<android.view.View>(R.id.login_button).performClick()
    }

    @Test fun goodLoginStoresTheTruckAndOpensTheMainScreen() {
        // The company is padded with spaces; the stored company id below shows it is trimmed.
        login("T100", "secret1", " acme ")
        TestSupport.waitFor("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SelectByActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("T100", PrefRepository(activity).getTruckID())
        assertEquals("acme", PrefRepository(activity).getCompanyID())
    }

    @Test fun eachRejectionShowsItsMessageOnItsField() {
        val cases = listOf(
            Triple(listOf("", "x", "acme"), "Please enter Truck Id", R.id.username),
            Triple(listOf("T100", "wrong", "acme"), "Incorrect Password", R.id.password),
            Triple(listOf("T999", "secret1", "acme"), "Truck Id does not exist", R.id.username),
            Triple(listOf("T100", "secret1", "nocompany"), "Company does not exist", null),
            Triple(listOf("T300", "secret3", "acme"), "Company Name is not valid", R.id.company_name),
        )
        // Each case gives the field values, the toast text and the field expected to carry an
        // error, or null where no field error is checked.
        for ((fields, message, field) in cases) {
            // Reset so that waitFor matches only a toast shown for this case.
            ShadowToast.reset()
            login(fields[0], fields[1], fields[2])
            TestSupport.waitFor(message) { ShadowToast.getTextOfLatestToast() == message }
            field?.let { assertEquals(true, activity.findViewById<EditText>(it).error != null) }
            // The button is enabled again after every rejection, so the next case can click it.
            assertEquals(true, activity.findViewById<android.view.View>(R.id.login_button).isEnabled)
        }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        // No rejection stores a truck id; it stays the empty string.
        assertEquals("", PrefRepository(activity).getTruckID())
    }
}

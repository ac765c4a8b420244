/*
 * Checks the main activity's drawer, profile header, logout and language choice, and what Load
 * data writes to the database. Tests build SelectByActivity after TestSupport.loggedIn() or
 * TestSupport.loadData(). They read results from views, toasts, preferences and TestSupport.dao,
 * calling the DAO's suspend functions through runBlocking.
 */
package com.telsario.pod_app

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.ui.main.view.activities.LoginActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main screen (drawer, profile header, logout, language) and Load data. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before fun setUp() = TestSupport.freshDatabase()

    @Test fun drawerShowsDriverNavigatesAndLogoutReturnsToLogin() {
        TestSupport.loggedIn()
        val activity = Robolectric.buildActivity(SelectByActivity::class.java).setup().get()
        val nav = activity.findViewById<NavigationView>(R.id.nav_view)
        val header = nav.getHeaderView(0).findViewById<TextView>(R.id.tv_username)
        TestSupport.waitFor("the driver in the header") { header.text.isNotEmpty() }
        // The header must show the name the server returns for this company and truck.
        assertEquals(TestSupport.server.profile("acme", "T100")["name"], header.text.toString())
        TestSupport.waitFor("the profile stored") {
            // runCatching turns a failed lookup into null while the profile is not yet stored, so
            // waitFor keeps polling instead of failing.
            runCatching { runBlocking { TestSupport.dao.getProfile("T100") }.name }.getOrNull() == header.text.toString()
        }

        val host = activity.supportFragmentManager.findFragmentById(R.id.container_Fragment) as NavHostFragment
        assertEquals(R.id.nav_selectby, host.navController.currentDestination?.id)
        // Each drawer item must reach its own destination. The list ends on nav_selectby, leaving
        // the activity where it started.
        for (item in listOf(R.id.nav_invoices, R.id.nav_history, R.id.nav_profile, R.id.nav_selectby)) {
            nav.menu.performIdentifierAction(item, 0)
            TestSupport.waitFor("drawer item shown") { host.navController.currentDestination?.id == item }
        }

        activity.findViewById<View>(R.id.logout).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // Logout opens the login screen and clears the stored truck id to the empty string.
        assertEquals("", PrefRepository(activity).getTruckID())
    }

    @Test fun loadDataStoresTheScheduleWithItsStatuses() {
        TestSupport.loadData()
        val invoices = runBlocking { TestSupport.dao.getInvoiceList() }
        assertEquals(16, invoices.size)
        // Of the 16 stored invoices, 15 have status 1 and make up the invoices list. The one with
        // status 3 is INV-1016, the history entry.
        assertEquals(15, invoices.count { it.status == 1 })
        assertEquals("INV-1016", invoices.single { it.status == 3 }.invoice)
        assertEquals(true, runBlocking { TestSupport.dao.getInvoiceDetails("INV-1001") }.isNotEmpty())
    }

    @Test fun loadDataWithoutInvoicesOrWithAnHttpErrorSaysSo() {
        // T300 has no invoices; "NOPE" makes the request fail. startsWith is used because the
        // error toast text may continue after the given prefix.
        for ((truck, toast) in listOf("T300" to "No records found", "NOPE" to "There might be Problem in loading data ")) {
            TestSupport.loggedIn(truck = truck)
            val activity = Robolectric.buildActivity(SelectByActivity::class.java).setup().get()
            val button = activity.findViewById<View>(R.id.btnLoadData)
            button.performClick()
            TestSupport.waitFor(toast) { ShadowToast.getTextOfLatestToast()?.startsWith(toast) == true }
            // Load data is enabled again after either failure.
            assertEquals(true, button.isEnabled)
        }
        // Neither failure stores any invoice.
        assertEquals(0, runBlocking { TestSupport.dao.getInvoiceList() }.size)
    }

    @Test fun languageChoiceIsStoredAndTheScreenFollowsIt() {
        TestSupport.loggedIn()
        val controller = Robolectric.buildActivity(SelectByActivity::class.java).setup()
        controller.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_language, 0)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Spinner position 1 is the choice stored as "ar".
        dialog.findViewById<Spinner>(R.id.spinner)!!.setSelection(1)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work posted by the OK click before the preference is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("ar", PrefRepository(controller.get()).getLanguage())
        // A newly built activity takes its locale from the stored choice.
        val recreated = Robolectric.buildActivity(SelectByActivity::class.java).setup().get()
        assertEquals("ar", recreated.resources.configuration.locales[0].language)
    }
}

/*
 * Drives the invoice screens of the main activity under Robolectric and checks what each screen
 * shows and starts. Each test starts from TestSupport.freshDatabase() and TestSupport.loadData(),
 * whose activity hosts its screens in a NavHostFragment. The private extensions resolve the host,
 * the current destination and the shown fragment's view. They read list rows by laying the
 * RecyclerView out by hand, so assertions follow on-screen order rather than adapter order.
 * Navigation goes through button clicks, drawer menu actions and onBackPressed, and
 * TestSupport.waitFor polls until asynchronous loads have landed.
 */
package com.telsario.pod_app

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.activities.InvoiceItemActivity
import com.telsario.pod_app.ui.main.view.activities.MapHolderActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import com.telsario.pod_app.ui.main.view.activities.SignatureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowToast
import java.util.Locale

/** The invoices list and search, the invoice detail and history, reached from Load data. */
@RunWith(RobolectricTestRunner::class)
class InvoicesTest {
    @Before fun setUp() = TestSupport.freshDatabase()

    /**
     * Every screen is a child of this NavHostFragment, so destination and screen both go through
     * it.
     */
    private val SelectByActivity.host get() = supportFragmentManager.findFragmentById(R.id.container_Fragment) as NavHostFragment
    /**
     * This is null while the controller has no current destination, so comparing it with an id
     * fails instead of throwing.
     */
    private val SelectByActivity.destination get() = host.navController.currentDestination?.id
    /** The shown fragment's view (the main screen's own toolbar also has a bt_copy_code). */
    private val SelectByActivity.screen: View get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The list's rows as laid out on screen, each by the text of [id]. */
    private fun View.rows(list: Int, id: Int = R.id.tv_invoice_code): List<String> {
        val recycler = findViewById<RecyclerView>(list)
        // A RecyclerView creates child views only after measure and layout. The 20000-pixel height
        // is tall enough for all fifteen rows in these tests to become children at once.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 20000)
        // Only laid-out children are read, in screen order, so a row the adapter holds but has not
        // laid out is missing from the result.
        return (0 until recycler.childCount).map { recycler.getChildAt(it).text(id) }
    }

    private fun SelectByActivity.openInvoices() = apply {
        screen.findViewById<View>(R.id.btnSearch).performClick()
        // Clicking only starts the load. The wait ends when the adapter holds the fifteen
        // undelivered invoices that the list tests expect.
        TestSupport.waitFor("the invoices listed") { screen.findViewById<RecyclerView>(R.id.recyclerSuggestion)?.adapter?.itemCount == 15 }
    }

    private fun SelectByActivity.openInvoice(invoice: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerSuggestion)
        // The row is located by its invoice code in laid-out order, so the invoice must be among
        // the children that rows() just laid out.
        list.getChildAt(screen.rows(R.id.recyclerSuggestion).indexOf(invoice)).performClick()
        TestSupport.waitFor("the detail of $invoice") { destination == R.id.nav_invoice_item }
        return screen
    }

    /**
     * Covers the list's content, its search, the empty result, clearing, voice input and the map
     * button, in that order on one screen.
     */
    @Test fun invoicesListSearchNoResultClearVoiceAndMap() {
        val activity = TestSupport.loadData().get().openInvoices()
        val screen = activity.screen
        // INV-1016 is absent from the list because it is the delivered invoice; it appears only
        // under history.
        assertEquals((1001..1015).map { "INV-$it" }, screen.rows(R.id.recyclerSuggestion))
        assertEquals(listOf("Acme Foods Ltd", "05/14/2024", "9.2 KG", "PKR 540"),
            listOf(R.id.tv_invoice_company, R.id.tv_invoice_total_value, R.id.tv_weight_value, R.id.tv_amountinexpand).map { screen.rows(R.id.recyclerSuggestion, it)[0] })

        val search = screen.findViewById<EditText>(R.id.et_search)
        search.setText("inv-101")
        // The click hits a row that still belongs to the unfiltered list. The next assertion shows
        // it does not navigate away.
        screen.findViewById<RecyclerView>(R.id.recyclerSuggestion).getChildAt(0).performClick()   // before the new list is laid out
        assertEquals(R.id.nav_invoices, activity.destination)
        // The search ignores case, so "inv-101" matches six codes, INV-1010 to INV-1015.
        assertEquals((1010..1015).map { "INV-$it" }, screen.rows(R.id.recyclerSuggestion))
        search.setText("INV-1016")   // delivered: not in this list
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.lyt_no_result, R.id.lyt_suggestion).map { screen.findViewById<View>(it).visibility })
        screen.findViewById<View>(R.id.bt_clear).performClick()
        assertEquals("", search.text.toString())
        // Clearing restores the full list and hides the clear button again.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(R.id.lyt_no_result, R.id.lyt_suggestion, R.id.bt_clear).map { screen.findViewById<View>(it).visibility })
        assertEquals(15, screen.rows(R.id.recyclerSuggestion).size)

        screen.findViewById<View>(R.id.ic_mic_no_animation).performClick()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The mic click creates a recognizer, and the latest one Robolectric tracks carries the
        // intent that was started.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.lastRecognizerIntent.action)
        // EXTRA_LANGUAGE is declared as an IETF tag string; a recognizer reads it with getStringExtra
        assertEquals(Locale.getDefault().toLanguageTag(), recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // The search field stays disabled while recognition runs and is enabled again once results
        // arrive.
        assertEquals(false, search.isEnabled)
        // Only the first of the two recognition results is put into the search field.
        recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("inv-1003", "in 1003")) })
        assertEquals("inv-1003", search.text.toString())
        assertEquals(true, search.isEnabled)
        assertEquals(listOf("INV-1003"), screen.rows(R.id.recyclerSuggestion))

        screen.findViewById<View>(R.id.fab).performClick()
        assertEquals(R.id.nav_show_routes, activity.destination)
    }

    /**
     * Covers one invoice without a phone number, then for another invoice the detail fields, its
     * items, the argument passed to the fragment, the panel toggles, the call permission flow,
     * tracking and the signature step.
     */
    @Test fun detailShowsTheInvoiceTogglesCallsTracksAndSigns() {
        val activity = TestSupport.loadData().get().openInvoices()
        // INV-1003 has no phone number, so Call only shows a toast and requests no permission.
        activity.openInvoice("INV-1003").findViewById<View>(R.id.bt_call).performClick()
        assertEquals("No phone number provided", ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        // Both conditions are needed, because the destination changes before the list is filled
        // again.
        TestSupport.waitFor("the invoices again") { activity.destination == R.id.nav_invoices && activity.screen.rows(R.id.recyclerSuggestion).size == 15 }

        val detail = activity.openInvoice("INV-1002")
        assertEquals(listOf("T100", "INV-1002", "05/11/2024", "PKR 14,200", "Shop 11, University Road, Karachi", "Crescent Mart"),
            listOf(R.id.tv_amount, R.id.tv_invoice_code, R.id.tv_invoice_date, R.id.tv_amount_REAL, R.id.textView8, R.id.tv_CustomerName).map { detail.text(it) })
        assertEquals(listOf("ITM-300", "ITM-400"), detail.rows(R.id.recyclerItems, R.id.tv_item_id))
        // Reads the parcelable that the detail fragment received under "INVOICE", so the items on
        // screen can be matched against the ones passed in.
        val passed = activity.host.childFragmentManager.primaryNavigationFragment!!.requireArguments().getParcelable<Value>("INVOICE")!!
        assertEquals(listOf("ITM-300", "ITM-400"), passed.invoiceDetails.map { it.itemId })
        for ((toggle, panel) in listOf(R.id.bt_toggle_items to R.id.lyt_expand_items, R.id.bt_toggle_address to R.id.lyt_expand_address,
                R.id.bt_toggle_description to R.id.lyt_expand_description)) {
            val shown = detail.findViewById<View>(panel).visibility
            detail.findViewById<View>(toggle).performClick()
            // VISIBLE is 0 and GONE is 8, so 8 minus the current state gives the other one. A
            // panel at 0 must become 8, and one at 8 must become 0.
            assertEquals(View.VISIBLE + View.GONE - shown, detail.findViewById<View>(panel).visibility)
            detail.findViewById<View>(toggle).performClick()
            assertEquals(shown, detail.findViewById<View>(panel).visibility)
        }

        val shadow = shadowOf(activity)
        detail.findViewById<View>(R.id.bt_call).performClick()
        // Without the permission, the first Call asks for CALL_PHONE and starts nothing.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadow.lastRequestedPermission.requestedPermissions.toList())
        val denied = shadow.lastRequestedPermission
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true)
        detail.findViewById<View>(R.id.bt_call).performClick()   // denied once: asked again
        // A new request object shows that the second click asked again instead of reusing the
        // earlier one.
        assertNotSame(denied, shadow.lastRequestedPermission)
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadow.lastRequestedPermission.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        detail.findViewById<View>(R.id.bt_call).performClick()
        // Once the permission is granted, Call starts ACTION_CALL with the number as a tel: URI.
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_CALL to "tel:+92-300-1234501", it.action to it.data.toString()) }

        detail.findViewById<View>(R.id.bt_track).performClick()
        assertEquals(MapHolderActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        detail.findViewById<View>(R.id.bt_copy_code).performClick()
        assertEquals(SignatureActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        // Besides opening SignatureActivity, the copy-code button stores the invoice code in
        // preferences.
        assertEquals("INV-1002", PrefRepository(activity).getInvoiceID())
    }

    /**
     * History reaches the detail through a separate InvoiceItemActivity instead of a fragment, and
     * delivered invoices there refuse signing and tracking.
     */
    @Test fun historyListsDeliveredOnlyAndOpensTheDetailActivity() {
        val activity = TestSupport.loadData().get()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_history, 0)
        // Waits for the adapter as well, since the destination changes before the load sets the
        // list.
        TestSupport.waitFor("history listed") { activity.destination == R.id.nav_history && activity.screen.findViewById<RecyclerView>(R.id.recyclerSuggestion).adapter != null }
        val screen = activity.screen
        assertEquals(listOf("INV-1016"), screen.rows(R.id.recyclerSuggestion))
        // In history rows, the field used for the date in the list shows the delivery timestamp.
        assertEquals(listOf("Synced", "2024-05-13T16:42:00Z"), listOf(R.id.tv_status_value, R.id.tv_invoice_total_value).map { screen.rows(R.id.recyclerSuggestion, it)[0] })

        screen.findViewById<RecyclerView>(R.id.recyclerSuggestion).getChildAt(0).performClick()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(InvoiceItemActivity::class.java.name, open.component?.className)
        assertEquals(listOf("ITM-100"), open.getParcelableExtra<Value>("INVOICE")!!.invoiceDetails.map { it.itemId })
        // Builds the detail activity from the very intent the click produced, so it sees the same
        // "INVOICE" extra.
        val detailActivity = Robolectric.buildActivity(InvoiceItemActivity::class.java, open).setup().get()
        val detail = detailActivity.window.decorView
        assertEquals(listOf("INV-1016", "05/11/2024", "PKR 540"), listOf(R.id.tv_invoice_code, R.id.tv_invoice_date, R.id.tv_amount_REAL).map { detail.text(it) })
        detail.findViewById<View>(R.id.bt_copy_code).performClick()
        assertEquals("Order has been delivered", ShadowToast.getTextOfLatestToast())
        detail.findViewById<View>(R.id.bt_track).performClick()
        assertEquals("Tracking not available", ShadowToast.getTextOfLatestToast())
        shadowOf(detailActivity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true)
        // With the rationale flag set, Call in this activity requests CALL_PHONE again.
        detail.findViewById<View>(R.id.bt_call).performClick()   // denied once before: asked again
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(detailActivity).lastRequestedPermission?.requestedPermissions?.toList())

        activity.onBackPressed()
        // History was opened from the drawer on nav_selectby, so back returns there.
        assertEquals(R.id.nav_selectby, activity.destination)
    }

    /**
     * Types into the search on both lists before their loads have finished, then closes the
     * activity while a history load is pending. The last part asserts nothing, so the test fails
     * only if something throws.
     */
    @Test fun searchTypedOrScreenClosedBeforeTheLoadFinishes() {
        val controller = TestSupport.loadData()
        val activity = controller.get()
        activity.screen.findViewById<View>(R.id.btnSearch).performClick()
        // Runs the navigation at once instead of waiting, so screen is the new fragment while its
        // load is still pending.
        activity.host.childFragmentManager.executePendingTransactions()
        activity.screen.findViewById<EditText>(R.id.et_search).setText("inv-1003")
        // The filter typed before the load finished must still be applied once the rows arrive.
        TestSupport.waitFor("the invoices filtered") { activity.screen.rows(R.id.recyclerSuggestion) == listOf("INV-1003") }
        assertEquals(View.VISIBLE, activity.screen.findViewById<View>(R.id.lyt_suggestion).visibility)

        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        menu.performIdentifierAction(R.id.nav_history, 0)
        activity.host.childFragmentManager.executePendingTransactions()
        activity.screen.findViewById<EditText>(R.id.et_search).setText("inv-1016")
        TestSupport.waitFor("history filtered") { activity.screen.rows(R.id.recyclerSuggestion) == listOf("INV-1016") }
        assertEquals(View.VISIBLE, activity.screen.findViewById<View>(R.id.lyt_suggestion).visibility)

        // history opened again and the screen closed (e.g. turned) before its load is shown
        menu.performIdentifierAction(R.id.nav_selectby, 0)
        activity.host.childFragmentManager.executePendingTransactions()
        menu.performIdentifierAction(R.id.nav_history, 0)
        activity.host.childFragmentManager.executePendingTransactions()
        // The sleep gives work off the main thread time to finish, so its results are queued when
        // the activity is destroyed. Idling the main looper then delivers them to the closed
        // screen.
        Thread.sleep(500)
        controller.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}

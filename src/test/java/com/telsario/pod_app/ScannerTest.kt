/*
 * Tests the scanner activity: a QR code for a stored invoice opens its detail screen with the
 * invoice as a parcelable extra, an unknown code returns to the main screen with a toast, and a
 * missing camera permission is asked for. Camera frames are PNG files in a temporary folder whose
 * path is set in the CameraSource.FRAMES_PROPERTY system property, and tearDown clears it so no
 * test sees another's frames. scan opens the scanner as the main screen's button would, creates
 * its preview surface so the camera starts, and waits for the screen it opens.
 */
package com.telsario.pod_app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.CameraSource
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.activities.InvoiceItemActivity
import com.telsario.pod_app.ui.main.view.activities.ScannerActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The barcode scanner. */
@RunWith(RobolectricTestRunner::class)
class ScannerTest {
    /**
     * Each test's folders are deleted after it.
     */
    @get:Rule val tmp = TemporaryFolder()

    @Before fun setUp() = TestSupport.freshDatabase()
    @After fun tearDown() { System.clearProperty(CameraSource.FRAMES_PROPERTY) }

    private val app get() = TestSupport.context as android.app.Application

    /** One camera frame: a QR image of [text], made here. */
    private fun cameraShows(text: String) {
        // A new folder for each frame, so the property names a folder holding only this one image.
        val dir = tmp.newFolder()
        // A 240 by 240 QR matrix, drawn below pixel by pixel in black and white.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        dir.resolve("frame.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(CameraSource.FRAMES_PROPERTY, dir.path)
    }

    /** Opens the scanner from the main screen's Scan button, makes its preview surface and waits for what it opens. */
    private fun scan(main: SelectByActivity): Intent {
        main.findViewById<View>(R.id.btnScan).performClick()
        val scannerIntent = shadowOf(main).nextStartedActivity
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, scannerIntent).setup().get()
        val holder = shadowOf(scanner.findViewById<SurfaceView>(R.id.cameraSurfaceView)).fakeSurfaceHolder
        // Calling each registered callback's surfaceCreated acts as the preview surface appearing.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        var next: Intent? = null
        // ScannerActivity starts the screen and then finishes, both from a coroutine: wait for both
        TestSupport.waitFor("the scanner to open a screen and finish") {
            // nextStartedActivity removes the intent from the queue, so the first one seen is
            // kept; reading it again would give null.
            if (next == null) next = shadowOf(scanner).nextStartedActivity
            next != null && scanner.isFinishing
        }
        return next!!
    }

    @Test fun storedInvoiceOpensItsDetailAndUnknownCodeReturnsWithTheInvalidCodeToast() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = TestSupport.loadData().get()

        cameraShows("INV-1001")
        val detailIntent = scan(main)
        assertEquals(InvoiceItemActivity::class.java.name, detailIntent.component?.className)
        // Read as InvoiceItemActivity reads it, after the trip through a parcel that a device makes.
        val parcel = android.os.Parcel.obtain().apply { writeBundle(detailIntent.extras); setDataPosition(0) }
        // Value's class loader lets the bundle recreate the parcelable.
        val invoice = parcel.readBundle(Value::class.java.classLoader)!!.getParcelable<Value>("INVOICE")!!
        parcel.recycle()
        assertEquals("INV-1001", invoice.invoice)
        assertEquals(1, invoice.status)
        val lines = runBlocking { TestSupport.dao.getInvoiceDetails("INV-1001") }
        assertTrue(lines.isNotEmpty())
        // The extra's lines must match Room's lines for the invoice by item id and name, in the
        // same order.
        assertEquals(lines.map { it.itemId to it.name }, invoice.invoiceDetails.map { it.itemId to it.name })
        assertTrue(invoice.invoiceDetails.all { it.invoice == "INV-1001" })
        val detail = Robolectric.buildActivity(InvoiceItemActivity::class.java, detailIntent).setup().get()
        assertEquals("INV-1001", detail.findViewById<TextView>(R.id.tv_invoice_code).text.toString())
        assertEquals(lines.size, detail.findViewById<RecyclerView>(R.id.recyclerItems).adapter!!.itemCount)

        cameraShows("INV-9999")
        val backIntent = scan(main)
        assertEquals(SelectByActivity::class.java.name, backIntent.component?.className)
        // The toast is checked after the main screen has started from the returned intent.
        Robolectric.buildActivity(SelectByActivity::class.java, backIntent).setup()
        assertEquals("Invalid QR Code , Invoice not found", ShadowToast.getTextOfLatestToast())
    }

    @Test fun withoutCameraThePermissionIsAskedDenialSaysSoAndAGrantSetsTheCameraUp() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        val request = shadowOf(scanner).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Denial shows a toast and registers no surface callback, so the camera is not set up.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        val holder = shadowOf(scanner.findViewById<SurfaceView>(R.id.cameraSurfaceView)).fakeSurfaceHolder
        assertTrue(holder.callbacks.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // A grant on the same activity registers exactly one surface callback.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, holder.callbacks.size)
    }
}

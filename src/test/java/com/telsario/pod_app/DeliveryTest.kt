/*
 * Robolectric tests that drive the delivery flow through real activities and dialogs. setUp gives
 * each test an empty database, freshly started content providers (and so a new WorkManager),
 * granted camera and storage permissions and a resolvable capture intent. Helpers build the flow
 * step by step: signAndSave draws a stroke and opens the delivery dialog, addPhotos answers the
 * picker the dialog started with a gallery or camera result, and deliverWithTwoPhotos chains them
 * into a submitted delivery. The worker tests run each worker directly, first while the stub
 * server refuses the request and then normally, and check the Room flags and what the server
 * received.
 */
package com.telsario.pod_app

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.work.ListenableWorker.Result
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestListenableWorkerBuilder
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.ui.main.view.activities.ConfirmationActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import com.telsario.pod_app.ui.main.view.activities.SignatureActivity
import com.telsario.pod_app.ui.main.view.fragments.DialogSignFragment
import com.telsario.pod_app.utils.worker.BackgroundImagesUpload
import com.telsario.pod_app.utils.worker.MyBackgroundWorker
import com.telsario.pod_app.network.api.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Signature pad, delivery dialog with package photos, the two sync workers, confirmation.
 * Native graphics: the pad draws real strokes and the photos are real JPEGs. The deliveries use
 * truck T200 (acme), so the T100 schedule other tests count stays as seeded on the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeliveryTest {
    /**
     * Item positions in the source chooser that addPhotos clicks: the first entry is the gallery,
     * the second the camera.
     */
    private val gallery = 0
    private val camera = 1

    @Before fun setUp() {
        TestSupport.freshDatabase()
        startContentProviders()
        // With everything granted, PermissionManager.checkPermission calls back true at once, so
        // no permission request is launched during the tests.
        shadowOf(TestSupport.context as Application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // a camera app on the device, so that the dialog's capture intent resolves
        val cameraApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Capture" } }
        shadowOf(TestSupport.context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp)
    }

    /**
     * Android creates the manifest's content providers when the app's process starts; Robolectric
     * creates them only when one is asked for. One of them is androidx.startup's
     * InitializationProvider, which initialises WorkManager. WorkManager and androidx.startup keep
     * one instance per process, so each test starts with new ones (as freshDatabase does for Room).
     */
    private fun startContentProviders() {
        // Clears the static singletons of WorkManager and AppInitializer by reflection, so the
        // providers created below initialise new ones for this test instead of reusing the
        // previous test's.
        for ((type, fields) in listOf(WorkManagerImpl::class.java to listOf("sDefaultInstance", "sDelegatedInstance"), AppInitializer::class.java to listOf("sInstance")))
            for (name in fields) type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        val app = TestSupport.context
        // Each provider declared in the manifest is created with its ProviderInfo, as the system
        // would do at process start.
        for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
    }

    /**
     * Runs everything posted to the main looper, such as fragment transactions and LiveData
     * updates, so later assertions see their effects.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** One stroke across the pad, by touch events. */
    private fun sign(pad: View) {
        // Three events 10 ms apart, from (20,20) through (80,60) to (140,60), make one continuous
        // stroke.
        val t = SystemClock.uptimeMillis()
        val points = listOf(Triple(MotionEvent.ACTION_DOWN, 20f, 20f), Triple(MotionEvent.ACTION_MOVE, 80f, 60f), Triple(MotionEvent.ACTION_UP, 140f, 60f))
        points.forEachIndexed { i, (action, x, y) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, y, 0)) }
    }

    /**
     * Samples every second pixel in each direction, a quarter of the bitmap: a 200x100 pad gives
     * 100x50 = 5000 samples, and any exactly black one counts as ink.
     */
    private fun hasInk(bitmap: Bitmap) = (0 until bitmap.width step 2).any { x -> (0 until bitmap.height step 2).any { y -> bitmap.getPixel(x, y) == Color.BLACK } }

    /** Opens the signature screen, signs and saves: the delivery dialog. */
    private fun signAndSave(): DialogSignFragment {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and respond to clicks.
        val activity = Robolectric.buildActivity(SignatureActivity::class.java).setup().get()
        sign(activity.findViewById(R.id.signature_pad))
        activity.findViewById<View>(R.id.save_button).performClick()
        idle()
        // The cast fails the test if saving did not add the dialog under this tag.
        return activity.supportFragmentManager.findFragmentByTag("DialogSignFragment") as DialogSignFragment
    }

    /** A photo in the device's gallery (Robolectric's media store), as a picker hands it back. */
    private fun galleryPhoto(name: String, color: Int): Uri {
        val resolver = TestSupport.context.contentResolver
        // Robolectric's media store returns a content Uri the app can open, as a picker's result
        // would carry.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        })!!
        // A solid-colour 64x48 JPEG; the delivery test later checks the stored copy keeps these
        // dimensions.
        resolver.openOutputStream(uri)!!.use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return uri
    }

    private fun picked(vararg uris: Uri) = Intent().apply {
        // One Uri goes in data and several in clipData, as a picker returns a single or a multiple
        // selection.
        if (uris.size == 1) data = uris[0]
        else clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
    }

    /**
     * A capture without an output file returns only a small Bitmap in the "data" extra, so no file
     * is involved.
     */
    private fun captured() = Intent().putExtra("data", Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })

    private fun tiles(dialog: DialogSignFragment): List<View> {
        val grid = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerSuggestion)
        // A hidden grid counts as no tiles, so before the first photo callers get an empty list.
        return if (grid.visibility != View.VISIBLE) emptyList() else (0 until grid.childCount).map { grid.getChildAt(it) }
    }
    /**
     * Photo tiles are the children whose image frame is visible.
     */
    private fun photoTiles(dialog: DialogSignFragment) = tiles(dialog).filter { it.findViewById<View>(R.id.fl_image1).visibility == View.VISIBLE }
    /**
     * The tile showing the add frame; null when there is none, and also when more than one shows
     * it.
     */
    private fun addTile(dialog: DialogSignFragment) = tiles(dialog).singleOrNull { it.findViewById<View>(R.id.fl_add_new_image).visibility == View.VISIBLE }

    /** Taps the upload panel (or the grid's add tile), chooses gallery or camera and hands [result] back to the picker the dialog launched. */
    private fun addPhotos(dialog: DialogSignFragment, source: Int, result: Intent) {
        val panel = dialog.requireView().findViewById<View>(R.id.ll_uploadPhotos)
        (if (panel.visibility == View.VISIBLE) panel else addTile(dialog)!!).performClick()
        // clickOnItem(source) picks the gallery or the camera entry by position.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(source)
        val activity = dialog.requireActivity()
        // Picking an entry starts an activity for result; taking it from the shadow lets the test
        // check its action and then answer that exact request.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(if (source == gallery) Intent.ACTION_PICK else MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // receiveResult matches the intent to the request code it was started with, so the result
        // reaches the launcher that started it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
    }

    /**
     * The !! fails the test when the invoice is not stored.
     */
    private fun stored(invoice: String): Invoice = runBlocking { TestSupport.dao.getInvoice(invoice) }!!

    /** Truck T200's schedule loaded, the invoice's signature screen opened (its detail screen stores the invoice first), signed, two photos, submitted. */
    private fun deliverWithTwoPhotos(invoice: String): SignatureActivity {
        // insertImage is an UPDATE, so the invoice row must exist first; without the schedule the
        // delivery would change nothing and the status wait below would time out.
        TestSupport.loadData(truck = "T200", last = "INV-2002")
        // Chooses the invoice the delivery is recorded against before the signature screen opens.
        PrefRepository(TestSupport.context).setInvoiceID(invoice)
        val dialog = signAndSave()
        val activity = dialog.requireActivity() as SignatureActivity
        addPhotos(dialog, gallery, picked(galleryPhoto("parcel1.jpg", Color.RED)))
        addPhotos(dialog, camera, captured())
        dialog.requireView().findViewById<EditText>(R.id.name).setText("Sana Malik")
        dialog.requireView().findViewById<EditText>(R.id.comment).setText("Two boxes at the back door")
        dialog.requireView().findViewById<View>(R.id.btnScan).performClick()
        idle()
        // The store has not finished when idle() returns, so the test polls the database until the
        // invoice reaches status 2.
        TestSupport.waitFor("the delivery stored") { stored(invoice).status == 2 }
        return activity
    }

    /** Runs [work] while the API answers 404 (a company it does not know), and waits for the refused request. */
    private fun refusedWhile(work: () -> Unit) {
        // Counts earlier requests to the unknown company path, so the wait only passes on a new
        // one.
        val before = TestSupport.server.requests().count { it.contains("/ghost/") }
        RetrofitClient.hostSelectionInterceptor.setHost("ghost")
        try {
            work()
            TestSupport.waitFor("the refused request") { TestSupport.server.requests().count { it.contains("/ghost/") } > before }
        } finally {
            // Restoring in finally brings the normal host back even when the work or the wait
            // fails, so the rest of the test reaches the server.
            RetrofitClient.hostSelectionInterceptor.setHost("acme")
        }
    }

    /**
     * listOfNotNull drops empty slots, so two photos give a two-element list in slot order.
     */
    private fun photoNames(invoice: Invoice) = listOfNotNull(invoice.packageImageName1, invoice.packageImageName2, invoice.packageImageName3, invoice.packageImageName4, invoice.packageImageName5)

    @Test fun padSavesOnlyASignatureAndClearEmptiesIt() {
        val activity = Robolectric.buildActivity(SignatureActivity::class.java).setup().get()
        val pad = activity.findViewById<se.warting.signatureview.views.SignaturePad>(R.id.signature_pad)
        val save = activity.findViewById<View>(R.id.save_button)

        save.performClick()
        // Saving an empty pad only shows a toast.
        assertEquals("Please sign first", ShadowToast.getTextOfLatestToast())
        sign(pad)
        activity.findViewById<View>(R.id.clear_button).performClick()
        // Clear must wipe the stroke: no black sample is left.
        assertTrue(!hasInk(pad.getSignatureBitmap()))
        save.performClick()
        // A second toast: a cleared pad is refused like an empty one.
        assertEquals(2, ShadowToast.shownToastCount())
        idle()
        // No dialog appeared even after pending transactions ran.
        assertNull(activity.supportFragmentManager.findFragmentByTag("DialogSignFragment"))

        sign(pad)
        save.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogSignFragment") as DialogSignFragment
        assertTrue(dialog.dialog!!.isShowing)
        // The signature reaches the dialog as encoded image bytes under the BYTEARRAY argument.
        val png = dialog.requireArguments().getByteArray("BYTEARRAY")!!
        val signature = BitmapFactory.decodeByteArray(png, 0, png.size)
        // Same size as the pad, with a white pixel five in from the bottom-right corner: the whole
        // pad on a white background, not a crop of the stroke.
        assertEquals(listOf(pad.width, pad.height, Color.WHITE), listOf(signature.width, signature.height, signature.getPixel(pad.width - 5, pad.height - 5)))
        // The stroke survives encoding and decoding.
        assertTrue(hasInk(signature))
    }

    @Test fun dialogNeedsNameAndCommentAndTakesAtMostFivePhotos() {
        // Only a login is needed: in this test submitting never gets past validation, so no
        // invoice row is touched.
        TestSupport.loggedIn(truck = "T200")
        val dialog = signAndSave()
        val view = dialog.requireView()
        val name = view.findViewById<EditText>(R.id.name)
        val comment = view.findViewById<EditText>(R.id.comment)
        val submit = view.findViewById<View>(R.id.btnScan)

        submit.performClick()
        // One tap validates both fields, each showing its own error.
        assertEquals(listOf("Name is required", "Comment is required"), listOf(name.error, comment.error))
        name.setText("Sana Malik")
        // Typing into the name clears its error at once.
        assertNull(name.error)
        submit.performClick()
        assertEquals(listOf(null, "Comment is required"), listOf(name.error, comment.error))
        idle()
        assertTrue(dialog.dialog!!.isShowing)
        // Failed validation keeps the dialog open and starts no activity.
        assertNull(shadowOf(dialog.requireActivity()).nextStartedActivity)

        addPhotos(dialog, gallery, picked(galleryPhoto("parcel1.jpg", Color.RED)))
        // After the first photo the upload panel gives way to the grid.
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_uploadPhotos).visibility)
        addPhotos(dialog, camera, captured())
        assertEquals(2, photoTiles(dialog).size)
        // With two photos the grid still offers an add tile.
        assertNotNull(addTile(dialog))
        addPhotos(dialog, gallery, picked(galleryPhoto("parcel2.jpg", Color.BLUE), galleryPhoto("parcel3.jpg", Color.CYAN), galleryPhoto("parcel4.jpg", Color.YELLOW)))
        // Three picked at once bring the count to five, the limit, and the add tile goes away.
        assertEquals(5, photoTiles(dialog).size)
        assertNull(addTile(dialog))
        // Gallery photos keep their file names in order; the camera photo's entry is dropped by
        // the null and prefix filters.
        assertEquals(listOf("parcel1.jpg", "parcel2.jpg", "parcel3.jpg", "parcel4.jpg"), dialog.imageItemList.mapNotNull { it.fileName }.filter { it.startsWith("parcel") })

        photoTiles(dialog)[0].findViewById<View>(R.id.delete1).performClick()
        idle()
        // Deleting one tile brings the count back to four.
        assertEquals(4, photoTiles(dialog).size)
        assertNotNull(addTile(dialog))
        addPhotos(dialog, gallery, picked(galleryPhoto("parcel5.jpg", Color.GRAY), galleryPhoto("parcel6.jpg", Color.MAGENTA)))
        // Two more would make six, so the whole selection is refused with a toast and none is
        // added.
        assertEquals("You can't upload more than 5 images", ShadowToast.getTextOfLatestToast())
        assertEquals(4, photoTiles(dialog).size)
        // laid out again (as when the keyboard opens), the grid still offers the add tile
        view.findViewById<View>(R.id.recyclerSuggestion).requestLayout()
        idle()
        // The add tile still shows after the relayout.
        assertNotNull(addTile(dialog))
        // a quick second tap on the same tile, before the grid is laid out again, deletes nothing more
        photoTiles(dialog)[0].findViewById<View>(R.id.delete1).apply { performClick(); performClick() }
        idle()
        // Only one of the two taps took effect: four down to three.
        assertEquals(3, photoTiles(dialog).size)
    }

    @Test fun submitStoresTheDeliveryWritesThePhotosAndEnqueuesBothWorkers() {
        val activity = deliverWithTwoPhotos("INV-2002")
        // Submitting starts the confirmation screen and closes the signature screen.
        assertEquals(ConfirmationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)

        val invoice = stored("INV-2002")
        // Both date columns get the same value, since insertImage writes its deliveredDate to
        // each; the test expects today's date in MM/dd/yyyy.
        val today = SimpleDateFormat("MM/dd/yyyy").format(Date())
        assertEquals(listOf("Sana Malik", "Two boxes at the back door", today, today, "acme"),
            listOf(invoice.name, invoice.comment, invoice.DeliveredDate, invoice.actualDateOfDelivery, invoice.apiCompany))
        // The signature is stored Base64-encoded in the image column.
        val png = Base64.decode(invoice.image, Base64.DEFAULT)
        assertTrue(hasInk(BitmapFactory.decodeByteArray(png, 0, png.size)))
        val names = photoNames(invoice)
        assertEquals(2, names.size)
        // Names follow digits_T200_source name: the gallery photo keeps parcel1.jpg, and the
        // camera photo gets some other .jpg name; the list is the failure message.
        assertTrue(names.toString(), names[0].matches(Regex("\\d+_T200_parcel1\\.jpg")) && names[1].matches(Regex("\\d+_T200_.+\\.jpg")))
        val folder = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "acme/T200")
        // The photos are written to the app's external Pictures folder per company and truck, and
        // that folder holds exactly these files.
        assertEquals(names.toSet(), folder.list()!!.toSet())
        // The gallery photo is stored at its original 64x48.
        assertEquals(listOf(64, 48), BitmapFactory.decodeFile(File(folder, names[0]).path).let { listOf(it.width, it.height) })

        val work = WorkManager.getInstance(activity)
        for ((tag, worker) in listOf("work-tag" to MyBackgroundWorker::class.java, "work-image" to BackgroundImagesUpload::class.java)) {
            // Exactly one request per tag, enqueued and not yet run; WorkManager also tags each
            // request with its worker class name, which ties each tag to its worker.
            val info = work.getWorkInfosByTag(tag).get().single()
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            assertTrue(info.tags.contains(worker.name))
        }
    }

    @Test fun signatureWorkerSendsTheDeliveryAndMarksItSynced() {
        deliverWithTwoPhotos("INV-2001")
        val invoice = stored("INV-2001")
        val context = TestSupport.context
        // while the server refuses the delivery it stays pending and the worker asks for a retry
        refusedWhile { assertEquals(Result.retry(), runBlocking { TestListenableWorkerBuilder<MyBackgroundWorker>(context).build().doWork() }) }
        assertEquals(2, stored("INV-2001").status)
        // Against the normal host the same worker succeeds and the invoice moves to status 3.
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<MyBackgroundWorker>(context).build().doWork() })
        assertEquals(3, stored("INV-2001").status)

        val sent = TestSupport.server.deliveries().single { it.invoice() == "INV-2001" }
        // The payload pairs the truck and delivery fields with the invoice's dataAreaId and the
        // stored photo names in slot order.
        assertEquals(listOf("T200", "acm", "Sana Malik", "Two boxes at the back door", invoice.actualDateOfDelivery, photoNames(invoice)),
            listOf(sent.truckId(), sent.dataAreaId(), sent.name(), sent.comment(), sent.actualDateOfDelivery(), sent.packageImages()))
        // Base64.DEFAULT inserts line breaks; the server gets the signature without them, so
        // whitespace is stripped before comparing.
        assertEquals(invoice.image!!.replace(Regex("\\s"), ""), sent.signatureData())
        assertEquals("delivered", TestSupport.server.deliveryStatus("acme", "INV-2001"))
        // With nothing left at status 2, a further run still reports success.
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<MyBackgroundWorker>(context).build().doWork() })

        // what History lists: delivered and synced invoices, with their status
        assertEquals(3, runBlocking { TestSupport.dao.getInvoiceListCompleted() }.single { it.invoice == "INV-2001" }.status)
    }

    @Test fun imageWorkerUploadsTheStoredPhotoFilesAndMarksThemUploaded() {
        deliverWithTwoPhotos("INV-2002")
        val names = photoNames(stored("INV-2002"))
        val context = TestSupport.context
        refusedWhile { assertEquals(Result.retry(), runBlocking { TestListenableWorkerBuilder<BackgroundImagesUpload>(context).build().doWork() }) }
        // While refused, the worker asks for a retry and the photos stay marked not uploaded.
        assertEquals(0, stored("INV-2002").isUploaded)
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<BackgroundImagesUpload>(context).build().doWork() })
        // Once the flag is 1, PackageImagesReadyforUpload no longer returns this invoice.
        assertEquals(1, stored("INV-2002").isUploaded)

        for (name in names) {
            // Each photo reaches the server under the company's packageimages folder with its
            // stored name.
            val bytes = TestSupport.server.file("acme/packageimages/$name")
            assertNotNull(name, bytes)
            val local = BitmapFactory.decodeFile(File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "acme/T200/$name").path)
            val sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // Compares dimensions of the local file and the uploaded copy rather than bytes, so a
            // re-encoded upload still passes.
            assertEquals(listOf(local.width, local.height), listOf(sent.width, sent.height))
        }
        // With no photos pending, a further run still succeeds.
        assertEquals(Result.success(), runBlocking { TestListenableWorkerBuilder<BackgroundImagesUpload>(context).build().doWork() })
    }

    @Test fun confirmationButtonReturnsToTheMainScreen() {
        // Logged in first, since the main screen requests the profile with the saved truck and
        // company.
        TestSupport.loggedIn()
        val activity = Robolectric.buildActivity(ConfirmationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btnLoadData).performClick()
        // The button starts the main screen and finishes this one, so back does not return to the
        // confirmation.
        assertEquals(SelectByActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}

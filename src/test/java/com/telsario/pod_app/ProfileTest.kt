/*
 * Tests the profile screen reached from the main screen's drawer: showing the stored profile,
 * editing it with empty-field checks, and uploading a picture from the gallery or the camera.
 * openProfile logs in, waits until the profile row exists in Room, navigates, then waits for the
 * fields to fill, because network and Room answer on other threads. Pictures pass through the
 * Media content provider: a test inserts an entry, writes an image file behind its URI and hands
 * that URI back as the pick or capture result. Assertions check toasts, view state, the profile
 * and files held by the test API server, and Room. Tests that change global state (the
 * uncaught-exception handler, proxy system properties) restore it in finally blocks.
 */
package com.telsario.pod_app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.navigation.NavigationView
import com.telsario.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import com.telsario.pod_app.ui.main.view.fragments.ProfileFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import javax.imageio.ImageIO

/** The profile screen (view, edit, picture), reached from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /** The gallery's side of MediaStore: each image is a file served by content URI. */
    class Media : ContentProvider() {
        /**
         * Keys are content URIs as strings, each mapped to its backing temp file; a mutableMapOf
         * keeps insertion order, so the last key is the newest entry, and getValue throws for an
         * unknown URI.
         */
        val files = mutableMapOf<String, File>()
        override fun onCreate() = true
        /**
         * Numbers each entry from the map size: the first insert under a base URI yields base/1
         * and the second base/2, each backed by a new empty temp file.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            Uri.withAppendedPath(uri, "${files.size + 1}").also { files[it.toString()] = File.createTempFile("media", ".jpg") }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files.getValue(uri.toString()), ParcelFileDescriptor.parseMode(mode))
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        /**
         * Every URI reports image/jpeg, whatever file stands behind it.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    }

    /**
     * Clears the shared Room instance so each test starts from an empty store.
     */
    @Before fun setUp() = TestSupport.freshDatabase()

    /**
     * A getter through PodDatabase.getInstance, so it reaches the instance created after
     * freshDatabase cleared the old one.
     */
    private val dao get() = TestSupport.dao

    /** Logs in, opens the main screen, waits for the stored profile and opens Profile from the drawer. */
    private fun openProfile(truck: String, stored: () -> Unit = {}): ProfileFragment {
        TestSupport.loggedIn(truck = truck)
        val activity = Robolectric.buildActivity(SelectByActivity::class.java).setup().get()
        // getProfile fails while the main screen has not yet stored the row; runCatching turns
        // that failure into "not yet", so the loop keeps polling.
        TestSupport.waitFor("the profile stored") { runCatching { runBlocking { dao.getProfile(truck) }.name }.getOrNull() != null }
        // Runs once the row exists and before the screen opens, so it can change the row that the
        // screen then reads.
        stored()
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_profile, 0)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_Fragment) as NavHostFragment
        TestSupport.waitFor("the profile screen") { host.childFragmentManager.primaryNavigationFragment is ProfileFragment }
        val fragment = host.childFragmentManager.primaryNavigationFragment as ProfileFragment
        // The fields fill asynchronously; a non-empty username is taken to mean they are done.
        TestSupport.waitFor("the fields filled") { text(fragment, R.id.username).isNotEmpty() }
        return fragment
    }

    /**
     * Goes through requireView, which throws once the fragment's view has been destroyed.
     */
    private fun <T : View> view(f: ProfileFragment, id: Int): T = f.requireView().findViewById(id)
    private fun text(f: ProfileFragment, id: Int) = view<TextView>(f, id).text.toString()

    /** View: the fields come from Room; a stored picture URL that fails to load leaves ic_user, spinner hidden. */
    @Test fun showsTheStoredProfile() {
        // Replaces the api/v1/ part of the base URL, so a URL ending api/v1/ becomes one ending
        // files/acme/profile/missing.png on the same server.
        val missing = TestSupport.server.baseUrl().replace("api/v1/", "files/acme/profile/missing.png")
        val f = openProfile("T100") { runBlocking { dao.insertImageinProfile(missing, "T100") } }
        val seed = TestSupport.server.profile("acme", "T100")
        // Expected values come from the server's seeded profile, listed in the same order as the
        // five views below, and the truck field must show the logged-in truck.
        assertEquals(listOf(seed["name"], "T100", seed["licenseNo"], seed["phone"], seed["address"]),
            listOf(R.id.username, R.id.ti_truckid, R.id.ti_license, R.id.ti_phone, R.id.ti_address).map { text(f, it) })
        // In view mode the fields are disabled.
        assertEquals(false, view<View>(f, R.id.username).isEnabled)
        val picture = view<ImageView>(f, R.id.profile_image)
        TestSupport.waitFor("the picture's outcome") { picture.drawable != null }
        // createdFromResId shows that the ic_user placeholder is still set after the failed load.
        assertEquals(R.drawable.ic_user, shadowOf(picture.drawable).createdFromResId)
        assertEquals(View.GONE, view<View>(f, R.id.progressBar1).visibility)
    }

    /** Edit: an empty field is marked and refused; a full form is saved on the server and in Room. */
    @Test fun editChecksEmptyFieldsThenSavesOnTheServerAndInRoom() {
        val f = openProfile("T200")
        // After this click the fields are enabled for editing.
        view<View>(f, R.id.btnLoadData).performClick()
        assertEquals(true, view<View>(f, R.id.username).isEnabled)
        val license = view<TextView>(f, R.id.ti_license)
        license.text = ""
        view<View>(f, R.id.btnConfirm).performClick()
        // The empty license blocks the save: a toast appears and the field is marked with an
        // error.
        TestSupport.waitFor("Fill all fields") { ShadowToast.getTextOfLatestToast() == "Fill all fields" }
        assertEquals("Enter License No", license.error?.toString())

        license.text = "LHR-99"
        view<TextView>(f, R.id.username).text = "Bilal Khan"
        view<View>(f, R.id.btnConfirm).performClick()
        // The success toast follows the server's answer; Room is polled separately below, because
        // its write may land later.
        TestSupport.waitFor("the update") { ShadowToast.getTextOfLatestToast() == "Profile update successfully" }
        val saved = TestSupport.server.profile("acme", "T200")
        assertEquals(listOf("Bilal Khan", "LHR-99"), listOf(saved["name"], saved["licenseNo"]))
        TestSupport.waitFor("stored in Room") { runBlocking { dao.getProfile("T200") }.let { it.name == "Bilal Khan" && it.licenseNo == "LHR-99" } }
        // After the save the screen returns to view mode: the edit button is shown and the fields
        // are disabled.
        assertEquals(View.VISIBLE, view<View>(f, R.id.btnLoadData).visibility)
        assertEquals(false, view<View>(f, R.id.username).isEnabled)
    }

    /** Picture: a gallery pick is compressed and uploaded with the truck id; its URL is stored and loaded next visit. */
    @Test fun galleryPictureIsUploadedAndItsUrlStored() {
        // MediaStore content URIs use the media authority, so registering Media under it routes
        // the app's resolver calls here.
        val media = Robolectric.setupContentProvider(Media::class.java, "media")
        val picked = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        // A 1600 by 800 JPEG whose pixel values are computed from x and y, written behind the
        // picked URI before the screen opens.
        ImageIO.write(BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB).apply {
            for (x in 0 until 1600) for (y in 0 until 800) setRGB(x, y, x * 0x101 + y)
        }, "jpg", media.files.getValue(picked.toString()))

        val f = openProfile("T300")
        view<View>(f, R.id.btnLoadData).performClick()
        view<View>(f, R.id.btn_edit_image).performClick()
        // Item 0 is the gallery, which starts an ACTION_PICK for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val activity = shadowOf(f.requireActivity())
        val pick = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Delivers the picked URI as the pick's result, as the gallery would.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        TestSupport.waitFor("the upload") { ShadowToast.getTextOfLatestToast() == "Image Uploaded Successfully" }

        val url = TestSupport.server.profile("acme", "T300")["image"]!!
        assertTrue(url, url.endsWith("/files/acme/profile/T300_profileImage.png"))
        val uploaded = ImageIO.read(ByteArrayInputStream(TestSupport.server.file("acme/profile/T300_profileImage.png")))
        // The uploaded image is decoded from the server's copy and still measures 1600 by 800.
        assertEquals(listOf(1600, 800), listOf(uploaded.width, uploaded.height))
        TestSupport.waitFor("the URL stored") { runBlocking { dao.GetProfileImage("T300") } == url }

        // openProfile logs in and navigates again; this time the picture must load from the stored
        // URL rather than staying on ic_user.
        val again = openProfile("T300")
        val picture = view<ImageView>(again, R.id.profile_image)
        TestSupport.waitFor("the stored picture loaded") { picture.drawable != null }
        assertNotEquals(R.drawable.ic_user, shadowOf(picture.drawable).createdFromResId)
        assertEquals(View.GONE, view<View>(again, R.id.progressBar1).visibility)
    }

    /** Opens the picture dialog and picks [item] (0 gallery, 1 camera); [image] writes the picture's file. */
    private fun picture(f: ProfileFragment, media: Media, item: Int, image: (File) -> Unit) {
        view<View>(f, R.id.btn_edit_image).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        val activity = shadowOf(f.requireActivity())
        val asked = activity.nextStartedActivityForResult
        // For the gallery a new Media entry is made; for the camera the newest existing entry is
        // used, expected to be the one made for the capture.
        val uri = if (item == 0) media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null) else Uri.parse(media.files.keys.last())
        // image writes or deletes the file before the result is delivered, so the screen reads
        // whatever it leaves there.
        image(media.files.getValue(uri.toString()))
        activity.receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The same 1600 by 800 image as in the gallery test.
     */
    private fun jpeg(file: File) { ImageIO.write(BufferedImage(1600, 800, BufferedImage.TYPE_INT_RGB).apply {
        for (x in 0 until 1600) for (y in 0 until 800) setRGB(x, y, x * 0x101 + y) }, "jpg", file) }

    /** Leaving the screen takes its message observer with it (none stays on the activity). */
    @Test fun leavingTheScreenRemovesItsObserver() {
        val f = openProfile("T100")
        // This button leaves the screen; one second of idling lets the navigation finish and the
        // view be destroyed.
        view<View>(f, R.id.bt_copy_code).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(null, f.view)
        // Once the view is gone, message must have no observers left.
        assertFalse(f.viewModel.message.hasObservers())
    }

    /** Camera: a photo that does not decode is skipped without a crash; a good one is stored even when the user leaves during the upload. */
    @Test fun cameraPhotoIsStoredAfterTheUserLeavesAndAnUndecodableOneIsSkipped() {
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Collects uncaught exceptions from any thread instead of letting them end the run, so a
        // crash in a background upload shows up in the final assertion.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val media = Robolectric.setupContentProvider(Media::class.java, "media")
            shadowOf(TestSupport.context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
            val f = openProfile("T200")
            view<View>(f, R.id.btnLoadData).performClick()
            picture(f, media, 1) { it.delete() } // the camera wrote no photo
            picture(f, media, 1, ::jpeg)
            view<View>(f, R.id.bt_copy_code).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the screen is gone
            assertEquals(null, f.view)
            // The upload finishes after the fragment's view is gone, and its URL must still reach
            // Room.
            TestSupport.waitFor("the URL stored") { runBlocking { dao.GetProfileImage("T200") }?.endsWith("/files/acme/profile/T200_profileImage.png") == true }
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            // Puts back the previous handler so later tests crash normally.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    /** Without a network (requests go to a proxy that is not there) a picture upload says it failed. */
    @Test fun pictureUploadWithoutNetworkSaysItFailed() {
        val media = Robolectric.setupContentProvider(Media::class.java, "media")
        val f = openProfile("T100")
        view<View>(f, R.id.btnLoadData).performClick()
        // The port is bound and then released by ServerSocket(0), so nothing listens there and
        // every connection through the proxy fails; the empty nonProxyHosts sends even localhost
        // traffic through the proxy.
        val offline = mapOf("http.proxyHost" to "127.0.0.1", "http.proxyPort" to "${ServerSocket(0).use { it.localPort }}", "http.nonProxyHosts" to "")
        offline.forEach { (k, v) -> System.setProperty(k, v) }
        // Pooled connections would still reach the server directly, so they are dropped to force
        // new ones through the proxy.
        RetrofitClient.client.connectionPool.evictAll()
        try {
            picture(f, media, 0, ::jpeg)
            TestSupport.waitFor("the gallery's error") { ShadowToast.getTextOfLatestToast() == "Error Uploading Image, Try again" }
            // Reset, so the next wait sees only the camera's toast and not the gallery's identical
            // one.
            ShadowToast.reset()
            shadowOf(TestSupport.context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
            picture(f, media, 1, ::jpeg)
            TestSupport.waitFor("the camera's error") { ShadowToast.getTextOfLatestToast() == "Error Uploading Image, Try again" }
        } finally {
            // Clears the proxy settings so later tests reach the server again.
            offline.keys.forEach { System.clearProperty(it) }
        }
    }
}

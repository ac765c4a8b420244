/*
 * Drives the route map under Robolectric along its two entry points: MapHolderActivity's own
 * container, and the main screen's nav host reached through the drawer's invoices entry and its
 * floating button. Each test logs in through TestSupport, gets the GoogleMap by waiting on
 * getMapAsync, then feeds GPS fixes through the shadow LocationManager and idles the main looper
 * so the fragment's callbacks run. Assertions read the map's markers, polylines and camera target,
 * the location kept by PrefRepository, and the request log of the test API server. Location
 * permissions must be granted on the application before a fix is fed, because the fused location
 * client shown here registers nothing without them.
 */
package com.telsario.pod_app

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.navigation.NavigationView
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.ui.main.view.activities.MapHolderActivity
import com.telsario.pod_app.ui.main.view.activities.SelectByActivity
import com.telsario.pod_app.ui.main.view.fragments.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The route map (invoice "track" -> MapHolderActivity, invoices button -> nav_show_routes). */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    /**
     * A getter, so each use reads the current test's application; the Application type is what
     * shadowOf needs to grant and deny permissions.
     */
    private val app get() = TestSupport.context as Application
    /**
     * The order matters: the first test compares the map's permission request against this exact
     * list.
     */
    private val locationPermissions = arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)

    /**
     * Closes and clears the process-wide Room instance, so each test starts on an empty database.
     */
    @Before fun setUp() = TestSupport.freshDatabase()

    /**
     * getMapAsync hands the map over in a callback on the main looper, so it is waitFor's idling
     * of that looper that makes map non-null; the !! cannot fail, because waitFor fails the test
     * on timeout.
     */
    private fun mapOf(fragment: MapFragment): GoogleMap {
        var map: GoogleMap? = null
        fragment.requireView().findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        TestSupport.waitFor("the map") { map != null }
        return map!!
    }

    /** The map as the track button opens it (the Intent it starts names MapHolderActivity alone). */
    private fun mapFromTrack(): Pair<MapFragment, GoogleMap> {
        // setup() runs create, start and resume, so the fragment in the container already has a
        // view when mapOf reads it.
        val activity = Robolectric.buildActivity(MapHolderActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as MapFragment
        return fragment to mapOf(fragment)
    }

    /** The map as the invoices list's button opens it in the main screen's nav host. */
    private fun mapFromInvoices(): Pair<MapFragment, GoogleMap> {
        val activity = Robolectric.buildActivity(SelectByActivity::class.java).setup().get()
        // The invoices list appears asynchronously after the drawer selection, so the fab is
        // polled for before it is clicked.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_invoices, 0)
        TestSupport.waitFor("the invoices list") { activity.findViewById<View>(R.id.fab) != null }
        activity.findViewById<View>(R.id.fab).performClick()
        // The map is a child of the nav host, so it is found as the host's primary navigation
        // fragment once the navigation has completed.
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_Fragment) as NavHostFragment
        TestSupport.waitFor("the map") { host.childFragmentManager.primaryNavigationFragment is MapFragment }
        val fragment = host.childFragmentManager.primaryNavigationFragment as MapFragment
        return fragment to mapOf(fragment)
    }

    /**
     * Feeds one GPS fix at the given coordinates, then idles the main looper so the listener,
     * which runs on that looper, has handled it before the caller asserts.
     */
    private fun fix(latitude: Double, longitude: Double) {
        SystemClock.sleep(6000) // past the request's fastestInterval
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Allows 1e-5 degrees on each axis; for example 24.880004 matches 24.88, but 24.88002 does
     * not.
     */
    private fun assertNear(expected: LatLng, actual: LatLng) =
        assertTrue("$expected vs $actual", Math.abs(expected.latitude - actual.latitude) < 1e-5 && Math.abs(expected.longitude - actual.longitude) < 1e-5)

    /**
     * One fix must show up in three places: the my-location layer is enabled, the coordinates are
     * saved in preferences, and one marker is placed; a later start is then centred on the saved
     * point.
     */
    @Test fun aFixBecomesTheSavedLocationAndAMarkerAndCentresTheNextStart() {
        TestSupport.loggedIn()
        val (fragment, map) = mapFromTrack()
        val asked = shadowOf(fragment.requireActivity()).lastRequestedPermission
        assertEquals(locationPermissions.toList(), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*locationPermissions)
        // The grant on the shadow app comes first, so any permission check inside the callback
        // sees it; IntArray(2) gives one GRANTED result per requested permission.
        fragment.requireActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        fix(24.88, 67.08)
        assertEquals(true, map.isMyLocationEnabled)
        val saved = PrefRepository(app).getLatLng()
        assertEquals(24.88 to 67.08, saved.latitude to saved.longitude)
        // single() also asserts that there is exactly one marker, so a duplicate marker for the
        // same fix fails here.
        assertEquals(LatLng(24.88, 67.08), map.markers.single().position)

        shadowOf(app).denyPermissions(*locationPermissions) // the next start has only the saved location
        val (_, next) = mapFromTrack()
        // With permissions denied no fix can arrive, so the camera target can only come from the
        // saved preference.
        TestSupport.waitFor("the map centred") { next.cameraTarget != null }
        assertEquals(LatLng(24.88, 67.08), next.cameraTarget)
    }

    @Test fun showRouteDrawsTheStubsPathAndNumbersTheStopsInItsOrder() {
        TestSupport.loggedIn()
        shadowOf(app).grantPermissions(*locationPermissions)
        val (fragment, map) = mapFromInvoices()
        fix(24.88, 67.08)
        fragment.requireView().findViewById<View>(R.id.btn_show_route).performClick()
        TestSupport.waitFor("the route") { map.polylines.isNotEmpty() }
        // Only titled markers count as stops; the expected titles run from Destination 1 to
        // Destination 15, in order.
        val stops = map.markers.filter { it.title != null }
        assertEquals((1..15).map { "Destination $it" }, stops.map { it.title })
        val path = map.polylines.single().points
        // Sixteen points: the fix at index 0, then the fifteen stops, so stop i sits at path[i +
        // 1]; Destination 1 is path[1].
        assertEquals(16, path.size)
        assertNear(LatLng(24.88, 67.08), path[0])
        stops.forEachIndexed { i, stop -> assertNear(stop.position, path[i + 1]) }
        // The server logs each request as one string of method, path and status.
        assertTrue(TestSupport.server.requests().contains("POST /api/v1/acme/map/findRoute -> 200"))
    }

    /**
     * No location permission is granted; the test only waits for the toast that answers the route
     * request for an unknown company.
     */
    @Test fun showRouteForACompanyTheServerDoesNotKnowSaysUnauthorized() {
        TestSupport.loggedIn(company = "ghost")
        val (fragment, _) = mapFromInvoices()
        fragment.requireView().findViewById<View>(R.id.btn_show_route).performClick()
        TestSupport.waitFor("the toast") { ShadowToast.showedToast("Route Planning Unauthorized") }
    }

    /** Back from the background with the view kept, fixes go on: the next one is saved and marked. */
    @Test fun fixesGoOnAfterTheAppComesBackFromTheBackground() {
        TestSupport.loggedIn()
        shadowOf(app).grantPermissions(*locationPermissions)
        val controller = Robolectric.buildActivity(MapHolderActivity::class.java).setup()
        val map = mapOf(controller.get().supportFragmentManager.findFragmentById(R.id.container) as MapFragment)
        fix(24.88, 67.08)
        // Takes the activity into the background and back without destroying it, so the same
        // fragment and map are kept; the second fix must still be delivered.
        controller.pause().stop().restart().start().resume()
        fix(24.9, 67.1)
        val saved = PrefRepository(app).getLatLng()
        assertEquals(24.9 to 67.1, saved.latitude to saved.longitude)
        // last() rather than single(), because the first fix's marker may still be on the map.
        assertEquals(LatLng(24.9, 67.1), map.markers.last().position)
    }
}

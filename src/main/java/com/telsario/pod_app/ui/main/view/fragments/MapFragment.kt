/*
 * Hosts a Google Map that shows the device's current location, then asks the view model for a
 * route through a fixed list of destinations and draws that route. During view creation it builds
 * everything in order: it restores any saved coordinates, defines the location request and
 * callback, creates the view model, starts the MapView, and wires the route button. Once the map
 * is ready it requests location permission. If permission is granted, it checks location settings,
 * starts periodic updates and fetches the last known fix to center the camera. currentLocation is
 * shared state: preferences, the update callback and the permission flow write it, while the map
 * callbacks and the route button read it. The route response is turned into numbered markers by
 * sortDestination and then DestinationsTag, and the lifecycle overrides forward events to the
 * MapView and stop or restart location updates.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.content.Context
import android.content.IntentSender
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng as ML_LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.ui.IconGenerator
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentMapBinding
import com.telsario.pod_app.model.LatLangLocation
import com.telsario.pod_app.network.model.body.Destination
import com.telsario.pod_app.network.model.body.GeoLocation
import com.telsario.pod_app.network.model.body.LatLng
import com.telsario.pod_app.network.model.body.Location
import com.telsario.pod_app.network.model.body.Source
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.base.MainViewModelFactory
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.utils.permission.Permission
import com.telsario.pod_app.utils.permission.PermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter asserts non-null, so it
     * may only be used between those two calls.
     */
    private var mBinding:FragmentMapBinding?=null
    private lateinit var mapView: MapView
    private lateinit var googleMap: GoogleMap
    private val permissionManager = PermissionManager.from(this)
    private val binding get() = mBinding!!
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Lazy because requireActivity throws before the fragment is attached; the first access
     * happens inside onCreateView.
     */
    private val prefRepository by lazy {
        PrefRepository(requireActivity())
    }
    /**
     * Passed to startResolutionForResult, so the host activity receives the settings dialog's
     * result under this code.
     */
    private val LOCATION_SETTINGS_REQUEST_CODE = 123
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    private lateinit var viewModel: MainViewModel
    /**
     * Lateinit, so any read before one of its writers runs throws
     * UninitializedPropertyAccessException; the map-loaded, camera-idle and route-button code all
     * read it.
     */
    lateinit var currentLocation: Location
    var navController: NavController? = null
    /**
     * Replaced by createDestinationLocations; its order defines the 1-based indices that
     * sortDestination maps back to.
     */
    private  var destinationLocations: List<Destination> = mutableListOf<Destination>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding=FragmentMapBinding.inflate(inflater,container,false)
     val view:RelativeLayout=binding.root
        mFusedLocationClient= LocationServices.getFusedLocationProviderClient(requireActivity())
        // Fills destinationLocations before the route button can be clicked, since the click
        // handler sends this list.
        createDestinationLocations()


         // Seeds currentLocation from the last stored fix, so the camera callbacks have a value
         // before a fresh fix arrives; both coordinates must be present.
         if (isCurrentLocationSaved()) {
            val pref = prefRepository.getLatLng()
            if (pref.latitude != null && pref.longitude != null) {
                currentLocation = Location(
                  LatLng ( pref.latitude!!, pref.longitude!!),
                )}

         }
        // Asks for a fix about every 10000 ms but accepts one as often as every 5000 ms, at high
        // accuracy; showEnableLocationDialog also uses this request for the settings check.
        locationRequest = LocationRequest.create().apply {
        interval = 10000
        fastestInterval = 5000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY

    }


   // Runs for each update batch started by requestLocationUpdates: it saves the newest fix to
   // preferences, makes it the current location and adds a marker for it.
   locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            if (locationResult.lastLocation != null) {
                Log.d("LocationCallback", "onLocationResult: ${locationResult.lastLocation!!.latitude}, ${locationResult.lastLocation!!.longitude}")
                prefRepository.setLatLng(locationResult.lastLocation!!.latitude, locationResult.lastLocation!!.longitude)
                currentLocation = Location(LatLng(
                    locationResult.lastLocation!!.latitude,
                    locationResult.lastLocation!!.longitude
                ))
                updateCurrentLocationMarker(currentLocation)
            }
        }
    }
        val repository = Repository()
        val viewModelFactory = MainViewModelFactory(repository)
        // Scoped to this fragment, so the same MainViewModel survives configuration changes while
        // the fragment lives.
        viewModel=ViewModelProvider(this,viewModelFactory)[MainViewModel::class.java]
        val coroutineScope= CoroutineScope(Dispatchers.Main)
        coroutineScope.launch {
            // Observes with the view as lifecycle owner, so this observer goes with this view.
            viewModel.message.observe(viewLifecycleOwner){ event->
                event.contentIfNotHandled?.let {message->
                    Toast.makeText(requireContext(),message, Toast.LENGTH_LONG).show()
                }
            }
        }

        mapView=binding.mapView
        // MapView needs its lifecycle calls forwarded by hand; onCreate and onResume are called
        // here so the map starts drawing as soon as the view exists.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        // googleMap is assigned only in this callback, which is why onResume checks isInitialized
        // before using it.
        mapView.getMapAsync {
            googleMap=it
            googleMap.uiSettings.isZoomGesturesEnabled=true
            googleMap.uiSettings.isScrollGesturesEnabled=true
            googleMap.uiSettings.isScrollGesturesEnabledDuringRotateOrZoom=true
            googleMap.uiSettings.isMyLocationButtonEnabled=true
            // On grant it turns on the my-location layer, runs the settings check, starts updates
            // and centers on the last known fix; on denial it only shows a toast.
            permissionManager

                .request(Permission.Location)
                .rationale("Location permission is needed to show the current location on the map")
                .checkPermission { isGranted ->
                    if (isGranted) {
                        Log.d("MapFragment", "onCreateView: permission granted")
                        googleMap.isMyLocationEnabled = true
                        this.showEnableLocationDialog()
                        this.requestLocationUpdates()
                        // Re-checks permission and the GPS provider before reading the cached fix,
                        // then saves it and moves the camera to zoom 13.
                        getCurrentLocation {
                            if (it != null) {
                                currentLocation = it
                                prefRepository.setLatLng(it.latLng.latitude, it.latLng.longitude)
                                val currentLatLng =
                                    ML_LatLng(it.latLng.latitude, it.latLng.longitude)
                                updateCurrentLocationMarker(currentLocation)
                                googleMap.animateCamera(
                                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                                        currentLatLng, 13f
                                    )
                                )
                            }
                        }
                    } else {
                        Log.d("MapFragment", "onCreateView: permission denied")
                        // Handle the case when the permission is denied
                        Toast.makeText(requireContext(), "Location permission denied", Toast.LENGTH_LONG)
                            .show()
                    }
                }
            // Centers on currentLocation once map tiles finish loading, so it depends on a saved
            // or fetched location already being set.
            googleMap.setOnMapLoadedCallback {
                googleMap.animateCamera(
                    com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                        ML_LatLng(
                            currentLocation.latLng.latitude,
                            currentLocation.latLng.longitude
                        ),
                        13f
                    )
                )
            }
            // Every time the camera stops, a re-center is scheduled 10000 ms later; that animation
            // ends in another idle event, so the camera keeps returning to the current location 10
            // seconds after any pan.
            googleMap.setOnCameraIdleListener {
                Handler(Looper.getMainLooper()).postDelayed({
                    googleMap.animateCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                            ML_LatLng(
                                currentLocation.latLng.latitude,
                                currentLocation.latLng.longitude
                            ),
                            13f
                        )
                    )
                }, 10000)
            }

        }
        binding.btnShowRoute.setOnClickListener {

            // Sends the fixed destinations plus a copy of the current coordinates as the source;
            // the reply arrives through liveRoutesResponse.
            viewModel.findRoute(GeoLocation(destinationLocations, Source(Location(LatLng(currentLocation.latLng.latitude,currentLocation.latLng.longitude)))))
            // Dropping earlier observers keeps repeated clicks from stacking handlers, and
            // contentIfNotHandled lets each response event be handled only once.
            viewModel.liveRoutesResponse.removeObservers(viewLifecycleOwner)
            viewModel.liveRoutesResponse.observe(viewLifecycleOwner){
                it.contentIfNotHandled?.let{response->
                    if (response.isSuccessful){
                        response.body()?.let {resp->
                            if (resp.message=="Success"){
                                val data=resp.data
                                val routes = data.routesResponse.routes
                                val bestRoute=data.bestRoute
                                if (routes.isNotEmpty()) {
                                    // Only the first route is drawn; its encoded polyline is
                                    // decoded by PolyUtil into map points.
                                    val route = routes[0]
                                    val optimizedWayPoints=route.optimizedIntermediateWaypointIndex
                                    val polyline=route.polyline
                                    val polylineOptions = PolylineOptions()
                                    polylineOptions.color(Color.BLUE)
                                    polylineOptions.width(5f)
                                    val points = PolyUtil.decode(polyline.encodedPolyline)
                                    polylineOptions.addAll(points)
                                    googleMap.addPolyline(polylineOptions)
                                    Log.d("MapFragment","here`0")
                                     // bestRoute first reorders the destinations, then the
                                     // optimized waypoint indices pick from that reordered list to
                                     // number the markers.
                                     showDestinationMarkers(DestinationsTag(sortDestination(bestRoute,destinationLocations),optimizedWayPoints))
                                } else {
                                    // Handle the case where the route is not found
                                    Log.d("MapFragment","here`1")
                                    Toast.makeText(requireContext(), "No route found", Toast.LENGTH_LONG).show()
                                }
                            }else {
                                // Handle the case where the route was not successfully calculated
                                Log.d("MapFragment","here`2")
                                Toast.makeText(requireContext(), "No route found", Toast.LENGTH_LONG).show()
                            }
                        }?: kotlin.run {
                            // Handle the case where the response body is null
                            Log.d("MapFragment","here`3")
                            Toast.makeText(requireContext(), "No route found", Toast.LENGTH_LONG).show()
                        }
                    }else if(response.code()==404 || response.code()==401){
                        // Handle the case where the user is not authorized
                        Log.d("MapFragment","here`4")
                        Toast.makeText(requireContext(), "Route Planning Unauthorized", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(requireContext(), "No route found", Toast.LENGTH_LONG).show()
                    }
                }
            }

        }
        return view
    }
    /**
     * Treats position 0 of bestRoute as the source and skips it; every later entry is a 1-based
     * destination index. For example, bestRoute [0, 3, 1, 2] yields data[2], data[0], data[1].
     */
    fun sortDestination(bestRoute: List<Int>, data: List<Destination>): List<Destination> {
        val sortedDestinations = mutableListOf<Destination>()

        bestRoute.forEachIndexed { index, item ->
            if (index != 0) {
                sortedDestinations.add(data[item - 1])
            }
        }

        return sortedDestinations
    }
    /**
     * Picks destinations by each waypoint index, then always appends the list's last element. For
     * example, destinations [A, B, C, D] with indices [2, 0, 1] gives [C, A, B, D]. It needs at
     * least one destination.
     */
    fun DestinationsTag(destinations:List<Destination>,waypointIndex:List<Int>):List<Destination>{
        val sortedWayPoints= mutableListOf<Destination>()
        waypointIndex.forEach { item ->
                sortedWayPoints.add(destinations[item])

        }
        sortedWayPoints.add(destinations[destinations.size - 1])
        return sortedWayPoints
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * Adds one blue marker per destination, labelled 1 to n in list order; an empty list returns
     * without touching the map.
     */
    fun showDestinationMarkers(destinations: List<Destination>) {
        if (destinations.isEmpty()) {
            return
        }

        val iconGenerator = IconGenerator(context)
        iconGenerator.setStyle(IconGenerator.STYLE_BLUE)

        for (i in destinations.indices) {
            val bmp = iconGenerator.makeIcon("${i + 1}")
            val location = destinations[i]

            val markerOptions = MarkerOptions()
                .position(
                    ML_LatLng(
                        location.location.latLng.latitude,
                        location.location.latLng.longitude
                    )
                )
                .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                .title("Destination ${i + 1}")
            googleMap.addMarker(markerOptions)
        }
    }


     /**
      * Reports the result only through the callback: null if permission is denied, if the fused
      * client has no cached fix or if the lookup fails. When GPS is off it runs the settings check
      * and calls itself again if that returns true.
      */
     internal fun getCurrentLocation(callback: (latLang: Location?) -> Unit) {
        permissionManager.checkPermission { isGranted ->
            if (isGranted) {
                if (checkLocationEnabled()) {
                    googleMap.isMyLocationEnabled = true
                    mFusedLocationClient.lastLocation
                        .addOnSuccessListener { location: android.location.Location? ->
                            // Got last known location. In some rare situations this can be null.
                          callback(location?.let { Location(LatLng(it.latitude, it.longitude)) })
                        }
                        .addOnFailureListener {
                            callback(null)
                        }
                } else {
                    val result = showEnableLocationDialog()
                    if (result) {
                        getCurrentLocation(callback)
                    } else {
                        callback(null)
                    }
                }
            } else {
                callback(null)
            }
        }
    }

    /**
     * Adds a green "Current" marker at the given location; it does not remove markers added by
     * earlier calls.
     */
    internal fun updateCurrentLocationMarker(location: Location) {
        val iconGenerator = IconGenerator(context)
        iconGenerator.setStyle(IconGenerator.STYLE_GREEN)
        val bmp = iconGenerator.makeIcon("Current")
        googleMap.addMarker(
            MarkerOptions()
                .position(ML_LatLng(location.latLng.latitude, location.latLng.longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(bmp))
        )
    }

    /**
     * Only the GPS provider is checked, so a device with just network location enabled counts as
     * disabled here.
     */
    fun checkLocationEnabled(): Boolean {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * setAlwaysShow(true) asks for the settings dialog to be shown even when it could be skipped.
     * The returned flag is the local variable that the completion listener sets to true when the
     * check succeeds.
     */
    fun showEnableLocationDialog():Boolean {
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)

        val client = LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())
        var isLocationEnabled = false

        task.addOnCompleteListener { task ->
            try {
                // All location settings are satisfied.
                task.getResult(ApiException::class.java)
                isLocationEnabled= true
            } catch (exception: ApiException) {
                // Only RESOLUTION_REQUIRED leads to the system dialog; other status codes are left
                // with no action.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            val resolvable = exception as ResolvableApiException
                            resolvable.startResolutionForResult(
                                requireActivity(),
                                LOCATION_SETTINGS_REQUEST_CODE
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                    }
                }
            }
        }
        return isLocationEnabled

    }



    override fun onResume() {
        super.onResume()
        // Paired with onPause, which also pauses the MapView.
        mapView.onResume()
        // Starts again the updates that onPause stopped, once the permission flow has granted them.
        if (::googleMap.isInitialized && googleMap.isMyLocationEnabled) requestLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
        // Updates are stopped when the fragment pauses and started again in onResume.
        mFusedLocationClient.removeLocationUpdates(locationCallback)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each view has its own MapView, so it is destroyed with its view.
        mapView.onDestroy()
        // Cleared after the MapView is destroyed, so the binding getter throws for any later
        // access until the next onCreateView.
        mBinding = null
    }
    /**
     * Draws the same green "Current" marker as updateCurrentLocationMarker, but from raw
     * coordinates.
     */
    private fun showPointer(latitude: Double, longitude: Double) {
        val iconGenerator = IconGenerator(context)
        iconGenerator.setStyle(IconGenerator.STYLE_GREEN)
        val bmp = iconGenerator.makeIcon("Current")
        googleMap.addMarker(
            MarkerOptions()
                .position(ML_LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(bmp))
        )
    }
    /**
     * Switches to the main dispatcher because markers must be added to the map on the main thread.
     * Each location's latitude and longitude are asserted non-null.
     */
    private suspend fun createDestinationMarkers(destinations: List<LatLangLocation>) {
        withContext(Dispatchers.Main) {
            val iconGenerator = IconGenerator(context)
            iconGenerator.setStyle(IconGenerator.STYLE_BLUE)

            destinations.forEachIndexed { index, location ->
                val bmp = iconGenerator.makeIcon("${index + 1}")

                val markerOptions = MarkerOptions()
                    .position(ML_LatLng(location.latitude!!, location.longitude!!))
                    .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                    .title("Destination ${index + 1}")

                googleMap.addMarker(markerOptions)
            }
        }
    }

     fun isCurrentLocationSaved(): Boolean {
        // Reads the preferences twice and returns true only when both coordinates are stored.
        return prefRepository.getLatLng().latitude != null && prefRepository.getLatLng().longitude != null
    }

      /**
       * Builds a fixed list of 15 destinations; their order is the index basis that
       * sortDestination uses through item - 1.
       */
      fun createDestinationLocations() {
        val destinationLatLngList = listOf(
            Destination( Location(LatLng(24.891588537289877, 67.09904796557178))),
            Destination( Location(LatLng(24.875869740834037, 67.10803030144149))),
            Destination(Location(LatLng(24.89335023903603, 67.06066061816146))),
            Destination(Location(LatLng(24.8689043806758, 67.095011983294))),
            Destination(Location(LatLng(24.846546502728565, 67.05398455689047))),
            Destination( Location(LatLng(24.845885617261718, 67.02958659084227))),
            Destination(Location(LatLng(24.902929053016774, 67.06612284845671))),
            Destination(Location( LatLng(24.885642607886588, 67.10253772381557))),
            Destination(Location(LatLng(24.87242840655986, 67.07729007735773))),
            Destination(Location( LatLng(24.923075166660023, 67.13980227892401))),
            Destination(Location(LatLng(24.87088665768517, 67.0959932980342))),
            Destination(Location(LatLng(24.866256359500344, 67.07785027338585))),
            Destination(Location(LatLng(24.85900959479709, 67.08647522710827))),
            Destination(Location(LatLng(24.867784377010203, 67.0960698505703))),

            Destination( Location(LatLng(24.900980259624617, 67.11602934311215))),
        )
        destinationLocations = destinationLatLngList.toMutableList()
    }
     internal fun requestLocationUpdates() {
        // A null Looper delivers callbacks on the calling thread's looper, which is the main
        // thread here; the updates are stopped in onPause.
        mFusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            null
        )
    }
}

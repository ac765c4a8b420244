/*
 * Shows the profile stored locally under the truck ID from PrefRepository, lets the user edit its
 * text fields, and replaces the profile photo. onCreateView builds the binding, DAO and
 * MainViewModel; onViewCreated then finds the NavController and calls initUI, which fills the
 * screen from the database and wires the buttons. A confirmed edit goes to the server through
 * viewModel.UpdateProfile, and only a successful liveProfileResponse writes the same values to the
 * DAO. A photo comes from the gallery or the camera into onActivityResult, which decodes,
 * compresses, displays and uploads it, then stores the returned URL in the DAO. image_uri links
 * openCamera to the camera result, and initUI must run before takePhotoFromCamera because it fills
 * the lateinit permissionsToRequest.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.telsario.pod_app.R
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentProfileBinding
import com.telsario.pod_app.network.api.RetrofitClient
import com.telsario.pod_app.network.model.body.ProfileBody
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.base.MainViewModelFactory
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.utils.BitmapCompression
import com.telsario.pod_app.utils.Utils

import io.getstream.avatarview.AvatarShape
import io.getstream.avatarview.glide.loadImage
import io.getstream.avatarview.glide.loadPlaceHolder
import io.reactivex.disposables.CompositeDisposable

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * View-bound state lives in _binding; state shared across callbacks lives in image_uri and the two
 * permission lists.
 */
class ProfileFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Glide callbacks that can fire after the
     * view is gone read it with ?. instead of going through binding.
     */
    private var _binding: FragmentProfileBinding? = null

    /**
     * Valid only from onCreateView to onDestroyView; it throws if _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Stays null until onViewCreated runs, so the back button calls navigateUp with ?.
     */
    var navController: NavController?= null

    /**
     * Assigned in onCreateView from the PodDatabase instance; any use before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var dao: PodDao

    /**
     * Scoped to this fragment through ViewModelProvider(this, ...), so the same instance is
     * returned when the view is rebuilt.
     */
    internal lateinit var viewModel: MainViewModel

    /**
     * Lazy, so requireActivity is not called before the fragment is attached; the first use is in
     * ProfileFromDatabase.
     */
    private val prefRepository by lazy {
        PrefRepository(requireActivity())
    }
    /**
     * The two request codes let onActivityResult tell a gallery pick (123) from a camera capture
     * (654).
     */
    private val RESULT_LOAD_IMAGE = 123
    private val IMAGE_CAPTURE_CODE = 654
    /**
     * Written by openCamera before the camera starts and by the gallery branch from data.data; the
     * camera branch reads it back because the camera writes the photo into this URI.
     */
    private var image_uri: Uri? = null

    /**
     * Cleared in onStop.
     */
    internal var compositeDisposable = CompositeDisposable()
    /**
     * initUI appends CAMERA each time it runs, so after the view is recreated the list holds it
     * more than once, and findUnAskedPermissions keeps one entry per copy.
     */
    private var permissions = arrayListOf<String>()

    /**
     * A snapshot taken in initUI of the permissions not yet granted; it is not refreshed before
     * takePhotoFromCamera passes it to requestPermissions.
     */
    private lateinit var permissionsToRequest: ArrayList<String>
    /**
     * Accumulates across permission results and is never cleared, so one permission can appear
     * several times.
     */
    private lateinit var permissionsRejected: ArrayList<String>

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private val ALL_PERMISSIONS_RESULT = 107

    /**
     * Builds the view and its dependencies in order: binding, then DAO, then view model, then the
     * message observer, which needs the view model to exist.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding  = FragmentProfileBinding.inflate(inflater,container,false)
        val view  = binding.root

        // The Repository goes into the factory so MainViewModel is created with this data source.
        val apiInterface = Repository()
        dao = PodDatabase.getInstance(requireContext()).podDao
        val viewModelFactory = MainViewModelFactory(apiInterface)
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)


        // Dispatchers.Main posts the block, so the observer is registered on the main thread after
        // onCreateView has returned.
        CoroutineScope(Dispatchers.Main).launch {
            // Observed with the view as owner, so the observer goes with this view. A null from
            // getContentIfNotHandled is skipped.
            viewModel.message.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let {

                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()

                }

            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done here rather than in onCreateView because it needs the fragment's view; initUI runs
        // next so the back button can use it.
        navController = Navigation.findNavController(view)
        initUI()
    }

    /**
     * Prepares the permission lists first, then loads the data, then attaches the click listeners.
     * Nothing here is guarded against running twice.
     */
    private fun initUI() {

        permissions.add(Manifest.permission.CAMERA)
        permissionsToRequest = findUnAskedPermissions(permissions)
        permissionsRejected = arrayListOf()

        // Fills the fields and image from the local database before any listener can change them.
        UIBuilder()

            // Switches to edit mode; the success path of btnConfirm reverses each of these eight
            // changes.
            binding.btnLoadData.setOnClickListener {

                binding.tv1.setText("Edit Profile")
                binding.rlEditImage.setVisibility(View.VISIBLE)
                binding.btnConfirm.setVisibility(View.VISIBLE)
                binding.btnLoadData.setVisibility(View.GONE)
                binding.username.setEnabled(true)
                binding.tiAddress.setEnabled(true)
                binding.tiLicense.setEnabled(true)
                binding.tiPhone.setEnabled(true)


            }

            // GlobalScope.launch runs on Dispatchers.Default, so every UI change inside is posted
            // with runOnUiThread.
            binding.btnConfirm.setOnClickListener {

                GlobalScope.launch {

                    // Phone and license are trimmed here but name and address are not. Example: a
                    // phone of three spaces trims to length 0 and fails, but the untrimmed check
                    // below sees length 3, so it gets only the "Fill all fields" toast and no
                    // field error.
                    if (!(binding.tiPhone.text.toString().trim().length > 0) ||
                        !(binding.username.text.toString().length > 0) ||
                        !(binding.tiAddress.text.toString().length > 0) ||
                        !(binding.tiLicense.text.toString().trim().length > 0)
                    ) {

                        requireActivity().runOnUiThread {
                            if (binding.tiPhone.text.toString().length == 0) {
                                binding.tiPhone.error = "Enter Mobile"
                            }
                            if (binding.username.text.toString().length == 0) {
                                binding.username.error = "Enter Name"
                            }
                            if (binding.tiAddress.text.toString().length == 0) {
                                binding.tiAddress.error = "Enter Address"

                            }
                            if (binding.tiLicense.text.toString().length == 0) {
                                binding.tiLicense.error = "Enter License No"
                            }

                            Toast.makeText(requireContext(), "Fill all fields", Toast.LENGTH_SHORT).show()

                        }
                    }
                    else {
                        // The result is not returned; it arrives through liveProfileResponse,
                        // observed below. The ProfileBody arguments are positional, so their order
                        // (address, license, name, two nulls, phone) must match its constructor.
                        viewModel.UpdateProfile(
                            prefRepository.getTruckID(),
                            ProfileBody(
                                binding.tiAddress.text.toString(),
                                binding.tiLicense.text.toString().trim(),
                                binding.username.text.toString(),
                                null,
                                null,
                                binding.tiPhone.text.toString().trim()
                            ),
                            prefRepository.getCompanyID()
                        )


                        requireActivity().runOnUiThread {

                            // observe must be called on the main thread. Binding to
                            // viewLifecycleOwner removes the observer when the view is destroyed;
                            // an earlier press's observer is removed first.
                            viewModel.liveProfileResponse.removeObservers(viewLifecycleOwner)
                            viewModel.liveProfileResponse.observe(viewLifecycleOwner) {

                                it.getContentIfNotHandled()?.let {
                                    // For a Retrofit Response, isSuccessful means an HTTP code
                                    // from 200 to 299; any other code goes to the else branch,
                                    // which shows message().
                                    if (it.isSuccessful) {
                                        it.body()?.let {

                                            // The local update runs in its own coroutine with the
                                            // field values read when it starts; the mode reset
                                            // below does not wait for it. The DAO takes name,
                                            // phone, license and address, then truck ID, which is
                                            // a different order from ProfileBody.
                                            GlobalScope.launch {
                                                dao.UpdateProfile(
                                                    binding.username.text.toString(),
                                                    binding.tiPhone.text.toString().trim(),
                                                    binding.tiLicense.text.toString().trim(),
                                                    binding.tiAddress.text.toString(),
                                                    prefRepository.getTruckID()
                                                )
                                            }


                                            // The observer already runs on the main thread, so
                                            // runOnUiThread shows the toast at once.
                                            requireActivity().runOnUiThread {
                                                Toast.makeText(
                                                    requireContext(),
                                                    "Profile update successfully",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }

                                            // Back to read-only mode, mirroring what btnLoadData
                                            // switched on.
                                            binding.tv1.setText(" Profile")
                                            binding.rlEditImage.setVisibility(View.GONE)
                                            binding.btnLoadData.setVisibility(View.VISIBLE)
                                            binding.btnConfirm.setVisibility(View.GONE)
                                            binding.username.setEnabled(false)
                                            binding.tiAddress.setEnabled(false)
                                            binding.tiLicense.setEnabled(false)
                                            binding.tiPhone.setEnabled(false)

                                        } ?: requireActivity().runOnUiThread {
                                            // Reached only when a 2xx response has no body. The
                                            // let block above ends in a Unit call, so it never
                                            // yields null and falls through here.
                                            Toast.makeText(
                                                requireContext(),
                                                "response null",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }

                                    } else {
                                        // The toast shows the HTTP status message for a non-2xx
                                        // code.
                                        requireActivity().runOnUiThread {
                                            Toast.makeText(
                                                requireContext(),
                                                "Error ${it.message()}",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        // Hides the soft keyboard before popping back to the previous destination.
        binding.btCopyCode.setOnClickListener {

            hideKeyboardFrom(requireContext(),binding.root)
            navController?.navigateUp()

        }

        binding.btnEditImage.setOnClickListener {

            Log.d("CLICK","CC")
            showPictureDialog()
        }

    }

    /**
     * Text fields come from ProfileFromDatabase and the image from a separate coroutine; both look
     * the profile up by the same truck ID.
     */
    private fun UIBuilder() {

        ProfileFromDatabase()

        // Declared outside the coroutine so the runOnUiThread lambda can capture the value read
        // inside it.
        var image: String? = null

        // Bound to the view, so it stops when the user leaves before the reads finish.
        viewLifecycleOwner.lifecycleScope.launch {

            // When no image is stored, the coroutine ends: the spinner is never shown and the view
            // keeps its default look. Otherwise the same query runs a second time on the next
            // line.
            if(dao.GetProfileImage(prefRepository.getTruckID()) == null ){
                return@launch
            }

            image = dao.GetProfileImage(prefRepository.getTruckID())

            // lifecycleScope runs on Dispatchers.Main.immediate, so this block runs inline on the
            // main thread.
            requireActivity().runOnUiThread {

                // Shown before the request starts; both listener callbacks hide it again.
                binding.progressBar1.setVisibility(View.VISIBLE)

                try {
                    // Loads through the avatarview Glide extension with a custom request: decoded
                    // at 120x120, centre-cropped, and showing ic_user if the load fails.
                    binding.profileImage.loadImage(

                        image,
                        Glide.with(requireContext()).asDrawable().override(120, 120).centerCrop()
                            .error(R.drawable.ic_user)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide still deliver the error drawable
                                    // to the view. The spinner is hidden on both outcomes, while
                                    // the view is there.
                                    _binding?.progressBar1?.setVisibility(View.GONE)
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    _binding?.progressBar1?.setVisibility(View.GONE)
                                    return false
                                }
                            })
                    )
                }
                catch (e: InterruptedException) {
                    e.printStackTrace()
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * Reads the profile row for the stored truck ID and copies five columns into the fields.
     * Because of the string templates, a null column shows as the text "null".
     */
    fun ProfileFromDatabase() {

        // Bound to the view, so it stops when the user leaves before the read finishes.
        viewLifecycleOwner.lifecycleScope.launch {

            val profileObj = dao.getProfile(prefRepository.getTruckID())

            requireActivity().runOnUiThread {

                binding.username.setText("${profileObj.name}")
                binding.tiTruckid.setText("${profileObj.truckId}")
                binding.tiLicense.setText("${profileObj.licenseNo}")
                binding.tiPhone.setText("${profileObj.phone}")
                binding.tiAddress.setText("${profileObj.address}")

            }
        }
    }

    /**
     * A BitmapDrawable's own bitmap object is returned as is, without a copy. Any other drawable
     * is drawn onto a new ARGB_8888 bitmap of its intrinsic size; for example, a 48x48 vector
     * gives a 48x48 bitmap.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            if (drawable.getBitmap() != null) {
                return drawable.getBitmap()
            }
        }

        val bitmap: Bitmap
        // Drawables with no intrinsic size, such as a ColorDrawable that reports -1, get a 1x1
        // bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap =
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // The bounds must cover the whole canvas, otherwise draw paints only part of it or
        // nothing. The call also changes the caller's drawable bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The item order in the array must match the when branches: index 0 opens the gallery and
     * index 1 the camera.
     */
    private fun showPictureDialog() {
        val pictureDialog = AlertDialog.Builder(
            requireContext(),
        )
        pictureDialog.setTitle("Select Action")
        val pictureDialogItems =
            arrayOf("Select photo from gallery", "Capture photo from camera")
        pictureDialog.setItems(pictureDialogItems) { dialog, which ->
            when (which) {
                0 -> choosePhotoFromGallary()
                1 -> takePhotoFromCamera()
            }
        }
        pictureDialog.show()
    }

    /**
     * The camera opens at once only when permission is already held. Otherwise it asks for
     * permissionsToRequest, and nothing reopens the camera after a grant, so the user has to
     * choose the action again.
     */
    private fun takePhotoFromCamera() {

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            openCamera()

        } else {
            requestPermissions(
                permissionsToRequest.toTypedArray(),
                ALL_PERMISSIONS_RESULT
            )
        }
    }

    /**
     * Inserting an empty MediaStore row first gives a URI for the camera app to write the
     * full-size photo into. onActivityResult then reads the photo from image_uri rather than from
     * the result Intent.
     */
    private fun openCamera() {

        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")

        image_uri = requireContext().contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri)
        // The fragment version of this call delivers the result to this fragment's
        // onActivityResult with IMAGE_CAPTURE_CODE.
        startActivityForResult(cameraIntent, IMAGE_CAPTURE_CODE)

    }

    /**
     * Two independent branches keyed on the request code. Each decodes, compresses, displays and
     * uploads the image, then stores the returned URL. The camera branch displays the compressed
     * bitmap, while the gallery branch displays the decoded one and uploads the compressed one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Depends on image_uri set by openCamera. If it is null, or the photo cannot be decoded,
        // bitmap stays null and nothing is shown or uploaded.
        if (requestCode == IMAGE_CAPTURE_CODE && resultCode == Activity.RESULT_OK) {

            var bitmap : Bitmap? = null

            // Each step returns null on failure, and the Elvis return ends the branch at the first
            // null.
            bitmap = image_uri?.let { uriToBitmap(it) }?.let {
                BitmapCompression.compressImage(
                    it
                )
            } ?: return

            // The placeholder shows until Glide's cross-fade replaces it with the new image.
            binding.profileImage.loadPlaceHolder()
            val transitionFactory = DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()

             // Glide.with(view) ties the request to the view. when is used as an expression, so it
             // must cover every AvatarShape; these two branches are therefore all of them.
             Glide.with(binding.profileImage)
                .load(bitmap)
                .error(binding.profileImage.errorPlaceholder)
                .apply(RequestOptions())
                .listener(null)
                .transition(DrawableTransitionOptions.withCrossFade(transitionFactory))

                .transform(
                    when (binding.profileImage.avatarShape) {
                        AvatarShape.CIRCLE -> MultiTransformation(CircleCrop())

                        AvatarShape.ROUNDED_RECT -> MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(binding.profileImage.avatarBorderRadius.toInt())
                        )
                    }
                )
                .into(binding.profileImage)

                // The upload outlives this screen, so its messages go through the activity.
                val activity = requireActivity()
                // PNG is lossless, so the quality of 100 is ignored and the upload is a lossless
                // re-encode of the bitmap.
                GlobalScope.launch {
                    // The multipart request has a truckId field plus a file part named
                    // profileImage, with a file name of the truck ID followed by
                    // _profileImage.png.
                    val truckID: RequestBody = Utils.createPartFromString(prefRepository.getTruckID())
                    val map: MutableMap<String, RequestBody> = LinkedHashMap()
                    map["truckId"] = truckID
                    val baos = ByteArrayOutputStream()
                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    val fileInBytes: ByteArray = baos.toByteArray()
                    val requestBody= fileInBytes.toRequestBody("image/png".toMediaType(), 0, fileInBytes.size)

                    val multipartImage = MultipartBody.Part.createFormData(
                        "profileImage",
                        "${prefRepository.getTruckID()}_profileImage.png",
                        requestBody
                    )

                    // A failed request (no network, timeout) is logged and shown as an upload error.
                    try {
                        val response = RetrofitClient.api.uploadProfileImage(map, multipartImage)
                        if (response != null) {
                            if (response.isSuccessful){
                                // A 2xx response with no body shows nothing and stores nothing.
                                if (response.body() != null){

                                    activity.runOnUiThread {
                                        Toast.makeText(
                                            activity,
                                            "Image uploaded successfully",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                    Log.d("response", "SUCCESS ${response.body()!!.url}")

                                    // Saving the returned URL locally is what lets UIBuilder show
                                    // this image the next time the screen opens.
                                    dao.insertImageinProfile(response.body()!!.url,prefRepository.getTruckID())

                                }
                            } else {
                                activity.runOnUiThread {

                                    Toast.makeText(activity,"Error uploading image, Try again",Toast.LENGTH_SHORT).show()
                                }
                                Log.d("response","response not 200 ->"+ "${response.code()}")

                            }
                        } else {
                            activity.runOnUiThread {
                                Toast.makeText(
                                    activity,
                                    "Error Uploading Image, Try again",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            Log.d("response", "Response NULL ---Error Uploading Image")
                        }
                    } catch (e: Exception){
                        Log.d("response in exce","$e${e.message}")
                        activity.runOnUiThread {
                            Toast.makeText(activity, "Error Uploading Image, Try again", Toast.LENGTH_SHORT).show()
                        }
                    }
            }
        }

        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            var bitmap: Bitmap? = null
            image_uri = data.data

            // uriToBitmap returns null when the URI cannot be decoded; nothing is shown or
            // uploaded then.
            bitmap = uriToBitmap(image_uri!!) ?: return

            // Only newbitmap is uploaded; the view below loads the uncompressed bitmap.
            val newbitmap =
               BitmapCompression.compressImage(bitmap!!)
            binding.profileImage.loadPlaceHolder()
            val transitionFactory = DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()

            Glide.with(binding.profileImage)
                .load(bitmap)
                .error(binding.profileImage.errorPlaceholder)
                .apply(RequestOptions())
                .listener(null)
                .transition(DrawableTransitionOptions.withCrossFade(transitionFactory))

                .transform(
                    when (binding.profileImage.avatarShape) {
                        AvatarShape.CIRCLE -> MultiTransformation(CircleCrop())

                        AvatarShape.ROUNDED_RECT -> MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(binding.profileImage.avatarBorderRadius.toInt())
                        )
                    }
                )
                .into(binding.profileImage)

            // The upload outlives this screen, so its messages go through the activity.
            val activity = requireActivity()
            // The same upload as in the camera branch, but here the database write comes before
            // the success toast.
            GlobalScope.launch {

                val truckID: RequestBody = Utils.createPartFromString(prefRepository.getTruckID())
                val map: MutableMap<String, RequestBody> = LinkedHashMap()
                map["truckId"] = truckID
                val baos = ByteArrayOutputStream()
                newbitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                val fileInBytes: ByteArray = baos.toByteArray()
                val requestBody= fileInBytes.toRequestBody("image/png".toMediaType(), 0, fileInBytes.size)

                val multipartImage = MultipartBody.Part.createFormData(
                    "profileImage",
                    "${prefRepository.getTruckID()}_profileImage.png",
                    requestBody
                )

                try {
                    val response = RetrofitClient.api.uploadProfileImage(map, multipartImage)
                    if (response != null) {
                        if (response.isSuccessful){
                            if (response.body() != null){

                                // If this DAO call throws, the success toast is skipped and the
                                // catch block shows the error toast instead.
                                dao.insertImageinProfile(response.body()!!.url,prefRepository.getTruckID())

                                activity.runOnUiThread {
                                    Toast.makeText(
                                        activity,
                                        "Image Uploaded Successfully",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                Log.d("response", "SUCCESS ${response.body()!!.url}")
                            }
                        } else {
                            activity.runOnUiThread {
                                Toast.makeText(
                                    activity,
                                    "Error Uploading Image, Try again",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            Log.d("response","response not 200 ->"+ "${response.code()}")

                        }
                    } else {
                        activity.runOnUiThread {
                            Toast.makeText(
                                activity,
                                "Error Uploading Image, Try again",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Log.d("response", "Response NULL ---Error Uploading Image")
                    }
                } catch (e: Exception) {
                    Log.d("response in exce", "$e${e.message}")
                    activity.runOnUiThread {
                        Toast.makeText(activity, "Error Uploading Image, Try again", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Keeps, in the input order, each permission not yet granted; duplicates in the input stay
     * duplicated.
     */
    private fun findUnAskedPermissions(wanted: ArrayList<String>): ArrayList<String> {
        val result = ArrayList<String>()

        for (perm in wanted) {
            if (!hasPermission(perm)) {
                result.add(perm)
            }
        }

        return result
    }

    /**
     * Runtime permissions exist only from API 23. At API 22 or below, permissions are granted at
     * install, so this returns true.
     */
    private fun hasPermission(permission: String): Boolean {
        if (canMakeSmores()) {
            return ( PermissionChecker.checkSelfPermission(requireContext(),permission) == PermissionChecker.PERMISSION_GRANTED)
        }
        return true
    }

    /**
     * True from API 23 (Marshmallow) upward, because SDK_INT must be greater than 22.
     */
    private fun canMakeSmores(): Boolean {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
    }

    /**
     * grantResults is not read. Each requested permission is checked again with hasPermission, and
     * each one still denied is added to permissionsRejected. The camera is not opened from here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {

            ALL_PERMISSIONS_RESULT -> {
                for (perms in permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms)
                    }
                }

                if (permissionsRejected.size > 0) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected[0])) {

                        }
                    }

                }
            }
        }
    }

    /**
     * Opens the URI read-only and decodes the full image. It returns null when an IOException is
     * thrown, including FileNotFoundException, or when BitmapFactory cannot decode the data.
     */
    private fun uriToBitmap(selectedFileUri: Uri): Bitmap? {
        try {
            val parcelFileDescriptor =
                requireContext().contentResolver.openFileDescriptor(selectedFileUri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            // Closed only after decoding, because decodeFileDescriptor reads from this descriptor.
            parcelFileDescriptor.close()
            return image
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The picked item's URI comes back in data.data under RESULT_LOAD_IMAGE.
     */
    private fun choosePhotoFromGallary() {
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE)
    }


    /**
     * The keyboard is closed using the window token of the view that is passed in.
     */
    private fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    /**
     * clear, unlike dispose, lets the same container accept new disposables after the fragment
     * restarts.
     */
    override fun onStop() {
        compositeDisposable.clear()
        super.onStop()
    }

    /**
     * After this runs, binding throws, and only code that reads _binding with ?. (the Glide
     * listeners) skips its UI work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}

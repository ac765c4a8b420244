/*
 * Collects a signer's name and comment and up to five photos (picked from the gallery or taken
 * with the camera) in a rounded dialog. On confirm it saves the photos and the signature bytes
 * from the "BYTEARRAY" argument, queues network-bound WorkManager jobs and opens
 * ConfirmationActivity. onCreateView builds the ViewModel and calls initUI, which requests missing
 * permissions, sets up the image grid and wires the buttons. Picked and captured images come back
 * through onActivityResult, which rebuilds imageItemList so that one add-image placeholder can sit
 * at its end. deleteImage keeps that placeholder and the empty-state panel in step. onResume and
 * onPause register and unregister a default-network callback that keeps an internet flag up to
 * date.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.telsario.pod_app.R
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentSignDialogBinding
import com.telsario.pod_app.model.MediaPreviewModel
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.base.MainViewModelFactory
import com.telsario.pod_app.ui.main.view.activities.ConfirmationActivity
import com.telsario.pod_app.ui.main.view.adapters.ImageItemAdapter
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.utils.worker.BackgroundImagesUpload
import com.telsario.pod_app.utils.worker.MyBackgroundWorker
import io.reactivex.disposables.CompositeDisposable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogSignFragment : DialogFragment(), ImageItemAdapter.Interface {
    /**
     * Set in onCreateView; its message LiveData is the only source of toasts from the ViewModel
     * here.
     */
    lateinit var viewModel: MainViewModel
    /**
     * Built on first use, so it needs the fragment attached (requireActivity throws otherwise);
     * the save path reads the truck and company IDs from it.
     */
    val prefRepository: PrefRepository by lazy {
        PrefRepository(requireActivity())
    }
    lateinit var binding: FragmentSignDialogBinding
    /**
     * Assigned in initUI from PodDatabase.getInstance; it stays uninitialized until initUI has
     * run.
     */
    lateinit var dao: PodDao

    /**
     * Built over imageItemList in setupRecyclerView; after each change in onActivityResult the
     * list is handed to it again through changeList.
     */
    lateinit var imageItemAdapter: ImageItemAdapter
    internal var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the chosen photos and, at times, a trailing MediaPreviewModel with isAddImage true
     * that acts as the "add more" tile. The placeholder is removed before photos are counted and
     * skipped when files are written.
     */
    var imageItemList: ArrayList<MediaPreviewModel> = ArrayList()

    private var permissions: ArrayList<String> = ArrayList()

    /**
     * The permissions that were not yet granted when initUI ran; the gallery and camera paths
     * request this same list again, and onRequestPermissionsResult re-checks it.
     */
    private lateinit var permissionsToRequest: ArrayList<String>
    /**
     * Grows in onRequestPermissionsResult and is only reset by initUI, so repeated denials add the
     * same permission more than once.
     */
    private lateinit var permissionsRejected: ArrayList<String>
    /**
     * One request code for every permission request in this dialog; onRequestPermissionsResult
     * ignores any other code.
     */
    private val ALL_PERMISSIONS_RESULT = 107
    val TAG = "internet"

    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Becomes true when the default network calls onAvailable and false on onLost.
     */
    private var isInternetAvailableForApiGte21 = false
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Tells gallery results apart from camera results (IMAGE_CAPTURE_CODE) in onActivityResult.
     */
    private val RESULT_LOAD_IMAGE = 123
    private val IMAGE_CAPTURE_CODE = 654

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The `!!` assumes the fragment is shown as a dialog; the background is set before the
        // view is inflated.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.round_corner)
        binding = FragmentSignDialogBinding.inflate(inflater, container, false)
        val viewModelFactory = MainViewModelFactory(Repository())
        // Scoping the provider to this fragment gives each dialog instance its own MainViewModel,
        // built by the factory around a new Repository.
        viewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]

        // The observer is tied to this dialog's view, so it goes when the dialog closes.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.message.observe(viewLifecycleOwner) {
                // Only a non-null contentIfNotHandled is toasted, so an event without fresh
                // content shows nothing.
                it.contentIfNotHandled?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                }
            }
        }
        // initUI reads binding, so it must run after the inflate above.
        initUI()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        Log.d("RESUME", "RESUME")
        // The manager is fetched once and reused on later resumes; the cast throws if the fragment
        // has no context.
        if (!::connectivityManager.isInitialized) {
            connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        // registerDefaultNetworkCallback needs API 24, so on older devices no callback is
        // registered and the flag stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerNetworkCallBackForApiGte21()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("PAUSE", "PAUSE")
        // On API 21–23 nothing was registered and networkCallback is still uninitialized, so the
        // unregister call skips its work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterNetworkCallBackForApiGte21()
        }
    }

    /**
     * Builds the permission request, the grid, the DAO and every click and text listener. It reads
     * the signature bytes once; `!!` throws if the "BYTEARRAY" argument is absent.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initUI() {
        permissions.add(Manifest.permission.CAMERA)
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        // On devices below API 23 hasPermission reports every permission as granted, so this list
        // comes back empty and no request is made.
        permissionsToRequest = findUnAskedPermissions(permissions)

        permissionsRejected = ArrayList()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives in onRequestPermissionsResult; initUI goes on without waiting for
            // it.
            if (permissionsToRequest.size > 0) {
                requestPermissions(
                    permissionsToRequest.toTypedArray(), ALL_PERMISSIONS_RESULT
                )
            }
        }

        setupRecyclerView()

        dao = PodDatabase.getInstance(requireContext()).podDao


        // The scan button's lambda captures this array and passes it to insertSignatureImage when
        // the user confirms.
        val data = requireArguments().getByteArray("BYTEARRAY")!!
        // ByteArray.toString prints the array's type and hash, not its contents.
        Log.d("BYTE", data.toString())

        // Both watchers clear the error that Validation sets, as soon as the field holds at least
        // one character.
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 0) {
                    binding.name.error = null
                }
            }

        })

        binding.comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 0) {
                    binding.comment.error = null
                }
            }

        })
        // Closes the dialog without saving or queuing anything.
        binding.btnSearch.setOnClickListener {
            dismiss()
        }


        // The save order is: validate, write photos to disk, store the signature, queue the upload
        // workers, then close the dialog and replace the host activity.
        binding.btnScan.setOnClickListener {
            if (Validation()) {
                var id = System.currentTimeMillis().toString()
                var uptruckid = prefRepository.getTruckID()
                // Writes each real photo's bitmap to disk on the calling thread, so the files
                // exist before any work request is queued.
                CreateDirectory(imageItemList)
                // Runs on the view's lifecycle scope with the captured signature bytes.
                viewLifecycleOwner.lifecycleScope.launch {
                    insertSignatureImage(data)
                }
                // With NetworkType.CONNECTED, WorkManager holds the job until some network is up.
                val constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

                val worker: WorkRequest =
                    OneTimeWorkRequest.Builder(MyBackgroundWorker::class.java).addTag("work-tag")
                        .setConstraints(constraints).build()

                // Cancelling by tag before enqueueing leaves only the newest "work-tag" request
                // from this button pending.
                WorkManager.getInstance(requireContext()).cancelAllWorkByTag("work-tag")

                WorkManager.getInstance(requireContext())
                    .enqueue(worker)
                // The image upload job is queued only when the list holds at least one entry; the
                // "work-image" tag is replaced the same way as above.
                if (imageItemList.isNotEmpty()) {
                    val constraints =
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

                    val worker: WorkRequest =
                        OneTimeWorkRequest.Builder(BackgroundImagesUpload::class.java)
                            .addTag("work-image").setConstraints(constraints).build()

                    WorkManager.getInstance(requireContext()).cancelAllWorkByTag("work-image")

                    WorkManager.getInstance(requireContext())
                        .enqueue(worker)
                }

                dismiss()
                viewLifecycleOwner
                val intent = Intent(requireActivity(), ConfirmationActivity::class.java)
                // CLEAR_TOP with the finish() below means the user cannot return to this screen
                // with Back.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                requireActivity().finish()
            }
        }

        // The empty-state panel opens the same chooser as the grid's add tile.
        binding.llUploadPhotos.setOnClickListener {
            Log.d("CLICK", "CC")
            ImageChoosingDialog()
        }

    }


    private fun setupRecyclerView() {
        // Three columns, vertical scrolling, not reversed.
        binding.recyclerSuggestion.layoutManager =
            GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)

        imageItemAdapter = ImageItemAdapter(requireContext(), imageItemList)

        binding.recyclerSuggestion.adapter = imageItemAdapter
        // The adapter calls back into openGallery and deleteImage through this interface.
        imageItemAdapter.setInterface(this)
    }

    /**
     * Item 0 opens the gallery and item 1 the camera, so the `when` indexes depend on the order of
     * pictureDialogItems.
     */
    private fun ImageChoosingDialog() {
        val pictureDialog = AlertDialog.Builder(requireActivity())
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


    @RequiresApi(Build.VERSION_CODES.M)
    // method to select multiple images from galary
    private fun choosePhotoFromGallary() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val galleryIntent = Intent(
                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // Setting type after the URI keeps the URI on the intent, because Intent.setType does
            // not clear data.
            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE)
        } else {
            requestPermissions(permissionsToRequest.toTypedArray(), ALL_PERMISSIONS_RESULT)
        }
    }

    //   method to take capture a images
    private fun takePhotoFromCamera() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Without camera permission the user must tap again after granting it, because
            // onRequestPermissionsResult does not call openCamera.
            openCamera()
        } else {
            requestPermissions(permissionsToRequest.toTypedArray(), ALL_PERMISSIONS_RESULT)
        }
    }

    private fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle ACTION_IMAGE_CAPTURE the tap does nothing and shows no message.
        if (cameraIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivityForResult(cameraIntent, IMAGE_CAPTURE_CODE)
        }
    }

    /**
     * Returns today's date in the device time zone as two-digit month, two-digit day and
     * four-digit year, separated by slashes.
     */
    fun getDateTime(): String {
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("MM/dd/yyyy")
        return sdf.format(Date())
    }

    /**
     * Returns true only when both fields are non-empty. If both are empty, both get errors;
     * otherwise only the first empty field does. For example, name "A" with an empty comment marks
     * just the comment and returns false.
     */
    private fun Validation(): Boolean {
        if (binding.name.text.toString().length == 0) {
            if (binding.comment.text.toString().length == 0) {
                binding.name.error = "Name is required"
                binding.comment.error = "Comment is required"
                return false
            }
        }
        if (binding.name.text.toString().length == 0) {
            binding.name.error = "Name is required"
            return false;
        } else if (binding.comment.text.toString().length == 0) {
            binding.comment.error = "Comment is required"
            return false;
        }
        return true
    }

    /**
     * The callback object is created once and reused on each resume, so unregister always receives
     * the same instance that was registered.
     */
    private fun registerNetworkCallBackForApiGte21() {
        if (!::networkCallback.isInitialized) {
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    isInternetAvailableForApiGte21 = true
                    Log.e(TAG, "networkCallBack onAvailable")
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    isInternetAvailableForApiGte21 = false
                    Log.e(TAG, "networkCallBack onLost")
                }
            }
        }
        // The Handler overload needs API 26; it delivers onAvailable and onLost on the main
        // looper, while older devices use the system's default thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val looper = Looper.getMainLooper()
            val handler = Handler(looper)
            connectivityManager.registerDefaultNetworkCallback(networkCallback, handler)
        } else {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
    }

    /**
     * The isInitialized guard avoids reading the lateinit property before any registration.
     */
    private fun unregisterNetworkCallBackForApiGte21() {
        if (::networkCallback.isInitialized) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("here", "onDestroyView: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("here", "onDestroy: ")
    }

    override fun onStop() {
        super.onStop()
        Log.d("here", "onStop: ")
    }

    override fun onStart() {
        super.onStart()
        Log.d("here", "onStart: ")

        /* for dialog box covers 85% of width*/
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()

        /* 40% of the screen height */
        val height = (resources.displayMetrics.heightPixels * 0.40).toInt()

        // The width is fixed and the height wraps the content.
        dialog!!.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            Log.d("here-first", "onActivityResult: " + requestCode + " " + resultCode + " " + data)
            if (requestCode == IMAGE_CAPTURE_CODE && resultCode == Activity.RESULT_OK && data != null) {
                // Without EXTRA_OUTPUT the camera returns a thumbnail bitmap under "data"; if it
                // is missing, the cast throws and the catch below shows the generic toast.
                val imageBitmap = data.extras?.get("data") as Bitmap
                val image = getImageUri(requireContext(), imageBitmap)
                Log.d("here", "onActivityResult: $image $imageBitmap")
                // Iterating over a toList() copy lets items be removed from imageItemList without
                // a ConcurrentModificationException.
                imageItemList.toList().forEach {
                    if (it.isAddImage) {
                        imageItemList.remove(it)
                    }
                }
                Log.d("here", "onActivityResult: " + imageItemList.size)
                // Counted after the placeholder is removed. With 4 photos, 4 + 1 < 6 and the new
                // one is added; with 5, 6 < 6 fails and the limit toast appears.
                if (imageItemList.size + 1 < 6) {
                    imageItemList.add(
                        MediaPreviewModel(
                            id = generateRandomId(),
                            path = image.toString(),
                            bitmap = imageBitmap,
                            fileName = getFileNameFromUri(requireContext(), image),
                            sizes = getFileSizeFromUri(requireContext(), image)
                                .toString(),
                            type = getFileMimeType(requireContext(), image).toString()
                        )
                    )
                    imageItemAdapter.changeList(imageItemList)
                    imageItemAdapter.notifyDataSetChanged()
                    binding.llUploadPhotos.visibility = View.GONE
                    binding.recyclerSuggestion.visibility = View.VISIBLE
                    // A new add-image tile is appended only while the adapter reports fewer than
                    // five items.
                    if (imageItemAdapter.itemCount < 5) {
                        imageItemAdapter.addItems(
                            MediaPreviewModel(
                                isAddImage = true
                            )
                        )
                    }
                } else {
                    Toast.makeText(
                        requireContext(), "You can't upload more than 5 images", Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                val imageEncodedList: MutableList<String> = ArrayList()
                Log.d(
                    "here",
                    "onActivityResult: $data ${data.data} ${data.clipData} count = ${data.clipData?.itemCount} ${data.extras} "
                )
                // A single pick may come without clip data
                if (data.data != null && (data.clipData?.itemCount ?: 1) == 1) {
                    // A single pick is handled in the fragment's lifecycleScope on the main
                    // thread, so uriToBitmap decodes the full image on the UI thread.
                    val mImageUri = data.data

                    lifecycleScope.launch(Dispatchers.Main) {
                        // Same placeholder removal and five-image limit as the camera branch.
                        imageItemList.toList().forEach {
                            if (it.isAddImage) {
                                imageItemList.remove(it)
                            }
                        }
                        if (imageItemList.size + 1 < 6) {
                            Log.d("ImageURI", "onActivityResult: $mImageUri")
                            imageItemList.add(
                                MediaPreviewModel(
                                    id = generateRandomId(),
                                    path = mImageUri.toString(),
                                    bitmap = mImageUri?.let { it1 -> uriToBitmap(it1) },
                                    fileName = mImageUri?.let { it1 ->
                                        getFileNameFromUri(
                                            requireContext(),
                                            it1
                                        )
                                    },
                                    sizes = mImageUri?.let { it1 ->
                                        getFileSizeFromUri(
                                            requireContext(),
                                            it1
                                        ).toString()
                                    },
                                    type = mImageUri?.let { it1 ->
                                        getFileMimeType(
                                            requireContext(),
                                            it1
                                        ).toString()
                                    }
                                )
                            )
                            imageItemAdapter.changeList(imageItemList)
                            binding.llUploadPhotos.visibility = View.GONE
                            binding.recyclerSuggestion.visibility = View.VISIBLE
                            if (imageItemAdapter.itemCount < 5) {
                                imageItemAdapter.addItems(
                                    MediaPreviewModel(
                                        isAddImage = true
                                    )
                                )
                            }
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "You can't upload more than 5 images",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else if (data.clipData != null) {
                    // Reads every picked URI first, decoding its bitmap and querying MediaStore's
                    // DATA column. A failure part-way through jumps to the outer catch before
                    // addNewlySelectedImages runs, so none of the picks are added.
                    val mClipData = data.clipData
                    val count = mClipData!!.itemCount
                    val myBitmaps = ArrayList<Bitmap?>()
                    val mImageUriList = ArrayList<Uri>()
                    for (i in 0 until count) {
                        val mImageUri = data.clipData!!.getItemAt(i).uri

                        myBitmaps.add(uriToBitmap(mImageUri))
                        mImageUriList.add(mImageUri)

                        val cursor =
                            requireActivity().contentResolver.query(
                                mImageUri,
                                filePathColumn,
                                null,
                                null,
                                null
                            )
                        // Assumes the query returns a cursor with at least one row. A null cursor
                        // throws here and is caught by the outer handler, which shows the generic
                        // toast; a cursor with no row or no data column is closed before that.
                        cursor!!.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                        val imageEncoded = try { cursor.getString(columnIndex) } finally { cursor.close() }

                        imageEncodedList.add(imageEncoded) // added all the paths of images to list
                    }
                    // Passed empty to addNewlySelectedImages together with the collected URIs.
                    val NewlyAddedImagesList: ArrayList<MediaPreviewModel> = ArrayList()

                    lifecycleScope.launch(Dispatchers.Main) {

                        addNewlySelectedImages(
                            mImageUriList, NewlyAddedImagesList
                        )
                    }
                }
            } else {
                Toast.makeText(requireContext(), "You haven't picked Image", Toast.LENGTH_LONG)
                    .show()
            }
        } catch (e: Exception) {
            // This catch covers only the synchronous code; exceptions thrown later inside the
            // launched coroutines are not caught here.
            Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_LONG).show()
        }
        // The superclass receives every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inserts the bitmap into MediaStore under the title "Captured_Image" plus a random 4-digit id
     * and parses the returned string. insertImage returns null on failure, and Uri.parse(null)
     * then throws, which the caller's catch turns into the generic toast.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            inContext.contentResolver, inImage, "Captured_Image" + generateRandomId(), null
        )
        return Uri.parse(path)
    }

    /**
     * Ids drawn this way can repeat, so two images may share an id.
     */
    fun generateRandomId(): String {
        val random = Random()

        // Generate a random 4-digit number
        val randomId = random.nextInt(10000)

        // Format the random ID as a string with leading zeros if necessary
        val formattedId = String.format("%04d", randomId)

        return formattedId
    }

    /**
     * ContentResolver.getType returns null for an unknown type; callers wrap it with toString(),
     * which turns null into the text "null".
     */
    fun getFileMimeType(context: Context, uri: Uri): String? {
        val contentResolver: ContentResolver = context.contentResolver
        return contentResolver.getType(uri)
    }

    /**
     * Takes DISPLAY_NAME from the first row of the provider's answer; when the query returns no
     * cursor it falls back to the last segment of the URI path.
     */
    fun getFileNameFromUri(context: Context, uri: Uri): String {
        val contentResolver: ContentResolver = context.contentResolver
        var fileName: String

        val cursor = contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            fileName = cursor.getString(nameIndex)
            cursor.close()
        } else {
            fileName = File(uri.path).name
        }

        return fileName
    }

    /**
     * Reads the SIZE column of the first row. Without a cursor it uses the length of the file at
     * the URI path, and it returns null if that file is absent. Callers convert a null to "null"
     * with toString().
     */
    fun getFileSizeFromUri(context: Context, uri: Uri): Long? {
        val contentResolver: ContentResolver = context.contentResolver
        var fileSize: Long? = null

        val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            cursor.moveToFirst()
            fileSize = cursor.getLong(sizeIndex)
            cursor.close()
        } else {
            // No cursor: read the size from the file on disk
            val file = File(uri.path)
            if (file.exists()) {
                fileSize = file.length()
            }
        }

        return fileSize
    }

    /**
     * Decodes the full image through a read-only file descriptor. An IOException (including a
     * missing file) yields null, and BitmapFactory also returns null for data it cannot decode.
     */
    fun uriToBitmap(selectedFileUri: Uri): Bitmap? {
        try {
            val parcelFileDescriptor =
                requireContext().contentResolver.openFileDescriptor(selectedFileUri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor.close()
            return image
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }


    @TargetApi(Build.VERSION_CODES.M)
    private fun hasPermission(permission: String): Boolean {
        return if (canMakeSmores()) {
            PermissionChecker.checkSelfPermission(
                requireContext(), permission
            ) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    private fun canMakeSmores(): Boolean {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23 upward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }

    /**
     * Keeps the order of the wanted list and returns only the permissions that are not granted.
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
     * Re-checks the granted state directly instead of reading grantResults. The rationale branch
     * only logs, and no branch repeats the action that asked for the permission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == ALL_PERMISSIONS_RESULT) {
            for (perms in permissionsToRequest) {
                if (!hasPermission(perms)) {
                    permissionsRejected.add(perms)
                }
            }
            if (permissionsRejected.size > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(permissionsRejected[0])) {
                        Log.d(
                            TAG, "Displaying permissions rationale to provide additional context."
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * Called by the adapter when the add-image tile is tapped.
     */
    override fun openGallery() {
        ImageChoosingDialog()
    }

    /**
     * After the adapter removes the item, a count of 1 is treated as only the placeholder being
     * left, so the empty-state panel returns. Otherwise, with fewer than 5 items, a placeholder is
     * added unless one is already found. That lookup depends on MediaPreviewModel's equals
     * matching a fresh placeholder instance.
     */
    override fun deleteImage(position: Int, image: MediaPreviewModel) {
        imageItemAdapter.deleteItem(position)
        Log.d("here", "delete : " + imageItemAdapter.itemCount + " ")

        if (imageItemAdapter.itemCount == 1) {
            binding.llUploadPhotos.visibility = View.VISIBLE
            binding.recyclerSuggestion.visibility = View.GONE

        } else if (imageItemAdapter.itemCount != 1) {
            if (imageItemAdapter.itemCount < 5) {
                if (!imageItemAdapter.list.contains(
                        MediaPreviewModel(
                            isAddImage = true
                        )
                    )
                ) {
                    imageItemAdapter.addItems(
                        MediaPreviewModel(
                            isAddImage = true
                        )
                    )
                }

            }

        }
        imageItemAdapter.notifyDataSetChanged()
    }


    /**
     * Starts uploadPackageImages on the view's lifecycle scope, so this must be called while the
     * view exists.
     */
    fun UploadPackageImages(imageList: ArrayList<MediaPreviewModel>) {

        viewLifecycleOwner.lifecycleScope.launch {
            uploadPackageImages(imageList)
        }


    }

    private fun SaveImagesNamesIntoDatabase(imageList: ArrayList<MediaPreviewModel>) {
    }


    /**
     * Writes to <app external Pictures>/<companyID>/<truckID>, creating any missing parent
     * folders. Placeholders and items without a bitmap are skipped. isUploading is set to true
     * before SaveImage runs.
     */
    private fun CreateDirectory(imageList: ArrayList<MediaPreviewModel>) {
        var file = File(
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            prefRepository.getCompanyID() + "/" + prefRepository.getTruckID()
        )
        if (!file.exists()) {
            file.mkdirs()
        }

        Log.d("here", "CreateDirectory: " + file.absolutePath)
        for (image in imageList) {
            if (!image.isAddImage) {
                if (image.bitmap != null) {
                    image.isUploading = true
                    SaveImage(image, file)
                    Log.d("here", "CreateDirectory: " + image.fileName)
                }
            }

        }

        Log.d("here", "CreateDirectory: " + file.absolutePath)
    }

    /**
     * The name is "<millis>_<truckID>_<fileName>", and the same millis and truck ID are stored on
     * the image before the write. The canonical-path check rejects any name that resolves outside
     * the target folder. The bitmap is written as JPEG at quality 100, and failures are only
     * logged.
     */
    fun SaveImage(image: MediaPreviewModel, file: File) {
        val timestamp = System.currentTimeMillis().toString()
        val filename = "${timestamp}_${prefRepository.getTruckID()}_${image.fileName}"
        image.currentTimeStamp = timestamp
        image.truckId = prefRepository.getTruckID()
        var outFile = File(file, filename)
        try {
            if (!outFile.canonicalPath.startsWith(file.canonicalPath + File.separator)) {
                Log.d("SaveImage", "Error saving image: invalid file name ${image.fileName}")
                return
            }
            val outStream: OutputStream = FileOutputStream(outFile)
            image.bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()

        } catch (e: Exception) {
            Log.d("SaveImage", "Error saving image: ${e.message}")
            e.printStackTrace()
        }
    }

}

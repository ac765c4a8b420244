/*
 * Collects a name and a comment for an image that arrives as a byte array under the "BYTEARRAY"
 * argument. On a valid submit it saves the image to the local database as Base64 text with the
 * stored invoice ID and today's date. It then queues a one-time background work request that waits
 * for a connected network, closes itself and opens the confirmation screen. Separately, a
 * default-network callback is registered in onResume and removed in onPause, and it keeps a flag
 * up to date with whether a network is available.
 */
package com.ixtenor.pod_app.ui.main.view.fragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.ixtenor.pod_app.data.PodDao
import com.ixtenor.pod_app.data.PodDatabase
import com.ixtenor.pod_app.data.repositories.PrefRepository
import com.ixtenor.pod_app.ui.main.view.activities.ConfirmationActivity
import com.ixtenor.pod_app.utils.worker.MyBackgroundWorker
import com.telsario.pod_app.R
import com.telsario.pod_app.databinding.FragmentSignDialogBinding

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DialogSignFragment : DialogFragment() {
    /**
     * Assigned in initUI, before either click listener can run, so the insert coroutine always
     * sees it set.
     */
    private lateinit var dao: PodDao
    val TAG = "internet"
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Becomes true in onAvailable and false in onLost of the default-network callback.
     */
    private var isInternetAvailableForApiGte21 = false

    lateinit var binding: FragmentSignDialogBinding
    /**
     * Lazy, so requireActivity is first called inside the insert coroutine, when the fragment is
     * attached.
     */
    private val prefRepository: PrefRepository by lazy {
        PrefRepository(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // DialogFragment builds its Dialog before onCreateView, so the window can be styled here.
        dialog!!.window?.setBackgroundDrawableResource(R.drawable.round_corner)
        binding = FragmentSignDialogBinding.inflate(inflater, container, false)
        initUI()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Created once and reused on later resumes, so each resume registers against the same
        // manager.
        if (!::connectivityManager.isInitialized) {
            connectivityManager =
                (context?.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerNetworkCallBackForApiGte21()
        }
    }

    override fun onPause() {
        super.onPause()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterNetworkCallBackForApiGte21()
        }
    }

    private fun initUI() {
        dao = PodDatabase.getInstance(requireContext()).podDao
        // Throws if the fragment has no arguments or the key is missing, so callers must always
        // supply the image bytes.
        val byteArray = requireArguments().getByteArray("BYTEARRAY")!!

        byteArray.let {
            Log.d("BYTE", it.toString())
        }

        binding.btnSearch.setOnClickListener {
            dismiss()
        }
        binding.btnScan.setOnClickListener {
            // The save, work request and navigation happen only when both fields contain at least
            // one character.
            if (Validation()) {
                Log.d("YES", getCurrentDate())

                // The insert runs off the click handler. The work request, dismiss and navigation
                // below do not wait for it to finish.
                GlobalScope.launch {
                    val name = binding.name.text.toString()
                    val comment = binding.comment.text.toString()
                    // DEFAULT flags add a line break after every 76 output characters of the
                    // encoded text.
                    val image = Base64.encodeToString(byteArray, Base64.DEFAULT)

                    dao.insertImage(name, comment, image, prefRepository.getInvoiceID(), getCurrentDate())
                    Log.d("DATA", "Image Inserted")
                }

                // Start the worker
                // Define the constraint for the worker to run
                val constraints =
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val myWorkRequest: OneTimeWorkRequest =
                    OneTimeWorkRequestBuilder<MyBackgroundWorker>()
                        .addTag("work-tag")
                        .setConstraints(constraints)
                        .build()
                WorkManager.getInstance(requireContext()).enqueue(myWorkRequest)
                dismiss()
                viewLifecycleOwner
                val intent = Intent(requireActivity(), ConfirmationActivity::class.java)
                startActivity(intent)
            }

        }
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day in the device's default time
     * zone.
     */
    fun getCurrentDate(): String {
        val calendar = Calendar.getInstance()
        val mdformat = SimpleDateFormat("yyyy-MM-dd")
        val strDate = mdformat.format(calendar.time)
        return strDate
    }

    private fun Validation(): Boolean {
        // Any character counts, so fields containing only spaces pass.
        return if (binding.name.text.length > 0 && binding.comment.text.length > 0) {
            true
        } else false
    }

    private fun registerNetworkCallBackForApiGte21() {
        // The callback object is created once and re-registered on every resume after its
        // unregistration on pause.
        if (!::networkCallback.isInitialized) {
            networkCallback =
                object : ConnectivityManager.NetworkCallback() {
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

        // From API O, a Handler on the main looper delivers the callbacks on the main thread.
        // Below O, they arrive on the ConnectivityManager's own thread.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val looper = Looper.getMainLooper()
            val handler = Handler(looper)
            connectivityManager.registerDefaultNetworkCallback(networkCallback, handler)
        } else {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
    }

    private fun unregisterNetworkCallBackForApiGte21() {
        // Skips unregistering when no callback was ever built, because unregistering an unknown
        // callback throws IllegalArgumentException.
        if (::networkCallback.isInitialized) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    override fun onStart() {
        super.onStart()
        // For example, a 1080-pixel-wide screen gives a dialog width of 918 pixels. The height
        // follows the content.
        val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
        val height = (resources.displayMetrics.heightPixels * .4).toInt()
        dialog!!.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

}

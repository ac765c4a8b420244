/*
 * Shows a start screen with three actions: open the scanner, go to the invoice list, or download
 * the truck's delivery schedule into the local database. The Load Data click disables its button
 * and shows a progress bar. It then asks the view model for schedule data for the truck and
 * company IDs kept in preferences, and observes the view model's schedule LiveData for the reply.
 * On a successful reply with values, a background coroutine reads the stored invoices once, skips
 * entries whose invoice number is already stored, and inserts the rest with their detail lines
 * through the DAO. Unread view-model messages are shown as toasts and restore the button and
 * progress bar, while back press sends the whole task to the background.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.telsario.pod_app.R
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentSelectByBinding
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.base.MainViewModelFactory
import com.telsario.pod_app.ui.main.view.activities.ScannerActivity
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.utils.OnBackPressed
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Besides being a Fragment, it implements OnBackPressed through the onBackPressed override at the
 * end of the class.
 */
class SelectByFragment : Fragment(), OnBackPressed {
    private lateinit var viewModel: MainViewModel
    /**
     * Non-null view of _binding; reading it before onCreateView has inflated the layout throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentSelectByBinding? = null
    /**
     * Set in onViewCreated; the Search button uses it through a safe call, so a navigation request
     * made while it is still null does nothing.
     */
    var navController: NavController? = null
    /**
     * Assigned in onCreateView from the database singleton, then read from the background
     * coroutine started in LoadData.
     */
    lateinit var dao: PodDao

    /**
     * Cleared in onStop.
     */
    internal var compositeDisposable = CompositeDisposable()
    /**
     * Lazy, so the activity is only needed on first use, which is when LoadData reads the truck
     * and company IDs.
     */
    private val prefRepository by lazy {
        PrefRepository(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dao = PodDatabase.getInstance(requireContext()).podDao
        val apiService = Repository()
        val mainViewModelFactory = MainViewModelFactory(apiService)
        // Scoped to this fragment, so the same MainViewModel is returned while the fragment lives,
        // even when its view is rebuilt; the factory gives it a new Repository.
        viewModel = ViewModelProvider(this, mainViewModelFactory).get(MainViewModel::class.java)
        _binding = FragmentSelectByBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The message observer is bound to this view's lifecycle, so each new view replaces it.
        val viewOwner = viewLifecycleOwner
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.message.observe(viewOwner) {
                // getContentIfNotHandled yields null for a message already consumed, so a message
                // redelivered to a new observer does not show a second toast.
                val message = it.getContentIfNotHandled()
                message?.let {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                    // Undoes the disabling done by the Load Data click, so any message lets the
                    // user try again.
                    binding.btnLoadData.isEnabled = true
                    binding.progressBarLarge.visibility = View.GONE
                }
            }
        }
        // Must run after inflation, because it attaches listeners through binding.
        initUI()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // findNavController needs the view attached to its navigation host, which is why it is
        // looked up here instead of in onCreateView.
        navController = Navigation.findNavController(view)
    }

    private fun initUI() {
        // Null when there is no activity or intent, so only an explicit true shows the toast.
        val result = activity?.intent?.getBooleanExtra("INVALID_CODE", false)

        if (result == true) {
            // Removing the extra stops the toast from showing again when this view is rebuilt from
            // the same activity intent.
            activity?.intent?.removeExtra("INVALID_CODE")
            Toast.makeText(
                requireContext(),
                "Invalid QR Code , Invoice not found",
                Toast.LENGTH_SHORT
            ).show()
        }

        binding.btnScan.setOnClickListener {
            val intent = Intent(requireContext(), ScannerActivity::class.java)
            startActivity(intent)
        }
        binding.btnSearch.setOnClickListener {
            // Navigates by destination id inside the navigation graph.
            navController?.navigate(R.id.nav_invoices)
        }
        binding.btnLoadData.setOnClickListener {
            // Stays disabled until a response or a view-model message arrives, so repeated taps do
            // not start several requests.
            binding.btnLoadData.isEnabled = false
            binding.progressBarLarge.visibility = View.VISIBLE
            LoadData()
        }
    }

    private fun LoadData() {
        // Declared outside the observer and read inside the coroutine, hence the !! when
        // iterating.
        var valueList: List<Value>? = null

        // Only starts the request; the result comes back through liveScheduleData below.
        viewModel.ScheduleData(prefRepository.getTruckID(), prefRepository.getCompanyID())

        Toast.makeText(requireContext(), "Data downloading...", Toast.LENGTH_SHORT).show()
        // The observer is scoped to the activity; the one an earlier call to LoadData registered
        // is removed first.
        viewModel.liveScheduleData.removeObservers(requireActivity())
        // With the activity as owner, this observer outlives this fragment's view and stays
        // registered until the activity is destroyed or LoadData runs again.
        viewModel.liveScheduleData.observe(requireActivity()) { response ->

            response.getContentIfNotHandled()?.let { scheduleresponse ->


                binding.btnLoadData.isEnabled = true
                // A response whose HTTP status is not successful goes to the last else branch.
                if (scheduleresponse.isSuccessful) {
                    // A successful response without a body goes to the run branch further down.
                    scheduleresponse.body()?.let { scheduleresponsebody ->

                        Log.d("observe", "observe")
                        Toast.makeText(requireContext(), "Successful", Toast.LENGTH_SHORT).show()
                        valueList = scheduleresponsebody.value
                        // A null or empty value list shows "No records found" and writes nothing.
                        if (!valueList.isNullOrEmpty()) {
                            // Database writes run off the main thread; the progress bar is hidden
                            // as soon as this launch returns, before any insert completes.
                            GlobalScope.launch {

                                // Read once before the loop, so rows inserted during this same run
                                // are not in oldlist, and two items with the same invoice number
                                // in one response are both inserted.
                                val oldlist = dao.getInvoiceList()

                                for (item in valueList!!) {

                                    // Skip invoices that are already stored locally
                                    var check = false
                                    // Example: with stored invoices A and B, item B differs from A
                                    // (check true), then matches B, so check becomes false, the
                                    // loop breaks, and B is skipped. Item C matches nothing, ends
                                    // with check true, and is inserted. With an empty table every
                                    // item passes.
                                    if (oldlist.size != 0) {
                                        for (old in oldlist) {
                                            if (item.invoice != old.invoice) {

                                                check = true

                                            } else {
                                                check = false
                                                break
                                            }
                                        }
                                    } else {
                                        check = true
                                    }
                                    if (check) {
                                        // Logs the invoice number of each entry that passed the
                                        // check.
                                        Log.d("RESPONSE", item.invoice)

                                        // Only "notDelivered" and "delivered" create an Invoice
                                        // row; the ninth constructor argument is 1 for
                                        // notDelivered here and 3 for delivered below.
                                        if (item.deliveryStatus == "notDelivered") {
                                            dao.insertInvoice(
                                                Invoice(
                                                    item.invoice,
                                                    item.deliveryDate,
                                                    item.truckId,
                                                    item.dataAreaId,
                                                    item.company,
                                                    null,
                                                    null,
                                                    null,
                                                    1,
                                                    null,
                                                    item.salesUnit,
                                                    item.invoiceAmount.toDouble(),
                                                    item.invoiceAmountMST.toDouble(),
                                                    item.address,
                                                    item.invoiceDate,
                                                    item.grossWeight.toDouble(),
                                                    item.currencyCode,
                                                    item.customerName,
                                                    item.actualDateOfDelivery,
                                                    item.commentByReciver,
                                                    item.latitude.toDouble(),
                                                    item.longitude.toDouble(),
                                                    item.nameOfReceiver,
                                                    item.signatureImageUrl,
                                                    item.deliveryStatus,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    0,
                                                    null,
                                                    item.phone,
                                                    0
                                                )
                                            )
                                        }
                                        // Any status other than these two creates no Invoice row,
                                        // but the detail loop below still runs for that item.
                                        if (item.deliveryStatus == "delivered") {

                                            dao.insertInvoice(
                                                Invoice(
                                                    item.invoice,
                                                    item.deliveryDate,
                                                    item.truckId,
                                                    item.dataAreaId,
                                                    item.company,
                                                    null,
                                                    null,
                                                    null,
                                                    3,
                                                    null,
                                                    item.salesUnit,
                                                    item.invoiceAmount.toDouble(),
                                                    item.invoiceAmountMST.toDouble(),
                                                    item.address,
                                                    item.invoiceDate,
                                                    item.grossWeight.toDouble(),
                                                    item.currencyCode,
                                                    item.customerName,
                                                    item.actualDateOfDelivery,
                                                    item.commentByReciver,
                                                    item.latitude.toDouble(),
                                                    item.longitude.toDouble(),
                                                    item.nameOfReceiver,
                                                    item.signatureImageUrl,
                                                    item.deliveryStatus,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    0,
                                                    null,
                                                    item.phone,
                                                    0
                                                )
                                            )
                                        }

                                        // Each detail row takes its own fields from the detail
                                        // entry and repeats invoice-level fields, such as amounts,
                                        // address and customer, from the parent item.
                                        val invoicedetailslist = item.invoiceDetails

                                        // Runs for every item that passed the duplicate check,
                                        // whatever its delivery status.
                                        for (item2 in invoicedetailslist) {

                                            // The first constructor argument is passed as null for
                                            // every detail row.
                                            dao.insertInvoiceDetails(
                                                InvoiceDetails(
                                                    null,
                                                    item2.invoice,
                                                    item2.odataetag,
                                                    item2.grossWeight.toDouble(),
                                                    item2.itemId,
                                                    item2.name,
                                                    item2.qty.toDouble(),
                                                    item2.truckId,
                                                    item2.deliveryDate,
                                                    item2.dataAreaId,
                                                    item.salesUnit,
                                                    item.invoiceAmount.toDouble(),
                                                    item.invoiceAmountMST.toDouble(),
                                                    item.address,
                                                    item.invoiceDate,
                                                    item.currencyCode,
                                                    item.customerName,
                                                    null
                                                )

                                            )
                                        }
                                    }
                                }

                            }
                        } else {
                            Toast.makeText(requireContext(), "No records found", Toast.LENGTH_SHORT)
                                .show()
                        }

                        // Runs on the main thread right after the coroutine is launched, not after
                        // the inserts finish.
                        binding.progressBarLarge.visibility = View.GONE
                    } ?: run {
                        // Reached when the status is successful but the body is null; the button
                        // was already re-enabled above.
                        binding.progressBarLarge.visibility = View.GONE
                        Toast.makeText(
                            requireContext(),
                            "There might be problem in loading data " + scheduleresponse.message()
                                .toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Non-successful response: the progress bar is hidden, and the button was
                    // already re-enabled for every response.
                    binding.progressBarLarge.visibility = View.GONE

                    Toast.makeText(
                        requireContext(),
                        "There might be Problem in loading data " + scheduleresponse.message()
                            .toString(),
                        Toast.LENGTH_SHORT
                    ).show()


                }
            }

        }


    }


    override fun onStop() {
        // clear() disposes the held subscriptions but, unlike dispose(), leaves the container
        // usable if the fragment starts again.
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onBackPressed() {
        // Passing true moves the task back whatever activity is at its root, so the app goes to
        // the background and this screen stays as it was.
        requireActivity().moveTaskToBack(true)
    }

}

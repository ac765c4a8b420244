/*
 * Shows one delivery invoice taken from the fragment arguments under "INVOICE": its header fields,
 * its line items in a list, sections that expand and collapse, and buttons that open the signature
 * screen, open the map screen or place a phone call. onViewCreated calls initUI, which reads the
 * Value once. initUI fills the text views through TransformUI and the list through
 * setupRecyclerView, then attaches click listeners that all use that same item. The invoice id is
 * written to PrefRepository before either activity starts. A call needs CALL_PHONE; if it is
 * missing, the permission is requested and onRequestPermissionsResult dials again with the number
 * that TransformUI saved in phone.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentInvoiceItemBinding
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.activities.MapHolderActivity
import com.telsario.pod_app.ui.main.view.activities.SignatureActivity
import com.telsario.pod_app.ui.main.view.adapters.InvoiceItemAdapter
import com.telsario.pod_app.utils.Utils
import java.text.NumberFormat
import java.util.Locale

class InvoiceItemFragment : Fragment(){
    private var _binding: FragmentInvoiceItemBinding? = null
    private lateinit var adapter: InvoiceItemAdapter
    var navController: NavController? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * The only request code this fragment uses, so onRequestPermissionsResult can tell that the
     * answer belongs to the call permission.
     */
    private val PERMISSION_REQUEST_CODE = 1
    private val prefRepository by lazy { PrefRepository(requireActivity()) }
    private var dao: PodDao? = null
    /**
     * Copy of the item's number kept for the permission callback, which has no access to the item;
     * it stays empty when there is no item or the item has no phone.
     */
    private var phone: String = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentInvoiceItemBinding.inflate(inflater, container, false)
        val root: View = binding.root

        this.dao = PodDatabase.getInstance(requireContext()).podDao
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        initUI()
    }

    private fun setupRecyclerView(
        invoicedetails: List<InvoiceDetail>,
        invoice: String
    ) {
        // When the fragment has no activity, nothing runs and the list stays empty.
        activity?.runOnUiThread {
            binding.recyclerItems.layoutManager = LinearLayoutManager(requireContext())
            // Only details whose invoice equals the shown invoice are passed to the adapter; the
            // filtered list is cast to the ArrayList that the adapter takes.
            adapter = InvoiceItemAdapter(
                requireContext(),
                invoicedetails.filter { item ->
                    item.invoice == invoice
                } as ArrayList<InvoiceDetail>, invoice


            )
            binding.recyclerItems.adapter = adapter
        }
    }

    fun initUI() {
        val bundle = arguments
        // This is null when there are no arguments or no value under the key; then no fields are
        // filled and every handler below except track does nothing.
        val item = bundle?.getParcelable<Value>("INVOICE")

        if (item != null) {
            TransformUI(item)
            setupRecyclerView(
                item.invoiceDetails, item.invoice
            )
        }


        binding.btCopyCode.setOnClickListener {
            if (item != null) {
                // The intent carries no extras, so the invoice id reaches the next activity only
                // through PrefRepository; it is stored before startActivity.
                prefRepository.setInvoiceID(item.invoice)
                // Status 1 opens the signature screen; any other status only shows the delivered
                // message.
                if (item.status == 1) {

                    val i = Intent(requireContext(), SignatureActivity::class.java)
                    startActivity(i)
                }else{
                    Toast.makeText(
                        requireContext(),
                        "Order has been delivered",
                        Toast.LENGTH_LONG
                    ).show()
                }


            }
        }

        binding.btToggleItems.setOnClickListener {
            if (binding.lytExpandItems.visibility == View.GONE) {
                binding.lytExpandItems.visibility = View.VISIBLE
            } else {
                binding.lytExpandItems.visibility = View.GONE
            }
        }

        binding.btToggleAddress.setOnClickListener {
            if (binding.lytExpandAddress.visibility == View.GONE) {
                binding.lytExpandAddress.visibility = View.VISIBLE
            } else {
                binding.lytExpandAddress.visibility = View.GONE
            }
        }

        binding.btToggleDescription.setOnClickListener {
            if (binding.lytExpandDescription.visibility == View.GONE) {
                binding.lytExpandDescription.visibility = View.VISIBLE
                // Posted so the scroll runs after layout has measured the section that was just
                // shown; scrolling at once would still use the old, shorter height.
                binding.nestedScrollView.post {
                    binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
                }
            } else {
                binding.lytExpandDescription.visibility = View.GONE
            }
        }

        binding.btCall.setOnClickListener {
            if (item != null) {
                // toString of a null phone gives "null", so this one test catches both null and
                // empty, and that makes the !! below safe.
                if (item.phone.toString() == "" ||item.phone.toString() == "null") {
                    Toast.makeText(
                        requireContext(),
                        "No phone number provided",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Log.d("phone", item.phone.toString())
                    makeCall(item.phone!!)
                }

            }
        }
        // Unlike the signature button, this starts the map screen even without an item, and any
        // invoice id stored earlier is left as it is.
        binding.btTrack.setOnClickListener {
            if (item != null) {
                prefRepository.setInvoiceID(item.invoice)
            }
            val i = Intent(requireContext(), MapHolderActivity::class.java)
            startActivity(i)
        }
    }

    fun makeCall(s: String) {
        val dialIntent = Intent(Intent.ACTION_CALL)
        // ACTION_CALL dials directly instead of opening the dialer, which is why it needs
        // CALL_PHONE; for example, the number 5551234 becomes tel:5551234.
        dialIntent.data = Uri.parse("tel:$s")
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission to call is not granted, request it from the user
            requestForCallPermission()
        } else {
            // Permission is already granted, start the call
            startActivity(dialIntent)
        }
    }

    fun requestForCallPermission() {
        // Requested through this fragment, so the answer comes to its onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            )
        ) {
            // Denied once before: it is asked for again, so the call can still be allowed
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), PERMISSION_REQUEST_CODE)
        } else {
            // Request the permission
            requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty if the request was interrupted; the call only goes through
            // when the first and only requested permission was granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, make the call
                makeCall(phone)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept alive while the fragment itself
        // still exists.
        _binding = null
    }

    private fun TransformUI(item: Value) {
        phone = if (item.phone != null) item.phone!! else ""
        // US grouping with at most three fraction digits, so an amount of 1234.5 with code USD
        // shows as "USD 1,234.5".
        val usFormatter = NumberFormat.getInstance(Locale("en", "US"))
        // Each empty text field below falls back to "N/A" instead of showing a blank.
        activity?.runOnUiThread {
            binding.tvAmount.text = item.truckId.ifEmpty { "N/A" }
            binding.tvInvoiceCode.text = item.invoice.ifEmpty { "N/A" }
            binding.tvInvoiceDate.text = item.deliveryDate.ifEmpty { "N/A" }
            // A non-empty invoice date is shown after it is reformatted through
            // Utils.ChangeDateFormat.
            binding.tvInvoiceDate.text =
                if (item.invoiceDate.length > 0) Utils.ChangeDateFormat(item.invoiceDate) else "N/A"
            binding.tvAmountREAL.text =
                "${item.currencyCode} ${usFormatter.format(item.invoiceAmount.toDouble())}"
            binding.textView8.text = item.address.ifEmpty { "N/A" }
            binding.tvCustomerName.text = item.customerName.ifEmpty { "N/A" }
        }
    }
}

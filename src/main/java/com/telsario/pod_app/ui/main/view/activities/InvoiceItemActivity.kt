/*
 * Shows one invoice received as the "INVOICE" Parcelable extra. TransformUI fills the header
 * fields and keeps the invoice's phone number, and setupRecyclerView lists that invoice's detail
 * lines. Buttons expand or collapse sections, store the invoice number in PrefRepository before
 * opening SignatureActivity, or start a phone call. Calling goes through makeCall, which asks for
 * CALL_PHONE when it is missing. onRequestPermissionsResult then retries with the stored phone
 * field, so TransformUI must have run before a grant arrives.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.ActivityInvoiceItemBinding
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.adapters.InvoiceItemAdapter
import com.telsario.pod_app.utils.Utils
import java.text.NumberFormat
import java.util.Locale

class InvoiceItemActivity : AppCompatActivity() {

    private lateinit var adapter: InvoiceItemAdapter
    private var dao: PodDao?= null
    private lateinit var binding: ActivityInvoiceItemBinding
    /**
     * Created on first use, which happens in the click handlers once the activity is fully set up.
     */
    private val prefRepository by lazy {
        PrefRepository(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dao = PodDatabase.getInstance(this).podDao
        binding = ActivityInvoiceItemBinding.inflate(layoutInflater)
        // initUI needs only the inflated binding, so it can run before setContentView attaches the
        // views.
        initUI()
        setContentView(binding.root)
    }
    private fun setupRecyclerView(invoicedetails: List<InvoiceDetail>, invoice: String) {
        // On the main thread, as when called from onCreate, runOnUiThread runs the block at once.
        runOnUiThread {
            binding.recyclerItems.layoutManager = LinearLayoutManager(this)
            // Only details whose invoice matches are shown. With details for invoices A, A and B
            // and invoice A, the adapter gets the two A rows.
            adapter = InvoiceItemAdapter(this,
                invoicedetails.filter { it.invoice == invoice } as ArrayList<InvoiceDetail>,
                invoice)
            binding.recyclerItems.adapter = adapter
        }
    }
    fun initUI() {
        // A missing extra gives null. Then no fields or list are filled and the sign and call
        // buttons do nothing, while track still shows its toast.
        val Invoice = intent.getParcelableExtra<Value>("INVOICE")
        if (Invoice != null) {
            TransformUI(Invoice)
            setupRecyclerView(Invoice.invoiceDetails,Invoice.invoice)
        }
        binding.btCopyCode.setOnClickListener {
            if (Invoice != null) {
                prefRepository.setInvoiceID(Invoice.invoice)
                // Status 1 opens the signature screen. Any other status is treated as delivered
                // and only shows a toast.
                if (Invoice.status==1){
                    val intent = Intent(this, SignatureActivity::class.java)
                    startActivity(intent)
                } else{
                    Toast.makeText(this@InvoiceItemActivity, "Order has been delivered", Toast.LENGTH_LONG).show()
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
        binding.btBack.setOnClickListener {
            onBackPressed()
        }
        binding.btToggleAddress.setOnClickListener {
            if(binding.lytExpandAddress.visibility == View.GONE){
                binding.lytExpandAddress.visibility = View.VISIBLE
            }else{
                binding.lytExpandAddress.visibility = View.GONE
            }
        }
        binding.btToggleDescription.setOnClickListener {
            if(binding.lytExpandDescription.visibility == View.GONE){
                binding.lytExpandDescription.visibility = View.VISIBLE
                // Posted so the scroll runs after the newly visible section is laid out. Scrolling
                // at once would use the old content height.
                binding.nestedScrollView.post {
                    binding.nestedScrollView.fullScroll(View.FOCUS_DOWN)
                }
            }else{
                binding.lytExpandDescription.visibility = View.GONE
            }
        }

        binding.btCall.setOnClickListener {
            if (Invoice != null) {
                // toString() turns a null phone into the text "null", so this check rejects a
                // null, an empty or a literal "null" number before the !! below.
                if (Invoice.phone.toString() != "" && Invoice.phone.toString() != "null"){
                    Log.d("phone",Invoice.phone.toString())
                    makeCall(Invoice.phone!!)
                } else{
                    Toast.makeText(this, "No phone number provided", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.btTrack.setOnClickListener {
            if (Invoice != null) {
                prefRepository.setInvoiceID(Invoice.invoice)
            }
            Toast.makeText(this, "Tracking not available", Toast.LENGTH_SHORT).show()
        }
    }

    //Runtime permission for making the direct call on number.
    fun makeCall(s:String) {
        // The number becomes a tel: URI. Without CALL_PHONE, the method asks for it and returns.
        // The call is then made from onRequestPermissionsResult with the phone field, not with s.
        val intent = Intent(Intent.ACTION_CALL)
        intent.data = Uri.parse("tel:$s")
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestForCallPermission()
            return
        }
        startActivity(intent)
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the CALL_PHONE request.
     */
    private val PERMISSION_REQUEST_CODE = 1

    /**
     * Set by TransformUI from the invoice, and redialled once the permission is granted.
     */
    private var phone: String = ""

    // Call this function whenever you want permission to make phone calls
    fun requestForCallPermission() {
        // Permission is requested whether or not a rationale is due (denied once before).
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                android.Manifest.permission.CALL_PHONE
            )
        ) {
            // Directly request the permission
            ActivityCompat.requestPermissions(
                this,
                arrayOf(android.Manifest.permission.CALL_PHONE),
                PERMISSION_REQUEST_CODE
            )
        } else {
            // Denied once before: it is asked for again, so the call can still be allowed
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CALL_PHONE), PERMISSION_REQUEST_CODE)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result means the request was cancelled. Only a grant retries the call,
            // which now passes the permission check in makeCall.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted; proceed with making the call
                makeCall(phone)
            }
        }
    }


    private fun TransformUI(
        item: Value,
    ) {
        // Kept in the phone field for the permission callback, and a null number is stored as
        // empty.
        if (item.phone != null) {
            phone = item.phone!!
        } else {
            phone = ""
        }


        // The US locale groups thousands with commas and uses a point for decimals, so an amount
        // of 1234.5 with currency code USD shows as "USD 1,234.5".
        val usFormatter: NumberFormat = NumberFormat.getInstance(Locale("en", "US"))
        runOnUiThread {
            // These text fields fall back to "N/A" when their source string is empty, but the
            // amount has no fallback.
            binding.tvAmount.text = if (item.truckId.length == 0) "N/A" else item.truckId
            binding.tvInvoiceCode.text = if (item.invoice.length == 0) "N/A" else item.invoice
            binding.tvInvoiceDate.text =
                if (item.deliveryDate.length == 0) "N/A" else item.deliveryDate
            binding.tvInvoiceDate.text =
                if (item.invoiceDate.length > 0) Utils.ChangeDateFormat(item.invoiceDate) else "N/A"
            binding.tvAmountREAL.text =
                "${item.currencyCode} ${usFormatter.format(item.invoiceAmount.toDouble())}"
            binding.textView8.text = if (item.address.length == 0) "N/A" else item.address
            binding.tvCustomerName.text =
                if (item.customerName.length == 0) "N/A" else item.customerName
        }

    }

        /**
         * btBack calls this too, so the on-screen and system Back both just close the activity.
         */
        override fun onBackPressed() {
        super.onBackPressed()

    }

}

/*
 * Shows one invoice's header and its line items, taking the invoice either as a parcelable in the
 * launching intent or by looking up a scanned code in the local database through PodDao. initUI
 * picks the source, and both paths end in TransformUI for the header text and setupRecyclerView
 * for the list. Both of those post their work to the UI thread because the scanned path runs them
 * from a background coroutine. The copy-code button saves the invoice id to preferences and opens
 * SignatureActivity only for status 1.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtenor.pod_app.data.PodDao
import com.ixtenor.pod_app.data.PodDatabase
import com.ixtenor.pod_app.data.entities.neww.InvoiceDetails
import com.ixtenor.pod_app.data.repositories.PrefRepository
import com.ixtenor.pod_app.network.model.responses.InvoiceDetail
import com.ixtenor.pod_app.network.model.responses.Value
import com.ixtenor.pod_app.ui.main.view.adapters.InvoiceItemAdapter
import com.telsario.pod_app.databinding.ActivityInvoiceItemBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InvoiceItemActivity : AppCompatActivity() {
    private val prefRepository by lazy { PrefRepository(this) }
    private lateinit var adapter: InvoiceItemAdapter
    private lateinit var binding:ActivityInvoiceItemBinding
    private lateinit var dao: PodDao
    /** The invoice rebuilt from the database for a scanned code. */
    @Volatile private var scannedInvoice: Value? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val db: PodDatabase = PodDatabase.getInstance(this)
        dao= db.podDao
        binding= ActivityInvoiceItemBinding.inflate(layoutInflater)
        // dao and binding must be assigned before this call, since initUI reads both.
        initUI()
        setContentView(binding.root)
    }

    /**
     * Only details whose invoice field equals the given invoice are shown; for details tagged "A",
     * "B", "A" and invoice "A", the list gets two rows.
     */
    private fun setupRecyclerView(invoicedetails: List<InvoiceDetail>, invoice: String) {
        runOnUiThread {
            binding.recyclerItems.layoutManager = LinearLayoutManager(this)
            val specificInvoiceDetail =
                invoicedetails.filter { item -> item.invoice == invoice }
            adapter = InvoiceItemAdapter(this, specificInvoiceDetail as ArrayList<InvoiceDetail>, invoice)
            binding.recyclerItems.adapter = adapter
        }
    }

    fun initUI() {
        val item = intent.getParcelableExtra<Value>("INVOICE")
        val scanneditem = intent.getStringExtra("scannedValue")

        // The intent's parcelable takes precedence; the scanned string is used only when no
        // parcelable was passed, and a toast is shown when neither is present.
        if (item != null) {
            TransformUI(item)
            setupRecyclerView(item.invoiceDetails, item.invoice)
        } else if (scanneditem != null) {
            Toast.makeText(this, scanneditem, Toast.LENGTH_SHORT).show()
            // Scanned code: rebuild the invoice and its details from the local database
            GlobalScope.launch {
                // Both lookups use the scanned string as the invoice key, then each stored detail
                // row is copied field by field into the network InvoiceDetail type so the same
                // adapter can display it.
                val invoiceFromDatabase = dao.getInvoice(scanneditem)!!
                val invoiceDetailsListFromDatabase = dao.getInvoiceDetails(scanneditem) as ArrayList<InvoiceDetails>
                val realInvoiceDetails = ArrayList<InvoiceDetail>()
                for (i in invoiceDetailsListFromDatabase) {
                    realInvoiceDetails.add(
                        InvoiceDetail(
                            i.dataAreaId.toString(),
                            i.deliveryDate.toString(),
                            i.grossWeight.toString(),
                            i.invoice,
                            i.itemId.toString(),
                            i.name.toString(),
                            i.etag.toString(),
                            i.qty.toString(),
                            i.truckId.toString()
                        )
                    )
                }
                val usableValue = Value(
                    invoiceFromDatabase.company.toString(),
                    invoiceFromDatabase.dataAreaId.toString(),
                    invoiceFromDatabase.deliveryDate.toString(),
                    invoiceFromDatabase.invoice,
                    realInvoiceDetails,
                    invoiceFromDatabase.truckId.toString(),
                    invoiceFromDatabase.status
                )
                // The copy-code listener cannot see this coroutine's local value, so it reads this
                // field instead. The field stays null until the lookup finishes, and clicks made
                // before then do nothing.
                scannedInvoice = usableValue
                TransformUI(usableValue)
                setupRecyclerView(usableValue.invoiceDetails, usableValue.invoice)

            }

        } else {
            Toast.makeText(this, "Invoice Not Found , Scan Valid QR Code ", Toast.LENGTH_SHORT)
                .show()
        }

        binding.btCopyCode.setOnClickListener {
            // An invoice passed in the intent wins over one rebuilt from a scan.
            val item = item ?: scannedInvoice
            if (item != null) {
                // The id is saved before the status check, so it is stored even when the delivered
                // toast is shown.
                prefRepository.setInvoiceID(item.invoice)
                // Only status 1 leads to the signature screen; every other status is reported as
                // already delivered.
                if (item.status == 1) {
                    val intent = Intent(this, SignatureActivity::class.java)
                    startActivity(intent)
                } else
                    Toast.makeText(this, "Item has been Delivered ", Toast.LENGTH_LONG).show()

            }
        }
        binding.btToggleItems.setOnClickListener {

            // Any visibility other than GONE, including INVISIBLE, switches the layout to GONE.
            if (binding.lytExpandItems.visibility == View.GONE) {
                binding.lytExpandItems.visibility = View.VISIBLE
            } else {
                binding.lytExpandItems.visibility = View.GONE
            }
        }
        binding.btBack.setOnClickListener {
            finish()
            onBackPressed()
        }
    }

    private fun TransformUI(item: Value) {
        runOnUiThread {
            // ifEmpty replaces only an empty string with "Null", so blank-but-nonempty values show
            // as they are; the amount view displays the truck id.
            binding.tvAmount.text = item.truckId.ifEmpty { "Null" }
            binding.tvInvoiceCode.text = item.invoice.ifEmpty { "Null" }
            binding.tvInvoiceDate.text = item.deliveryDate.ifEmpty { "Null" }
        }
    }
}

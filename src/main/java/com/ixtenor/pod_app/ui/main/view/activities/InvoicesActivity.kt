/*
 * Shows the invoices that have status 1 in the local database as a searchable list, and opens a
 * detail screen for the one the user taps. onCreate binds the layout, gets the DAO and calls init,
 * which starts the background load and wires the search box and buttons. The load turns stored
 * Invoice and InvoiceDetails rows into Value objects, each carrying its own detail lines. It then
 * stores the status-1 subset in InvoicesList and builds the adapter on the UI thread. Search
 * filters that field in memory.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtenor.pod_app.data.PodDao
import com.ixtenor.pod_app.data.PodDatabase
import com.ixtenor.pod_app.data.entities.neww.Invoice
import com.ixtenor.pod_app.data.entities.neww.InvoiceDetails
import com.ixtenor.pod_app.network.model.responses.InvoiceDetail
import com.ixtenor.pod_app.network.model.responses.Value
import com.ixtenor.pod_app.ui.main.view.adapters.InvoicesAdapter
import com.telsario.pod_app.databinding.ActivityInvoicesBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InvoicesActivity : AppCompatActivity(), InvoicesAdapter.Interface {

    private lateinit var binding: ActivityInvoicesBinding
    /**
     * The set that search filters against: empty until the load finishes, then only status-1
     * invoices.
     */
    private lateinit var InvoicesList: ArrayList<Value>
    /**
     * Rebuilt on every keystroke, so it never outlives one query.
     */
    private lateinit var filteredList: ArrayList<Value>
    private lateinit var dao: PodDao
    private lateinit var adapter: InvoicesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoicesBinding.inflate(layoutInflater)
        dao = PodDatabase.getInstance(this).podDao
        setContentView(binding.root)
        init()
    }

    private fun init() {
        // An empty list lets search typed before the load finishes match nothing instead of
        // touching an uninitialized lateinit field.
        InvoicesList = ArrayList()

        FetchData()

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filteredList = ArrayList()
                if (s.toString() != "") {
                    filteredList.clear()
                    // Case-insensitive substring match on the invoice text; for example the query
                    // "Ab" matches an invoice "xAB1".
                    filteredList = InvoicesList.filterTo(ArrayList()) { it.invoice.lowercase().contains(s.toString().lowercase()) }
                    // The no-result panel and the list panel are shown one at a time: zero matches
                    // show the first, any match shows the second.
                    binding.lytNoResult.visibility =
                        if (filteredList.size == 0) View.VISIBLE else View.GONE
                    binding.lytSuggestion.visibility =
                        if (filteredList.size != 0) View.VISIBLE else View.GONE

                    // Before the load has built the adapter there is no list to filter yet.
                    if (::adapter.isInitialized) adapter.changeList(filteredList)

                } else {
                    binding.lytSuggestion.visibility =
                        View.VISIBLE
                    binding.lytNoResult.visibility = View.GONE
                    // An empty query hands the adapter the whole InvoicesList, the pending invoices.
                    if (::adapter.isInitialized) adapter.changeList(InvoicesList)
                }
            }
        })

        binding.btClear.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty query, which takes the else
            // branch.
            binding.etSearch.text.clear()
        }
        binding.btBack.setOnClickListener {
            onBackPressed()
        }
    }


    private fun FetchData() {
        // Runs on the default dispatcher, off the main thread, and is not cancelled when the
        // activity is destroyed.
        GlobalScope.launch {
            val invoicesList = dao.getInvoiceList() as ArrayList<Invoice>
            val invoiceDetailsList = dao.getInvoiceDetailsList() as ArrayList<InvoiceDetails>
            val InvoicesList = ArrayList<Value>()
            val InvoiceDetailList = ArrayList<InvoiceDetail>()
            invoiceDetailsList.forEach {
                InvoiceDetailList.add(
                    InvoiceDetail(
                        it.dataAreaId.toString(),
                        it.deliveryDate.toString(),
                        it.grossWeight.toString(),
                        it.invoice,
                        it.itemId.toString(),
                        it.name.toString(),
                        it.etag.toString(),
                        it.qty.toString(),
                        it.truckId.toString()
                    )
                )
            }
            // Detail lines are joined to their header by equal invoice values. A header with no
            // details gets an empty list, and a detail that matches no header is left out.
            invoicesList.forEach {
                InvoicesList.add(
                    Value(
                        it.company.toString(),
                        it.dataAreaId.toString(),
                        it.deliveryDate.toString(),
                        it.invoice,
                        InvoiceDetailList.filter { item -> item.invoice == it.invoice },
                        it.truckId.toString(),
                        it.status
                    )
                )
            }
            // The field must be set before setupRecyclerView reads it. It keeps the pending
            // invoices only, the ones the list shows.
            this@InvoicesActivity.InvoicesList = InvoicesList.filter { it.status == 1 } as ArrayList<Value>
            setupRecyclerView()
        }
    }
    private fun setupRecyclerView() {
        // The coroutine runs off the main thread, so view and adapter setup is posted to the UI
        // thread.
        runOnUiThread {
            binding.recyclerSuggestion.layoutManager = LinearLayoutManager(this)
            adapter = InvoicesAdapter(
                this, InvoicesList.filter {
                    it.status == 1
                } as ArrayList<Value>
            )
            binding.recyclerSuggestion.adapter = adapter
            // onItemClick below receives the taps once this listener is registered.
            adapter.setClickListener(this@InvoicesActivity)
        }
    }
    override fun onItemClick(position: Int, invoice: Value) {
        Intent(this,InvoiceItemActivity::class.java).apply {
            // The chosen Value is cast to Parcelable and passed under the key "INVOICE".
            putExtra("INVOICE",invoice as Parcelable)
        }.also {
            startActivity(it)
        }
    }
}

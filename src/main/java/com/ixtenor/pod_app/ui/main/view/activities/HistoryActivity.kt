/*
 * Lists completed invoices read from the local database and lets the user filter them by invoice
 * text. onCreate inflates the binding and gets the DAO before calling init. init starts the
 * background load and wires the search box and the clear and back buttons. The load pairs each
 * invoice with its details on a coroutine, stores the result in InvoicesList, then builds the
 * adapter on the UI thread. The search listener swaps the adapter between the full list and a
 * filtered copy, and tapping a row opens InvoiceItemActivity with that invoice.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Bundle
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
import com.telsario.pod_app.databinding.ActivityHistoryBinding

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HistoryActivity : AppCompatActivity() , InvoicesAdapter.Interface {
    private lateinit var binding: ActivityHistoryBinding
    /**
     * Full loaded list that every search filters from; it stays empty until FetchData replaces it.
     */
    private lateinit var InvoicesList: ArrayList<Value>
    private lateinit var adapter: InvoicesAdapter
    private lateinit var filteredList: ArrayList<Value>
    private lateinit var dao: PodDao

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        // Must be set before init, because the coroutine started by FetchData reads it.
        dao = PodDatabase.getInstance(this).podDao
        val view = binding.root
        setContentView(view)

        init()

    }

    fun init() {
        InvoicesList = ArrayList()
        FetchData()
        binding.etSearch.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, so each keystroke rebuilds the filtered list from the full list
            // rather than narrowing the previous result.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                filteredList = ArrayList()
                if (text.toString() != "") {
                    filteredList.clear()
                    // The match is a case-insensitive substring test, so typing "ab" keeps an
                    // invoice "INV-AB12" but drops "INV-CD34".
                    filteredList = InvoicesList.filterTo(ArrayList()) { it.invoice.lowercase().contains(text.toString().lowercase()) }
                    // Exactly one of the no-result view and the suggestion list ends up visible,
                    // depending on whether anything matched.
                    binding.lytNoResult.visibility =
                        if (filteredList.size == 0) View.VISIBLE else View.GONE
                    binding.lytSuggestion.visibility =
                        if (filteredList.size != 0) View.VISIBLE else View.GONE
                    // Before the load has built the adapter there is no list to filter yet.
                    if (::adapter.isInitialized) adapter.changeList(filteredList)
                } else {
                    binding.lytSuggestion.visibility = View.VISIBLE

                    binding.lytNoResult.visibility = View.GONE
                    if (::adapter.isInitialized) adapter.changeList(InvoicesList)

                }
            }

        })
        // Clearing the text fires onTextChanged with empty text, which restores the full list.
        binding.btClear.setOnClickListener { binding.etSearch.text.clear() }

        binding.btBack.setOnClickListener { onBackPressed() }


    }


    // Loads the completed invoices and their details from the local database
    private fun FetchData(){

        // The database reads run in a coroutine on GlobalScope, off the main thread; the view work
        // is handed back through setupRecyclerView.
        GlobalScope.launch {
            val InvoicesListfromDatabase = dao.getInvoiceListCompleted() as ArrayList<Invoice>
            val InvoiceDetailsListfromDatabase = dao.getInvoiceDetailsList()  as ArrayList<InvoiceDetails>

            val NewValueList = ArrayList<Value>()
            val NewInvoiceDetail = ArrayList<InvoiceDetail>()

            // Details are converted first so each invoice below can pick out its own rows. Calling
            // toString on a null field yields the text "null".
            InvoiceDetailsListfromDatabase.forEach { item->

                NewInvoiceDetail.add(InvoiceDetail(
                    item.dataAreaId.toString(),
                    item.deliveryDate.toString(),
                    item.grossWeight.toString(),
                    item.invoice,
                    item.itemId.toString(),
                    item.name.toString(),
                    item.etag.toString(),
                    item.qty.toString(),
                    item.truckId.toString(),)
                )

            }


            // Each invoice gets only the details whose invoice equals its own. An invoice with no
            // matching details gets an empty list.
            InvoicesListfromDatabase.forEach {item->
                 NewValueList.add(Value(
                     item.company.toString(),
                     item.dataAreaId.toString(),
                     item.deliveryDate.toString(),
                     item.invoice,
                     NewInvoiceDetail.filter { it.invoice == item.invoice },
                     item.truckId.toString(),
                     item.status,
                 ))
            }

            // Set before the adapter is built, so both the adapter and later searches use the
            // loaded list.
            InvoicesList = NewValueList

            setupRecyclerView()


        }

    }
    private fun setupRecyclerView() {
        // Views may only be touched on the main thread. Until this block runs, the search listener
        // skips adapter updates because the adapter is not yet initialized.
        runOnUiThread {
            binding.recyclerSuggestion.layoutManager = LinearLayoutManager(this)
            adapter = InvoicesAdapter(this, InvoicesList)
            binding.recyclerSuggestion.adapter = adapter
            adapter.setClickListener(this)
        }
    }

    override fun onItemClick(position: Int, invoice: Value) {
        val intent = Intent(this,InvoiceItemActivity::class.java)
        // Value goes in as an extra, so it must be Serializable or Parcelable. The receiving
        // screen has to read it under the same "INVOICE" key.
        intent.putExtra("INVOICE",invoice)
        startActivity(intent)

    }


}

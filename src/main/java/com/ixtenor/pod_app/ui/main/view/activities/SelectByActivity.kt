/*
 * Builds a screen that inflates its binding, takes the PodDao from PodDatabase and a MainViewModel
 * made by MainViewModelFactory over a new Repository, then shows each view-model message as a long
 * Toast. LoadData asks the view model for schedule data with "TR" and observes liveScheduleData.
 * On a successful body it copies each returned Value whose invoice is not yet stored into one
 * Invoice row plus one InvoiceDetails row per detail, on a background coroutine. Failed or empty
 * responses are reported by Toast. Back sends the whole task to the background.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ixtenor.pod_app.data.PodDao
import com.ixtenor.pod_app.data.PodDatabase
import com.ixtenor.pod_app.data.entities.neww.Invoice
import com.ixtenor.pod_app.data.entities.neww.InvoiceDetails
import com.ixtenor.pod_app.data.repositories.PrefRepository
import com.ixtenor.pod_app.network.model.responses.Value
import com.ixtenor.pod_app.network.repository.Repository
import com.ixtenor.pod_app.ui.base.MainViewModelFactory
import com.ixtenor.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.databinding.ActivitySelectByBinding
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectByActivity : AppCompatActivity() {
    /**
     * Holds Rx subscriptions; onStop clears them, which disposes each one but leaves the container
     * usable for later additions.
     */
    internal var compositeDisposable = CompositeDisposable()
    private lateinit var viewModel: MainViewModel
    private lateinit var binding: ActivitySelectByBinding
    /**
     * Set in onCreate and read from the GlobalScope coroutine in LoadData, so it must be
     * initialised before LoadData runs.
     */
    lateinit var dao: PodDao

    private val prefRepository by lazy {
        PrefRepository(this)
    }

    override fun onStop() {
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectByBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dao = PodDatabase.getInstance(this).podDao

        val repo = Repository()
        val viewModelFactory = MainViewModelFactory(repo)
        viewModel =
            ViewModelProvider(this, viewModelFactory).get((MainViewModel::class.java))

        // The launch on the main dispatcher only registers the observer; observe is bound to this
        // activity's lifecycle, so messages stop arriving once it is destroyed.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.message.observe(this@SelectByActivity) {
                it.contentIfNotHandled?.let {
                    Toast.makeText(this@SelectByActivity, it, Toast.LENGTH_LONG).show()
                }
            }
        }
        initUI()
    }

    fun initUI() {
    }

    override fun onBackPressed() {
        // moveTaskToBack(true) backgrounds the task holding this activity, so back leaves the app
        // running instead of finishing this screen.
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    private fun LoadData() {
        viewModel.ScheduleData("TR")
        Toast.makeText(this, "Data Downloading...", Toast.LENGTH_SHORT).show()
        var valueList: List<Value> = listOf()

        viewModel.liveScheduleData.observe(this@SelectByActivity) {
            it.contentIfNotHandled?.let {
                if (it.isSuccessful) {
                    it.body()?.let {
                        var response = it
                        Log.d("observe", "observe")
                        Toast.makeText(this, "Successful!", Toast.LENGTH_SHORT).show()
                        valueList = response.value
                        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default,
                        // which keeps the DAO reads and inserts off the main thread; the job is
                        // not tied to this activity and can outlive it.
                        GlobalScope.launch {
                            // Stored invoices are read once, before the loop, and every incoming
                            // Value is compared against this snapshot.
                            val oldlist = dao.getInvoiceList()
                            for (i in valueList) {
                                // Only insert invoices that are not stored yet
                                var insertionAllowed = false
                                // Example: with A and B stored and B incoming, comparing with A
                                // sets true, comparing with B sets false and breaks, so B is
                                // skipped; C incoming ends true after both and is inserted. With
                                // nothing stored, every Value is inserted.
                                if (oldlist.isNotEmpty()) {
                                    for (old in oldlist) {
                                        if (i.invoice == old.invoice) {
                                            insertionAllowed = false
                                            break
                                        } else {
                                            insertionAllowed = true
                                            continue
                                        }
                                    }
                                } else {
                                    insertionAllowed = true
                                }

                                if (insertionAllowed) {
                                    Log.d("RESPONSE", i.invoice)
                                    val ivoice = Invoice(
                                        i.invoice,
                                        i.deliveryDate,
                                        i.truckId,
                                        i.dataAreaId,
                                        i.company
                                    )
                                    // The invoice row goes in before its detail rows, and each
                                    // detail converts gross weight and quantity with toInt().
                                    dao.insertInvoice(ivoice)
                                    for (j in i.invoiceDetails) {
                                        var invoiceDetails = InvoiceDetails(
                                            null,
                                            j.invoice,
                                            j.odataetag,
                                            j.grossWeight.toInt(),
                                            j.itemId,
                                            j.name,
                                            j.qty.toInt(),
                                            j.truckId,
                                            j.deliveryDate,
                                            j.dataAreaId
                                        )
                                        dao.insertInvoiceDetails(invoiceDetails)
                                    }

                                }
                            }
                        }

                    }
                    // A successful response can still carry no body; then only this Toast appears
                    // and nothing is written.
                    if (it.body() == null) {
                        Toast.makeText(
                            this,
                            "There might be Problem in Loading Data " + it.message().toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        this,
                        "There might be Problem in Loading Data " + it.message().toString(),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }
        }
    }
}

/*
 * Shows the locally stored invoices in a list that can be searched by typed or spoken text, and
 * opens one invoice when it is tapped. onCreate gets the DAO and calls init, which sets up the
 * speech recognizer, the two mic icons, the search box and the buttons, and then starts FetchData.
 * FetchData reads the invoice and invoice-detail rows in a coroutine, builds Value objects with
 * their details attached, keeps those with status 1 and hands them to setupRecyclerView. The
 * search watcher, the recognizer callbacks and the mic icons all share InvoicesList, the adapter
 * and the enabled state and hint of etSearch.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.ActivityInvoicesBinding
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.adapters.InvoicesAdapter
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Implementing InvoicesAdapter.Interface lets adapter row clicks arrive in onItemClick once
 * setupRecyclerView registers this activity.
 */
class InvoicesActivity : AppCompatActivity() ,InvoicesAdapter.Interface{
    private lateinit var binding: ActivityInvoicesBinding
    private lateinit var adapter : InvoicesAdapter
    private val prefRepository: PrefRepository by lazy {
        PrefRepository(this)
    }
    /**
     * Holds the latest non-empty search result and is replaced on every keystroke.
     */
    private var filteredList = arrayListOf<Value>()
    /**
     * The full list that searches run against: first an empty list set in init, then the loaded
     * status-1 list assigned in FetchData.
     */
    private lateinit var InvoicesList : ArrayList<Value>
    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Links the request made in checkPermission to the answer checked in
     * onRequestPermissionsResult.
     */
    val RecordAudioRequestCode = 1
    private lateinit var dao:PodDao
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoicesBinding.inflate(layoutInflater)
        val db = PodDatabase.getInstance(this)
        // dao must be set before init runs, because init calls FetchData, which reads from it.
        dao = db.podDao

        setContentView(binding.root)
        init()
    }

    private fun init() {
        // The permission is only requested when it is missing, and init does not wait for the
        // answer, so the recognizer is created either way.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
            checkPermission()
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // Two seconds of silence count as the end of the spoken input.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2000L);
        // The recognition language comes from the device locale, not from the language stored in
        // prefRepository.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle) {}
            override fun onBeginningOfSpeech() {
                // The hint follows the stored language: "en" gets English text and any other value
                // gets the alternative text.
                if(prefRepository.getLanguage() == "en")
                    binding.etSearch.hint = "Listening..."
                else
                    binding.etSearch.hint = "جاري الاستماع..."
                // The box stays disabled while speech is captured, so typed text cannot mix with
                // the recognized result.
                binding.etSearch.isEnabled = false
            }
            override fun onRmsChanged(v: Float) {}
            override fun onBufferReceived(bytes: ByteArray) {}
            override fun onEndOfSpeech() {}
            // On any error code the mic icon, hint and enabled box are restored, the same as when
            // the user taps the animated icon to cancel.
            override fun onError(i: Int) {
                binding.icMicNoAnimation.visibility = View.VISIBLE
                binding.icMicAnimation.visibility = View.GONE
                speechRecognizer.stopListening()
                if(prefRepository.getLanguage() == "en")
                    binding.etSearch.hint = "Search Document"
                else
                    binding.etSearch.hint = "البحث عن مستند"
                binding.etSearch.isEnabled = true
            }
            override fun onResults(bundle: Bundle) {
                binding.icMicNoAnimation.visibility = View.VISIBLE
                binding.icMicAnimation.visibility = View.GONE
                binding.etSearch.isEnabled = true
                // The first recognition candidate is used. Setting it as the box text fires the
                // TextWatcher, so the list is filtered by the spoken words.
                val data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                binding.etSearch.setText(data!![0])
            }
            override fun onPartialResults(bundle: Bundle) {}
            override fun onEvent(i: Int, bundle: Bundle) {}
        })
        // Tapping the idle mic shows the animated icon, locks the box and starts listening.
        // onResults or onError switches the icons back.
        binding.icMicNoAnimation.setOnClickListener {
            binding.icMicNoAnimation.visibility = View.GONE
            binding.icMicAnimation.visibility = View.VISIBLE
            binding.etSearch.isEnabled = false
            speechRecognizer.startListening(speechRecognizerIntent)
        }
        // Tapping the animated icon cancels listening and puts the box back into its typing state.
        binding.icMicAnimation.setOnClickListener {
            binding.icMicNoAnimation.visibility = View.VISIBLE
            binding.icMicAnimation.visibility = View.GONE
            if(prefRepository.getLanguage() == "en")
                binding.etSearch.hint = "Search Document"
            else
                binding.etSearch.hint = "البحث عن مستند"
            binding.etSearch.isEnabled = true
            speechRecognizer.stopListening()
        }

        // Starts empty, with its adapter, so the search filter has a list before the database load
        // finishes.
        InvoicesList = arrayListOf()
        adapter = InvoicesAdapter(this, InvoicesList)

        // Returns at once; the list is filled later, when the coroutine calls setupRecyclerView.
        FetchData()


        binding.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The match is a case-insensitive substring test on the invoice field of the full
            // InvoicesList. For example, typing "inv-01" matches "INV-0123" because both sides are
            // lowercased. An empty query shows the whole list again and hides the clear button.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                filteredList = arrayListOf()
                if(p0.toString() != "") {
                    filteredList.clear()
                    filteredList = InvoicesList.filter { list -> list.invoice.lowercase().contains(p0.toString().lowercase()) } as ArrayList<Value>
                    // The no-result layout appears only when a non-empty query matches nothing;
                    // the suggestion list is hidden in that case.
                    binding.lytNoResult.visibility = if(filteredList.size == 0) View.VISIBLE else View.GONE
                    binding.lytSuggestion.visibility = if(filteredList.size == 0) View.GONE else View.VISIBLE
                    adapter.changeList(filteredList)
                    binding.btClear.visibility = View.VISIBLE
                }else{
                    binding.lytSuggestion.visibility = View.VISIBLE
                    binding.lytNoResult.visibility = View.GONE
                    adapter.changeList(InvoicesList)
                    binding.btClear.visibility = View.GONE
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        // Clearing the text fires the watcher with an empty string, which restores the full list
        // and hides this button.
        binding.btClear.setOnClickListener {
            binding.etSearch.text.clear()
            if(prefRepository.getLanguage() == "en")
                binding.etSearch.hint = "Search Document"
            else
                binding.etSearch.hint = "البحث عن مستند"
        }

        binding.btBack.setOnClickListener {
            onBackPressed()
        }
    }
    private fun FetchData(){
        // The DAO queries suspend off the main thread; the coroutine is tied to this activity, so it
        // ends when the activity is destroyed and never touches its views after that.
        lifecycleScope.launch {
            // The two queries run one after the other inside the same coroutine.
            val InvoicesListfromDatabase = dao.getInvoiceList()
            val InvoiceDetailsListfromDatabase = dao.getInvoiceDetailsList()
            val NewValueList : ArrayList<Value> = arrayListOf()
            val NewInvoiceDetail : ArrayList<InvoiceDetail> = arrayListOf()
            // Each stored detail row is copied into the network InvoiceDetail model. If a field is
            // nullable, toString turns a null into the text "null".
            for (item in InvoiceDetailsListfromDatabase){
                val Item = InvoiceDetail(
                    dataAreaId = item.dataAreaId.toString(),
                    deliveryDate = item.deliveryDate.toString() ,
                    grossWeight = item.grossWeight.toString(),
                    invoice = item.invoice,
                    itemId = item.itemId.toString(),
                    name = item.name.toString(),
                    odataetag = item.etag.toString(),
                    qty = item.qty.toString(),
                    truckId = item.truckId.toString(),
                    salesUnit = item.salesUnit.toString(),
                    invoiceDate = item.invoiceDate.toString(),
                    invoiceAmount = item.invoiceAmount.toString(),
                    invoiceAmountMST = item.invoiceAmountMST.toString(),
                    address = item.address.toString(),
                    currencyCode = item.currencyCode.toString(),
                    customerName = item.customerName.toString(),
                    companyName = item.companyName.toString()
                )
                NewInvoiceDetail.add(Item)
            }


            // Each Value is given the rows of NewInvoiceDetail that belong to its own invoice.
            for (item in InvoicesListfromDatabase){
                val value = Value(
                    invoice = item.invoice,
                    dataAreaId = item.dataAreaId.toString(),
                    deliveryDate = item.deliveryDate.toString(),
                    company = item.company.toString(),
                    truckId = item.truckId.toString(),
                    status = item.status,
                    salesUnit = item.salesUnit.toString(),
                    invoiceDate = item.invoiceDate.toString(),
                    invoiceAmount = item.invoiceAmount.toString(),
                    invoiceAmountMST = item.invoiceAmountMST.toString(),
                    address = item.address.toString(),
                    currencyCode = item.currencyCode.toString(),
                    customerName = item.customerName.toString(),
                    grossWeight = item.grossWeight.toString(),
                    actualDateOfDelivery = item.actualDateOfDelivery.toString(),
                    commentByReciver = item.commentByReciver.toString(),
                    deliveryStatus = item.deliveryStatus.toString(),
                    longitude = item.longitude.toString(),
                    latitude = item.latitude.toString(),
                    nameOfReceiver = item.nameOfReceiver.toString(),
                    signatureImageUrl = item.signatureImageUrl.toString(),
                    phone = item.phone.toString(),
                    invoiceDetails = NewInvoiceDetail.filter { d -> d.invoice == item.invoice }

                    )
                NewValueList.add(value)
            }
            // Only invoices with status 1 are listed
            InvoicesList = NewValueList.filter { list -> list.status == 1 } as ArrayList<Value>
            setupRecyclerView()
        }
    }
    /**
     * The new adapter replaces the one made in init, because InvoicesList now refers to the loaded
     * list. Later calls to changeList go to this adapter.
     */
    private fun setupRecyclerView(){
        runOnUiThread {
            binding.recyclerSuggestion.layoutManager = LinearLayoutManager(this)
            adapter = InvoicesAdapter(this, InvoicesList)
            binding.recyclerSuggestion.adapter = adapter
            adapter.setClickListener(this@InvoicesActivity)
            // A query typed before the load finished is applied again, now to the loaded list.
            binding.etSearch.setText(binding.etSearch.text.toString())
            // Moves the cursor to the end of the text that was set again.
            binding.etSearch.setSelection(binding.etSearch.text.length)
        }
    }

    /**
     * The tapped Value is passed to InvoiceItemActivity under the key "INVOICE".
     */
    override fun onItemClick(position: Int, invoice: Value) {
        val intent = Intent(this,InvoiceItemActivity::class.java)
        intent.putExtra("INVOICE", invoice)
        startActivity(intent)
    }
    private fun checkPermission() {
        // Below API 23, permissions are granted at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                this@InvoicesActivity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                RecordAudioRequestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because only one permission is requested. An empty
        // grantResults means the request was interrupted and nothing is shown. Only the granted
        // case shows a message.
        if (requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recognizer is always created in init, called from onCreate, so it is initialized
        // here. Destroying it releases the recognition service.
        speechRecognizer.destroy()
    }
}

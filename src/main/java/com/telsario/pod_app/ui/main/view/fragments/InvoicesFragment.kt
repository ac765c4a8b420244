/*
 * Lists invoices read from the local database and lets the user search them by typing or by
 * speaking. onCreateView inflates the layout and gets the DAO, and onViewCreated calls init. init
 * sets up the speech recognizer, the mic buttons, the search field and the navigation button, then
 * starts FetchData. FetchData converts the stored invoices and their detail rows into Value
 * objects, keeps those with status 1, and hands them to setupRecyclerView. setupRecyclerView
 * builds the adapter and re-applies the search text. InvoicesList, filteredList and adapter are
 * shared between the search watcher and the loader, and tapping a row opens that invoice's screen.
 */
package com.telsario.pod_app.ui.main.view.fragments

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsario.pod_app.R
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentInvoicesBinding
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.adapters.InvoicesAdapter
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Implements the adapter's Interface, so setupRecyclerView can register this fragment as the row
 * click listener.
 */
class InvoicesFragment : Fragment(), InvoicesAdapter.Interface {

    var navController: NavController? = null
    private var _binding: FragmentInvoicesBinding? = null
    /**
     * Throws if used while _binding is null, which is the case before onCreateView has run.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because requireActivity needs an attached fragment. It is first evaluated inside
     * listeners and callbacks, by which time the fragment is attached.
     */
    private val prefRepository: PrefRepository by lazy { PrefRepository(requireActivity()) }

    /**
     * Set in onCreateView, before init and FetchData read it.
     */
    private lateinit var dao : PodDao

    /**
     * Passed to requestPermissions and compared again in onRequestPermissionsResult to recognise
     * the reply.
     */
    val RecordAudioRequestCode = 1
    private lateinit var speechRecognizer : SpeechRecognizer

    /**
     * The full list of status 1 invoices. FetchData assigns a new list here, so an adapter built
     * on the earlier empty list keeps showing that empty list.
     */
    private lateinit var InvoicesList: ArrayList<Value>
    /**
     * Rebuilt on every change of the search text.
     */
    private lateinit var filteredList: ArrayList<Value>
    private lateinit var adapter : InvoicesAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentInvoicesBinding.inflate(inflater, container, false)
        val root = binding.root
        dao= PodDatabase.getInstance(requireContext()).podDao
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)
        init()
    }

    private fun init() {
        // Permission is requested only when it is missing. The recognizer is still created either
        // way; one left from an earlier view of this fragment is released first.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission()
        }

        if (::speechRecognizer.isInitialized) speechRecognizer.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)

        // The recognizer treats 2000 ms of silence as the end of input. The language is the device
        // locale's tag, for example "en-US".
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2000L)
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())

        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle) {}

            override fun onBeginningOfSpeech() {
                // The hint follows the stored app language, and any value other than "en" gets the
                // Arabic text. The field stays disabled until onError or onResults enables it
                // again.
                if(prefRepository.getLanguage() == "en"){
                    binding.etSearch.hint = "Listening..."
                }else{
                    binding.etSearch.hint = "جاري الاستماع..."
                }
                binding.etSearch.isEnabled = false
            }

            override fun onRmsChanged(v: Float) {}
            override fun onBufferReceived(bytes: ByteArray) {}
            override fun onEndOfSpeech() {}

            // Puts the idle mic icon back, stops listening and restores the hint and an editable
            // field, so the user can type again after a failed attempt.
            override fun onError(error: Int) {
                binding.icMicNoAnimation.visibility = View.VISIBLE
                binding.icMicAnimation.visibility = View.GONE
                speechRecognizer.stopListening()

                if(prefRepository.getLanguage() == "en"){
                    binding.etSearch.hint = getString(R.string.search_document)
                }else{
                    binding.etSearch.hint = getString(R.string.search_document)
                }
                binding.etSearch.isEnabled = true
            }

            override fun onResults(bundle: Bundle) {
                binding.icMicNoAnimation.visibility = View.VISIBLE
                binding.icMicAnimation.visibility = View.GONE
                binding.etSearch.isEnabled = true

                // Only the first candidate is used, and the code assumes the list is present and
                // not empty. setText fires the TextWatcher below, so a spoken query filters the
                // list at once.
                val matchesString = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                binding.etSearch.setText(matchesString!![0])
            }

            override fun onPartialResults(bundle: Bundle) {}
            override fun onEvent(i: Int, bundle: Bundle) {}
        })

        // A tap on the idle mic swaps it for the animated icon, locks the field and starts a
        // recognition session with the intent built above.
        binding.icMicNoAnimation.setOnClickListener{
            binding.icMicNoAnimation.visibility = View.GONE
            binding.icMicAnimation.visibility = View.VISIBLE
            binding.etSearch.isEnabled = false
            speechRecognizer.startListening(speechRecognizerIntent)
        }

        // A tap on the animated mic cancels. It restores the idle icon, hint and field before
        // stopping the recognizer.
        binding.icMicAnimation.setOnClickListener{
            binding.icMicNoAnimation.visibility = View.VISIBLE
            binding.icMicAnimation.visibility = View.GONE

            if(prefRepository.getLanguage() == "en"){
                binding.etSearch.hint = getString(R.string.search_document)
            }else{
                binding.etSearch.hint = getString(R.string.search_document)
            }
            binding.etSearch.isEnabled = true
            speechRecognizer.stopListening()
        }

        // The list stays empty until FetchData replaces it from the database; the adapter exists
        // from the start so the search can run before then.
        InvoicesList = ArrayList()
        adapter = InvoicesAdapter(requireContext(), InvoicesList)
        FetchData()

        binding.etSearch.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}
            // Matching is a case-insensitive substring test on the invoice field, using
            // Locale.ROOT so the device language does not change case rules. For example, the
            // query "inv-01" matches "INV-0123" but not "INV-0213".
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {

                filteredList = arrayListOf()

                if(!s.toString().isEmpty()){
                    filteredList.clear()

                    val temp = ArrayList<Value>()

                    for(d in InvoicesList){
                        if(d.invoice.lowercase(Locale.ROOT).contains(s.toString().lowercase(Locale.ROOT)) ){
                            temp.add(d)
                        }
                    }

                    filteredList  = temp
                    // With zero matches the no-result layout replaces the suggestion list;
                    // otherwise the list is shown.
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
        })

        binding.btClear.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty string, which restores the full
            // list through the else branch above.
            binding.etSearch.text.clear()

            if(prefRepository.getLanguage() == "en"){
                binding.etSearch.hint =  getString(R.string.search_document)
            }else{
                binding.etSearch.hint =  getString(R.string.search_document)
            }
        }

        binding.fab.setOnClickListener {
            // The floating button opens the routes screen.
            navController?.navigate(R.id.nav_show_routes)
        }
    }

    /**
     * Loads both tables, turns each stored row into the network model types and attaches to each
     * invoice the detail rows whose invoice field equals its own.
     */
    private fun FetchData(){
        viewLifecycleOwner.lifecycleScope.launch {
            // The casts require the DAO to return ArrayList instances. Any other List type throws
            // ClassCastException here.
            val InvoicesListfromDatabase = dao.getInvoiceList() as ArrayList<Invoice>
            val InvoiceDetailsListfromDatabase = dao.getInvoiceDetailsList() as ArrayList<InvoiceDetails>
            var NewValueList= ArrayList<Value>()
            var NewInvoiceDetail= ArrayList<InvoiceDetail>()
            for (item in InvoiceDetailsListfromDatabase){
                // Each field is passed through toString. For a nullable field, Kotlin turns null
                // into the text "null", so an empty column reaches the UI as that word.
                val dataAreaId=item.dataAreaId.toString()
                val deliveryDate=item.deliveryDate.toString()
                val grossWeight=item.grossWeight.toString()
                val invoice=item.invoice
                val itemId=item.itemId.toString()
                val name=item.name.toString()
                val etag=item.etag.toString()
                val qty=item.qty.toString()
                val truckId=item.truckId.toString()
                val salesUnit=item.salesUnit.toString()
                val invoiceDate=item.invoiceDate.toString()
                val invoiceAmount=item.invoiceAmount.toString()
                val invoiceAmountMST=item.invoiceAmountMST.toString()
                val address= item.address.toString()
                val currencyCode= item.currencyCode.toString()
                val customerName= item.customerName.toString()
                val company= item.companyName.toString()

                // The positional arguments after the named ones must follow the InvoiceDetail
                // constructor's parameter order. _id is left null.
                NewInvoiceDetail.add(
                    InvoiceDetail(_id =null, address =address , companyName =company  , currencyCode=currencyCode ,customerName = customerName,  dataAreaId, deliveryDate, grossWeight, invoice, invoiceAmount, invoiceAmountMST, invoiceDate, itemId, name, etag, qty, salesUnit, truckId)
                )
            }

            // Each invoice becomes one Value. Its detail list is filtered from all converted
            // details, so an invoice "A1" with three detail rows for "A1" gets exactly those
            // three. The work grows as invoices times detail rows.
            for (item in InvoicesListfromDatabase) {
                val id = item.invoice
                val dataAreaId=item.dataAreaId.toString()
                val deliveryDate=item.deliveryDate.toString()
                val company=item.company.toString()
                val truckId=item.truckId.toString()
                val status=item.status
                val salesUnit=item.salesUnit.toString()
                val invoiceDate=item.invoiceDate.toString()
                val invoiceAmount=item.invoiceAmount.toString()
                val invoiceAmountMST=item.invoiceAmountMST.toString()
                val address= item.address.toString()
                val currencyCode= item.currencyCode.toString()
                val customerName= item.customerName.toString()
                val grossWeight= item.grossWeight.toString()

                val actualDateOfDelivery= item.actualDateOfDelivery.toString()
                val commentByReciver=item.commentByReciver.toString()

                    val deliveryStatus=item.deliveryStatus.toString()
                    val longitude= item.longitude.toString()
                    val latitude= item.latitude.toString()

                    val nameOfReceiver= item.nameOfReceiver.toString()
                    val signatureImageUrl= item.signatureImageUrl.toString()
                    val phone= item.phone.toString()


                NewValueList.add(
                    Value(__v=null, _id=null,actualDateOfDelivery=  actualDateOfDelivery, address, commentByReciver, company,currencyCode, customerName, dataAreaId, deliveryDate,deliveryStatus , grossWeight, id, invoiceAmount, invoiceAmountMST, invoiceDate, NewInvoiceDetail.filter { d -> d.invoice == id }, latitude, longitude , nameOfReceiver, salesUnit, signatureImageUrl, truckId,status,phone)
                )            }
            // Only status 1 invoices are kept. The cast relies on filter returning an ArrayList.
            InvoicesList=NewValueList.filter { e-> e.status==1 } as ArrayList<Value>
            // The coroutine is tied to this fragment's view, so it ends with the view and the list
            // is never set up on a destroyed one.
            setupRecyclerView()
        }
    }

    /**
     * Builds a fresh adapter over the loaded InvoicesList and replaces the placeholder adapter
     * made in init. It also registers this fragment for row clicks.
     */
    private fun setupRecyclerView() {


        // If the fragment has no activity at this point, nothing inside the block runs.
        activity?.runOnUiThread {
            binding.recyclerSuggestion.layoutManager = LinearLayoutManager(requireContext())
            adapter = InvoicesAdapter(requireContext(), InvoicesList )
            binding.recyclerSuggestion.adapter = adapter
            adapter.setClickListener(this)
            // A query typed before the load finished is applied again, now to the loaded list.
            binding.etSearch.setText(binding.etSearch.text.toString())
            // Moves the cursor to the end, because setText would otherwise leave it at the start
            // of the re-applied query.
            binding.etSearch.setSelection(binding.etSearch.text.length)
        }
    }

    /**
     * The clicked Value is passed as a Parcelable under the key "INVOICE" to the invoice item
     * destination.
     */
    override fun onItemClick(position: Int, invoice: Value) {
        val b = Bundle()
        b.putParcelable("INVOICE", invoice)
        navController?.navigate(R.id.nav_invoice_item, b)
    }

    private fun checkPermission() {
        // Runtime permission requests exist only from API 23. On older versions RECORD_AUDIO is
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf<String>(Manifest.permission.RECORD_AUDIO), RecordAudioRequestCode)
        }
    }

    // this method is called directly by the system
    // when the user is asked to grant permission
    // the system asks for permissions using a popup screen
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because only one permission is requested. A denial
        // shows nothing.
        if (requestCode == RecordAudioRequestCode && grantResults.size > 0)  {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) Toast.makeText(requireContext(), "Permission granted", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Releases the recognizer. This relies on init having created it, because touching the
     * lateinit field before then throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        speechRecognizer.destroy()
    }
}

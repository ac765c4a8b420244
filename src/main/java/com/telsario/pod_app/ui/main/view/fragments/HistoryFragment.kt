/*
 * Shows the completed invoices kept in the local database as a searchable list and opens a detail
 * screen for the invoice the user taps. FetchData reads invoices and detail lines, joins them into
 * Value objects in InvoicesList, and setupRecyclerView then builds the adapter that shows them.
 * The search field's text watcher filters InvoicesList into filteredList and hands the result to
 * the adapter. Speech recognition only writes its best result into that same field, so spoken and
 * typed queries follow the same filter path. The binding exists only between onCreateView and
 * onDestroyView, and every UI callback goes through it.
 */
package com.telsario.pod_app.ui.main.view.fragments

import android.Manifest
import android.content.Context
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
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.entities.neww.Invoice
import com.telsario.pod_app.data.entities.neww.InvoiceDetails
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.FragmentHistoryBinding
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.ui.main.view.activities.InvoiceItemActivity
import com.telsario.pod_app.ui.main.view.adapters.InvoicesAdapter
import com.telsario.pod_app.utils.OnBackPressed
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Receives row taps from InvoicesAdapter through onItemClick, and back presses from the host
 * through onBackPressed.
 */
class HistoryFragment : Fragment(),InvoicesAdapter.Interface, OnBackPressed{

    private var _binding: FragmentHistoryBinding? = null
    /**
     * The !! throws if the binding is read before onCreateView or after onDestroyView has cleared
     * _binding.
     */
    private val binding: FragmentHistoryBinding get() = _binding!!
    var navController: NavController? = null
    private lateinit var dao: PodDao
    /**
     * The full, unfiltered list that the text watcher searches. It is empty until FetchData
     * replaces the reference with the loaded list.
     */
    private lateinit var InvoicesList: ArrayList<Value>
    /**
     * Holds only the result of the latest non-empty query and is rebuilt on every text change.
     */
    private lateinit var filteredList: ArrayList<Value>
    private lateinit var adapter: InvoicesAdapter
    private lateinit var speechRecognizer: SpeechRecognizer
    /**
     * Must match the code tested in onRequestPermissionsResult, or a grant is never acknowledged.
     */
    val RecordAudioRequestCode = 1
    /**
     * Built on first use, which needs the fragment to be attached to an activity; getLanguage
     * decides between the English and Arabic hint texts.
     */
    private val prefRepository: PrefRepository by lazy {
        PrefRepository(requireActivity())
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Fetched here so it is ready before onViewCreated calls initUI, which starts FetchData.
        dao = PodDatabase.getInstance(requireContext()).podDao
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept so onBackPressed can navigate up; findNavController needs this view to sit inside a
        // navigation host.
        navController = Navigation.findNavController(view)
        initUI()
    }

    private fun initUI() {

        // The permission is only requested here, and the recognizer below is created whether or
        // not it is granted; one left from an earlier view of this fragment is released first.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            checkPermission()
        }
        if (::speechRecognizer.isInitialized) speechRecognizer.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        // After 2000 milliseconds of silence the recognizer treats the utterance as complete.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,2000L)
        // Sends the device locale as a language tag, for example "en-US", so recognition follows
        // the phone's language rather than the app's language setting.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle) {}

            override fun onBeginningOfSpeech() {
                if(prefRepository.getLanguage() == "en")
                {
                    binding.etSearch.hint="Listening..."
                }
                else
                {
                    binding.etSearch.hint="جاري الاستماع..."
                }
                // The field stays disabled while listening, so typed text cannot mix with the
                // spoken result.
                binding.etSearch.isEnabled = false
            }

            override fun onRmsChanged(p0: Float) {}

            override fun onBufferReceived(bytes: ByteArray) {}

            override fun onEndOfSpeech() {
            }

            // Every error code is handled the same way: the idle mic icon, the search hint and the
            // editable field come back, whatever the value of p0.
            override fun onError(p0: Int) {
                binding.icMicNoAnimation.visibility = View.VISIBLE
                binding.icMicAnimation.visibility = View.GONE
                speechRecognizer.stopListening()
                if(prefRepository.getLanguage() == "en")
                {
                    binding.etSearch.hint="Search Document"
                }
                else
                {
                    binding.etSearch.hint="البحث عن مستند"
                }
                binding.etSearch.isEnabled = true
            }

            // Restores the idle icon and the field but leaves the hint as it was. Setting the text
            // fires onTextChanged, so the spoken query is filtered exactly like typed text, and
            // only the first candidate, index 0, is used.
            override fun onResults(bundle: Bundle) {
                binding.icMicNoAnimation.visibility = View.VISIBLE
                binding.icMicAnimation.visibility = View.GONE
                binding.etSearch.isEnabled = true
                val data: ArrayList<String>? = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                binding.etSearch.setText(data!!.get(0))
            }

            override fun onPartialResults(bundle: Bundle) {}

            override fun onEvent(p0: Int, bundle: Bundle) {}
        })
        // Tapping the idle icon swaps in the animated one and starts listening; the outcome
        // arrives through the listener set above.
        binding.icMicNoAnimation.setOnClickListener() {
            binding.icMicNoAnimation.visibility = View.GONE
            binding.icMicAnimation.visibility = View.VISIBLE
            binding.etSearch.isEnabled = false
            speechRecognizer.startListening(speechRecognizerIntent)
        }
        // Tapping the animated icon stops listening by hand and restores the same idle state that
        // onError sets.
        binding.icMicAnimation.setOnClickListener() {
            binding.icMicNoAnimation.visibility = View.VISIBLE
            binding.icMicAnimation.visibility = View.GONE
            if(prefRepository.getLanguage() == "en")
            {
                binding.etSearch.hint="Search Document"
            }
            else
            {
                binding.etSearch.hint="البحث عن مستند"
            }
            binding.etSearch.isEnabled = true
            speechRecognizer.stopListening()
        }

        // This empty list is what the early adapter shows until FetchData swaps in the loaded
        // list.
        InvoicesList = ArrayList<Value>()
        // The adapter exists from the start so a query typed before the load can be filtered.
        adapter = InvoicesAdapter(requireContext(), InvoicesList)
        FetchData()
        // Edit Text Listener
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
                // A new list is made on every keystroke, so no earlier result carries over.
                filteredList = ArrayList<Value>()
                if(s.toString()!="")
                {
                    filteredList.clear()
                    // Matching is a case-insensitive substring test on the invoice field only; for
                    // example, the query "inv" matches an invoice "SINV-001" because "sinv-001"
                    // contains "inv".
                    filteredList = InvoicesList.filterTo(ArrayList<Value>()){ it.invoice.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) }
                    // The no-result layout and the list layout are always opposite: the first
                    // shows only when nothing matches.
                    binding.lytNoResult.visibility = if (filteredList.size == 0) View.VISIBLE else View.GONE
                    binding.lytSuggestion.visibility = if (filteredList.size == 0) View.GONE else View.VISIBLE
                    adapter.changeList(filteredList)
                    binding.btClear.visibility = View.VISIBLE
                }
                else
                {
                    // An empty query shows the whole loaded list again and hides the clear button.
                    binding.lytSuggestion.visibility = View.VISIBLE
                    binding.lytNoResult.visibility = View.GONE
                    adapter.changeList(InvoicesList)
                    binding.btClear.visibility = View.GONE
                }
            }
        })
        // Clearing the text fires onTextChanged with an empty query, which restores the full list
        // and hides this button; the hint is reset because speech may have left it saying
        // "Listening...".
        binding.btClear.setOnClickListener{
            binding.etSearch.text.clear()
            if(prefRepository.getLanguage() == "en")
            {
                binding.etSearch.hint="Search Document"
            }
            else
            {
                binding.etSearch.hint="البحث عن مستند"
            }
        }
    }

    private fun FetchData(){
        // Launched in the view lifecycle's scope, so the work stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(){
            // Only completed invoices are listed; the details query is not filtered the same way,
            // so each invoice takes its own lines from it below.
            val InvoicesListfromDatabase = dao.getInvoiceListCompleted() as ArrayList<Invoice>
            val InvoiceDetailsListfromDatabase = dao.getInvoiceDetailsList() as ArrayList<InvoiceDetails>

            // The detail lines are all converted first, so each invoice in the next loop can pick
            // out its own lines.
            val NewValueList = ArrayList<Value>()
            val NewInvoiceDetail = ArrayList<InvoiceDetail>()
            // Each detail row's fields are turned into strings with toString, except invoice,
            // which is passed on as it is and later serves as the join key.
            for (i in InvoiceDetailsListfromDatabase){
                NewInvoiceDetail.add(
                    InvoiceDetail(
                        address = i.address.toString(),
                        companyName = i.companyName.toString(),
                        currencyCode = i.currencyCode.toString(),
                        customerName = i.customerName.toString(),
                        dataAreaId = i.dataAreaId.toString(),
                        deliveryDate = i.deliveryDate.toString(),
                        grossWeight = i.grossWeight.toString(),
                        invoice = i.invoice,
                        invoiceAmount = i.invoiceAmount.toString(),
                        invoiceAmountMST = i.invoiceAmountMST.toString(),
                        invoiceDate = i.invoiceDate.toString(),
                        itemId = i.itemId.toString(),
                        name = i.name.toString(),
                        odataetag = i.etag.toString(),
                        qty = i.qty.toString(),
                        salesUnit = i.salesUnit.toString(),
                        truckId = i.truckId.toString()
                    )
                )
            }

            for(i in InvoicesListfromDatabase)
            {
                // Each Value gets only the details whose invoice equals its own. For example, with
                // two lines for INV1 and none for INV2, INV1 gets two details and INV2 an empty
                // list; the work grows as invoices times details.
                NewValueList.add(
                    Value(
                        actualDateOfDelivery = i.actualDateOfDelivery.toString(),
                        address = i.address.toString(),
                        commentByReciver = i.commentByReciver.toString(),
                        company = i.company.toString(),
                        currencyCode = i.currencyCode.toString(),
                        customerName = i.customerName.toString(),
                        dataAreaId = i.dataAreaId.toString(),
                        deliveryDate = i.deliveryDate.toString(),
                        deliveryStatus = i.deliveryStatus.toString(),
                        grossWeight = i.grossWeight.toString(),
                        invoice = i.invoice,
                        invoiceAmount = i.invoiceAmount.toString(),
                        invoiceAmountMST = i.invoiceAmountMST.toString(),
                        invoiceDate = i.invoiceDate.toString(),
                        invoiceDetails = NewInvoiceDetail.filter { d -> d.invoice == i.invoice },
                        latitude = i.latitude.toString(),
                        longitude = i.longitude.toString(),
                        nameOfReceiver = i.nameOfReceiver.toString(),
                        salesUnit = i.salesUnit.toString(),
                        signatureImageUrl = i.signatureImageUrl.toString(),
                        truckId = i.truckId.toString(),
                        status = i.status,
                        phone = i.phone.toString()
                    )
                )
            }
            // The text watcher reads this field at each change, so later queries search the loaded
            // invoices.
            InvoicesList = NewValueList
            // The coroutine is tied to this fragment's view, so it ends with the view and never
            // sets up the list after onDestroyView. A fresh adapter is built each time instead of
            // updating the old one.
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView(){
        // If the fragment is no longer attached, activity is null and nothing is set up.
        activity?.runOnUiThread {
            binding.recyclerSuggestion.layoutManager = LinearLayoutManager(requireContext())
            adapter = InvoicesAdapter(requireContext(), InvoicesList)
            binding.recyclerSuggestion.adapter = adapter
            adapter.setClickListener(this)
            // A query typed before the load finished is applied again, now to the loaded list.
            binding.etSearch.setText(binding.etSearch.text.toString())
            // Setting the text puts the cursor at the start, so it is moved back to the end for
            // further typing.
            binding.etSearch.setSelection(binding.etSearch.text.length)
        }
    }

    /**
     * The tapped Value goes to InvoiceItemActivity under the key "INVOICE", which that screen must
     * read back by the same key; putExtra accepts it only as a Parcelable or Serializable.
     */
    override fun onItemClick(position: Int, invoice: Value) {
        val intent = Intent(requireContext(), InvoiceItemActivity::class.java)
        intent.putExtra("INVOICE", invoice)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed; any later read of binding throws.
        _binding = null
    }

    /**
     * The keyboard is hidden before leaving, using the root view's window token. This needs the
     * binding, so it works only while the view exists.
     */
    override fun onBackPressed() {
        val context = requireContext()
        val view: View = binding.root
        hideKeyboardFrom(context, view)
        navController?.navigateUp()
    }
    fun hideKeyboardFrom(context: Context, view: View) {
        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view attached to the window supplies a usable token; the flag 0 requests no special
        // hide behaviour.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun checkPermission() {
        // Runtime permission requests exist only from API 23; on older versions nothing is asked
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),RecordAudioRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant is acknowledged, with a toast; a denial shows nothing, and the recognizer
        // made in initUI is kept either way.
        if (requestCode == RecordAudioRequestCode && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireContext(), "Permission granted", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recognizer is created in initUI and must be destroyed to release the speech service.
        // This happens in onDestroy for the last one; initUI releases any earlier one.
        speechRecognizer.destroy()
    }
}

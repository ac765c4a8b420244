/*
 * Reads a barcode from the camera and opens the matching invoice. Once the camera permission is
 * held, setupControls connects a BarcodeDetector to a CameraSource that draws onto the layout's
 * surface view, and the detector passes each frame's results to receiveDetections. The first frame
 * with a single barcode sets scannedValue, stops the camera and looks the code up through the
 * PodDao in a coroutine. An unknown code sends the user to SelectByActivity with INVALID_CODE. A
 * known one is copied into a Value with its InvoiceDetail list and passed to InvoiceItemActivity.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.telsario.pod_app.R
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.entities.neww.InvoiceDetails
import com.telsario.pod_app.databinding.ActivityScannerBinding
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import com.telsario.pod_app.network.model.responses.schedule.Value

import java.io.IOException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityScannerBinding
    private lateinit var barcodeDetector: BarcodeDetector
    private lateinit var cameraSource: CameraSource
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the camera
     * request.
     */
    private val requestCodeCameraPermission = 1001
    /**
     * Set in onCreate from the database instance and used only inside the coroutine started after
     * a scan.
     */
    internal lateinit var dao: PodDao
    /**
     * Written once, on the detector's thread in receiveDetections, then read on the UI thread and
     * inside the coroutine.
     */
    internal var scannedValue = ""

    /**
     * Binds the layout, then either asks for the camera permission or, if it is already held,
     * builds the scanner at once. The scan-line animation starts in both cases.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        dao = PodDatabase.getInstance(this).podDao
        setContentView(binding.root)
        val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            askForCameraPermission()
        } else {
            setupControls()
        }
        val aniSlide = AnimationUtils.loadAnimation(this, R.anim.scanner_animation)
        binding.barcodeLine.startAnimation(aniSlide)
    }

    /**
     * Builds the detector and camera and connects them. It is called from onCreate when the
     * permission is already held, or from onRequestPermissionsResult once it is granted, so
     * barcodeDetector and cameraSource are set only on those paths.
     */
    private fun setupControls(){

        // ALL_FORMATS lets the detector accept every barcode type it supports, so both QR and
        // one-dimensional codes reach receiveDetections.
        barcodeDetector = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build()
        // The camera feeds each preview frame to barcodeDetector. 1920x1080 is a requested size,
        // and the camera picks the closest size it supports.
        cameraSource = CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080)
            .setAutoFocusEnabled(true).build()
        // The camera is started on the surface when the surface appears and stopped when it goes
        // away, so the preview follows the surface's life.
        binding.cameraSurfaceView.holder.addCallback(object: SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    cameraSource.start(holder)
                } catch (e:IOException){
                    e.printStackTrace()
                }
            }

            // Starts the camera again on each size or format change of the surface.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                try{
                    cameraSource.start(holder)
                }catch (e: IOException){
                    e.printStackTrace()
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource.stop()
            }
        })

        barcodeDetector.setProcessor(object: Detector.Processor<Barcode> {
            // Called when the detector is released and only shows a short notice.
            override fun release() {
                Toast.makeText(applicationContext, "Scanner has been closed", Toast.LENGTH_SHORT).show()
            }

            // Runs for each processed frame on the detector's thread, which is why the camera and
            // UI work below is posted with runOnUiThread.
            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                var barcodes = detections.detectedItems

                // Only the first frame with exactly one barcode is used; frames with none or
                // several, and the frames after it until the camera stops, are ignored.
                if(barcodes.size()==1 && scannedValue.isEmpty()){
                    val code = barcodes.valueAt(0)
                    // Filling scannedValue is what blocks later frames, since the check above
                    // needs it to be empty.
                    scannedValue = code.rawValue
                    runOnUiThread {
                        // Stops the preview so no more frames arrive while the lookup runs.
                        cameraSource.stop()
                        Log.d("scannedValue",scannedValue)
                        // The database lookups and the navigation that depends on them run in a
                        // coroutine rather than on the UI thread.
                        GlobalScope.launch {
                            //call to get Invoice by scannedvalue
                            val invoiceEntity = dao.getInvoice(scannedValue)
                            // A null result means no invoice is stored for the code.
                            // SelectByActivity receives INVALID_CODE=true and the scanner closes.
                            if(invoiceEntity == null){
                                val intent = Intent(this@ScannerActivity,SelectByActivity::class.java)
                                intent.putExtra("INVALID_CODE",true)
                                startActivity(intent)
                                finish()

                            }else{
                                //call to get invoice details by scannedvalue
                                val invoiceDetailsListfromDatabase =
                                    dao.getInvoiceDetails(scannedValue) as ArrayList<InvoiceDetails>
                                // Each stored detail row is rebuilt as the network-model
                                // InvoiceDetail. Every field except invoice goes through toString,
                                // so a field that is null becomes the text "null", and etag is
                                // carried over as odataetag.
                                val realInvoiceDetails = ArrayList<InvoiceDetail>()
                                for (invoiceDetail in invoiceDetailsListfromDatabase) {
                                    val realInvoiceDetail = InvoiceDetail(
                                        dataAreaId = invoiceDetail.dataAreaId.toString(),
                                        deliveryDate = invoiceDetail.deliveryDate.toString(),
                                        grossWeight = invoiceDetail.grossWeight.toString(),
                                        invoice = invoiceDetail.invoice,
                                        itemId = invoiceDetail.itemId.toString(),
                                        name = invoiceDetail.name.toString(),
                                        odataetag = invoiceDetail.etag.toString(),
                                        qty = invoiceDetail.qty.toString(),
                                        truckId = invoiceDetail.truckId.toString(),
                                        salesUnit = invoiceDetail.salesUnit.toString(),
                                        invoiceDate = invoiceDetail.invoiceDate.toString(),
                                        invoiceAmount = invoiceDetail.invoiceAmount.toString(),
                                        invoiceAmountMST = invoiceDetail.invoiceAmountMST.toString(),
                                        address = invoiceDetail.address.toString(),
                                        currencyCode = invoiceDetail.currencyCode.toString(),
                                        customerName = invoiceDetail.customerName.toString(),
                                        companyName = invoiceDetail.companyName.toString()

                                    )

                                    realInvoiceDetails.add(realInvoiceDetail)
                                }

                                // The invoice row and its converted details are combined into one
                                // Value, the form InvoiceItemActivity receives under INVOICE.
                                // putExtra accepts it only because Value is Parcelable or
                                // Serializable.
                                val usableValue = Value(
                                    invoice = invoiceEntity.invoice,
                                    dataAreaId = invoiceEntity.dataAreaId.toString(),
                                    deliveryDate = invoiceEntity.deliveryDate.toString(),
                                    invoiceAmount = invoiceEntity.invoiceAmount.toString(),
                                    invoiceAmountMST = invoiceEntity.invoiceAmountMST.toString(),
                                    invoiceDate = invoiceEntity.invoiceDate.toString(),
                                    salesUnit = invoiceEntity.salesUnit.toString(),
                                    address = invoiceEntity.address.toString(),
                                    company = invoiceEntity.company.toString(),
                                    currencyCode = invoiceEntity.currencyCode.toString(),
                                    customerName = invoiceEntity.customerName.toString(),
                                    grossWeight = invoiceEntity.grossWeight.toString(),
                                    actualDateOfDelivery = invoiceEntity.actualDateOfDelivery.toString(),
                                    commentByReciver = invoiceEntity.commentByReciver.toString(),
                                    deliveryStatus = invoiceEntity.deliveryStatus.toString(),
                                    longitude = invoiceEntity.longitude.toString(),
                                    latitude = invoiceEntity.latitude.toString(),
                                    nameOfReceiver = invoiceEntity.nameOfReceiver.toString(),
                                    signatureImageUrl = invoiceEntity.signatureImageUrl.toString(),
                                    truckId = invoiceEntity.truckId.toString(),
                                    status = invoiceEntity.status,
                                    phone = invoiceEntity.phone.toString(),
                                    invoiceDetails = realInvoiceDetails
                                )

                                val intent = Intent(this@ScannerActivity,InvoiceItemActivity::class.java)
                                intent.putExtra("SCANNED_VALUE",scannedValue)
                                intent.putExtra("INVOICE",usableValue)
                                // If an InvoiceItemActivity is already in the task, CLEAR_TOP
                                // closes the activities above it rather than stacking another.
                                // finish then removes the scanner from the back stack.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                                finish()

                            }



                        }
                    }
                } else{
                    //no barcode, several barcodes at the same time, or a code already taken
                    Log.d("scannedValue","here")
                }
            }
        })

        // Granted from the dialog, the preview surface already exists and surfaceCreated will not
        // come, so the camera starts on it here.
        if (binding.cameraSurfaceView.holder.surface?.isValid == true) {
            try {
                cameraSource.start(binding.cameraSurfaceView.holder)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult under requestCodeCameraPermission.
     */
    private fun askForCameraPermission(){

        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),requestCodeCameraPermission)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, which is delivered when the request is interrupted, is ignored. Only
        // the first entry is read because CAMERA is the only permission requested.
        if(requestCode == requestCodeCameraPermission && grantResults.isNotEmpty()){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                setupControls()

            } else {
                // On denial the scanner is never built, so the screen shows only the animation.
                Toast.makeText(applicationContext, "Permission denied", Toast.LENGTH_SHORT).show()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // the camera is only set up once the permission was granted
        if (::cameraSource.isInitialized) {
            cameraSource.stop()
        }
    }
}

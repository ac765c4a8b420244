/*
 * Captures a signature from a signature pad, compresses it to PNG bytes and passes them in a
 * Bundle under "BYTEARRAY" to a DialogSignFragment, which it then shows. A local flag, shared by
 * the pad listener and the save button, tracks whether anything is drawn. Signing sets the flag
 * and enables save and clear; clearing resets it and disables clear.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixtenor.pod_app.ui.main.view.fragments.DialogSignFragment
import com.telsario.pod_app.BuildConfig
import com.telsario.pod_app.databinding.ActivitySignatureBinding
import java.io.ByteArrayOutputStream
import se.warting.signatureview.views.SignedListener

class SignatureActivity() : AppCompatActivity() {
    private lateinit var binding: ActivitySignatureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
    }

    private fun initUI() {
        // Captured by the listener and click handlers below; save stays enabled after a clear, so
        // this flag alone stops an empty save.
        var checksignaturedone = false
        Log.d("SignatureActivity", checksignaturedone.toString())
        binding.signaturePad.setOnSignedListener(object : SignedListener {
            override fun onStartSigning() {

            }

            override fun onSigned() {
                binding.saveButton.isEnabled = true
                binding.clearButton.isEnabled = true
                checksignaturedone = true

            }

            override fun onClear() {
                binding.clearButton.isEnabled = false
                checksignaturedone = false
            }
        })

        binding.clearButton.setOnClickListener {
            binding.signaturePad.clear()
        }


        binding.saveButton.setOnClickListener {
            if (!checksignaturedone) {
                Toast.makeText(this, "Please sign first", Toast.LENGTH_SHORT).show()

            } else {
                val bitmap = binding.signaturePad.getSignatureBitmap()
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect; the stream receives the
                // compressed bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                val byteArray: ByteArray = stream.toByteArray()
                if (BuildConfig.DEBUG) {
                    // byteCount is the uncompressed in-memory size, not the length of the PNG
                    // bytes sent to the dialog.
                    Log.d("ViewActivity", "Bitmap size: " + bitmap.byteCount)
                }
                var bundle = Bundle()
                bundle.putByteArray("BYTEARRAY", byteArray)
                var dialog = DialogSignFragment()
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, "DialogSignFragment")
            }
        }
        binding.btBack.setOnClickListener {
            Log.d("back", "back")
            // onBackPressed is not overridden in this activity, so the default back handling
            // applies.
            onBackPressed()

        }
    }
}

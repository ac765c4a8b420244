/*
 * Captures a handwritten signature and hands it on as PNG bytes. The signature pad's listener
 * keeps a local flag and the Clear and Save buttons in step with whether anything is drawn. Save
 * checks that flag, compresses the pad's bitmap and opens DialogSignFragment with the bytes under
 * BYTEARRAY.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.telsario.pod_app.databinding.ActivitySignatureBinding
import com.telsario.pod_app.ui.main.view.fragments.DialogSignFragment

import java.io.ByteArrayOutputStream

import se.warting.signatureview.views.SignedListener

class SignatureActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySignatureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
    }

    private fun initUI(){
        // Captured by both the pad listener and the Save handler, so all of them share it. It
        // stays false until the pad reports a signature.
        var checksignaturedone = false
        Log.d("SignatureActivity",checksignaturedone.toString())

        binding.signaturePad.setOnSignedListener(object: SignedListener {
            override fun onStartSigning() {
            }

            // Enables both buttons once the pad holds a signature.
            override fun onSigned() {
                binding.saveButton.isEnabled = true
                binding.clearButton.isEnabled = true
                checksignaturedone = true

            }

            // Only Clear is disabled here; Save stays enabled and uses the flag to show the hint
            // instead.
            override fun onClear() {
                binding.clearButton.isEnabled = false
                checksignaturedone = false
            }

        })

        binding.clearButton.setOnClickListener {
            binding.signaturePad.clear()
        }

        binding.saveButton.setOnClickListener {
            when(checksignaturedone) {
                false -> {
                    Toast.makeText(this, "Please sign first", Toast.LENGTH_SHORT).show()
                }
                true -> {
                    val signatureBitmap: Bitmap = binding.signaturePad.signatureBitmap
                    val stream = ByteArrayOutputStream()
                    // PNG is lossless, so the encoder ignores the quality value of 100.
                    signatureBitmap.compress(Bitmap.CompressFormat.PNG,100,stream)
                    val byteArray = stream.toByteArray()

                    val bundle = Bundle()
                    bundle.putByteArray("BYTEARRAY",byteArray)
                    // The dialog reads the bytes from its arguments, and the tag names it in
                    // supportFragmentManager.
                    val dialog = DialogSignFragment()
                    dialog.arguments = bundle
                    dialog.show(supportFragmentManager,"DialogSignFragment")
                }
            }
        }
        binding.btBack.setOnClickListener {
            Log.d("back","back")
            onBackPressed()
        }
    }
}

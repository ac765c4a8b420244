/*
 * Shows a confirmation screen whose button opens SelectByActivity and then finishes this activity,
 * so Back from the next screen does not land here again.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.telsario.pod_app.databinding.ActivityConfirmationBinding

class ConfirmationActivity : AppCompatActivity() {

    private lateinit var binding : ActivityConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
    }

    private fun initUI() {
        binding.btnLoadData.setOnClickListener {
            val myIntent = Intent(this@ConfirmationActivity, SelectByActivity::class.java)
            this@ConfirmationActivity.startActivity(myIntent)
            finish()
        }
    }

    /**
     * Sets a square drawable as the left compound drawable, sized in pixels by the given dimension
     * resource. setCompoundDrawables uses the bounds set here, and a null drawable leaves the left
     * slot empty.
     */
    fun Button.leftDrawable(@DrawableRes id: Int = 0,@DimenRes sizeRes : Int){
        val drawable = ContextCompat.getDrawable(context,id)
        val size = resources.getDimensionPixelSize(sizeRes)
        drawable?.setBounds(0,0,size,size)
        setCompoundDrawables(drawable, null, null, null)
    }
}

/*
 * Shows the confirmation screen from its view binding. Tapping the load-data button opens
 * SelectByActivity and finishes this activity, so pressing back from the next screen does not
 * return here. It also carries a Button extension that puts a square drawable on the left side of
 * a button, sized from a dimension resource.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.telsario.pod_app.databinding.ActivityConfirmationBinding

class ConfirmationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityConfirmationBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        this.initUI()
    }

    private fun initUI(){

        binding.btnLoadData.setOnClickListener { view->
            val intent = Intent(this,SelectByActivity::class.java)
            startActivity(intent)
            this.finish()
        }
    }

    fun Button.leftDrawable(@DrawableRes id: Int = 0, @DimenRes sizeRes: Int) {
        val drawable = ContextCompat.getDrawable(context, id)
        val size = resources.getDimensionPixelSize(sizeRes)
        // setCompoundDrawables draws with the bounds already set on the drawable, so it is sized
        // here to size by size pixels, for example 24 by 24. A null drawable simply leaves the
        // left slot empty.
        drawable?.setBounds(0, 0, size, size)
        setCompoundDrawables(drawable, null, null, null)

    }
}

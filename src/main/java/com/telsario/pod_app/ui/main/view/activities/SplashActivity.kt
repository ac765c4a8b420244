package com.telsario.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.ActivitySplashBinding

class SplashActivity : AppCompatActivity() {

    private val prefRepository by lazy {
        PrefRepository(this)
    }
    private lateinit var mBinding: ActivitySplashBinding
    /** Holds the delayed start of the next screen, which onDestroy cancels. */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initUI()
    }

    fun initUI() {
        // API 30 and later hide the status bar through the insets controller; older releases fall
        // back to the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            Log.e("here","here")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // A stored truck ID means the user is already logged in
        handler.postDelayed({
            // After 2500 ms (2.5 s) on the splash, an empty truck ID routes to login instead.
            if (prefRepository.getTruckID().length > 0) {
                startActivity(Intent(this, SelectByActivity::class.java))
                // Finishing keeps the splash out of the back stack, so Back from the next screen
                // does not return here.
                finish()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }, 2500)
    }

    // After rotation the new instance posts its own start; after Back nothing opens.
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}

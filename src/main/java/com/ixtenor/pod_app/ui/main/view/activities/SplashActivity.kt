/*
 * Shows a full-screen splash, then routes to SelectByActivity or LoginActivity from a delayed
 * callback on a main-looper Handler. On Android 11 (API 30) and later it hides the status bar
 * through the insets controller; before that it sets FLAG_FULLSCREEN.
 */
package com.ixtenor.pod_app.ui.main.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.ixtenor.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.ActivitySplashBinding
import com.telsario.pod_app.ui.main.view.activities.LoginActivity

class SplashActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivitySplashBinding
    /**
     * Bound to the main looper, so the routing callback runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Initialised on first access, which happens inside the delayed callback.
     */
    private val prefRepository by lazy {
        PrefRepository(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initUI()
    }

    fun initUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            Log.e("here","here")
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // After 2500 ms the stored truck ID decides the route: non-empty opens SelectByActivity,
        // empty opens login. finish() removes the splash from the back stack in both cases. Leaving
        // the splash first cancels it (onDestroy).
        handler.postDelayed({
            if (prefRepository.getTruckID().isNotEmpty()) {
                val intent = Intent(this, SelectByActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this@SplashActivity, LoginActivity::class.java)
                startActivity(intent)
                finish()
            }

        }, 2500)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every callback and message on this handler; here that is only the
        // routing callback.
        handler.removeCallbacksAndMessages(null)
    }
}

/*
 * Wires the main screen after its layout is inflated: the drawer's navigation view drives the nav
 * host's controller, one menu item opens a language chooser instead of navigating, and logout
 * clears the saved preferences before returning to login. It also requests the driver's profile
 * through MainViewModel, and each new response writes the name into the drawer header and saves
 * the profile to the local database. Back presses go first to the displayed fragment when it
 * implements OnBackPressed.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.telsario.pod_app.R
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.entities.neww.Profile
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.ActivitySelectByBinding
import com.telsario.pod_app.databinding.LanguageSpinnerBinding
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.base.MainViewModelFactory
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.utils.LocaleManager
import com.telsario.pod_app.utils.OnBackPressed
import kotlinx.coroutines.launch

/**
 * Main screen: the drawer menu over the nav graph, whose start is SelectByFragment.
 */
class SelectByActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySelectByBinding
    private lateinit var viewModel: MainViewModel
    private val prefRepository by lazy { PrefRepository(this) }

    /**
     * Wrapping the base context applies the saved language before any resource is loaded, which is
     * why recreate() after a language change shows the new language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectByBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast fails if the container holds anything but a NavHostFragment; its controller is
        // what the drawer items navigate with.
        val navHost = supportFragmentManager.findFragmentById(R.id.container_Fragment) as NavHostFragment
        NavigationUI.setupWithNavController(binding.navView, navHost.navController)
        // The listener returns true, which consumes the click, so this item opens the dialog
        // instead of being treated as a destination.
        binding.navView.menu.findItem(R.id.nav_language).setOnMenuItemClickListener {
            chooseLanguage()
            true
        }
        binding.btCopyCode.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        binding.logout.setOnClickListener {
            // Preferences are cleared before LoginActivity starts, and finish() removes this
            // screen so back cannot return to it.
            prefRepository.clearData()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        // The driver's profile is stored for the profile screen and shown in the drawer header
        viewModel = ViewModelProvider(this, MainViewModelFactory(Repository())).get(MainViewModel::class.java)
        // Event hands each response out once, so a re-delivered value after the activity is
        // recreated neither relabels nor stores again; a response with no body is skipped.
        viewModel.liveGetProfileResponse.observe(this) { event ->
            event.getContentIfNotHandled()?.body()?.let { p ->
                binding.navView.getHeaderView(0).findViewById<TextView>(R.id.tv_username).text = p.name
                // Runs in the activity's lifecycle scope, so the insert is cancelled if the
                // activity is destroyed first; the DAO's REPLACE insert overwrites a stored row
                // with the same key.
                lifecycleScope.launch {
                    PodDatabase.getInstance(this@SelectByActivity).podDao.insertProfile(Profile(truckId = p.truckId,
                        name = p.name, phone = p.phoneNumber, licenseNo = p.licenseNo, address = p.address, image = p.profileImage))
                }
            }
        }
        // Called on each creation, recreate() included, so the header and stored profile are
        // refreshed every time the screen is built.
        viewModel.GetProfile(prefRepository.getTruckID(), prefRepository.getCompanyID())
    }

    private fun chooseLanguage() {
        // Spinner positions are used as indexes into this array, so the language resource entries
        // are taken in the same order.
        val codes = arrayOf("en", "ar")
        val spinner = LanguageSpinnerBinding.inflate(layoutInflater).spinner
        spinner.adapter = ArrayAdapter.createFromResource(this, R.array.languages, android.R.layout.simple_spinner_dropdown_item)
        // indexOf gives -1 for an unknown stored language, clamped to 0 so the first entry is
        // preselected; a stored "ar" selects position 1.
        spinner.setSelection(codes.indexOf(prefRepository.getLanguage()).coerceAtLeast(0))
        AlertDialog.Builder(this).setTitle(R.string.language).setView(spinner)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                prefRepository.setLanguage(codes[spinner.selectedItemPosition])
                // recreate() runs attachBaseContext again, so the new setting applies to this
                // screen at once.
                recreate()
            }.show()
        // The drawer closes as soon as the dialog is shown, not when it is answered.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onBackPressed() {
        // The nav host's primary navigation fragment is the destination currently shown.
        val current = supportFragmentManager.findFragmentById(R.id.container_Fragment)
            ?.childFragmentManager?.primaryNavigationFragment
        // Without such a fragment in front, default back handling applies.
        if (current is OnBackPressed) current.onBackPressed() else super.onBackPressed()
    }
}

/*
 * Runs the login screen: it checks that truck ID, password and company name are filled in, then
 * sends a login request through a MainViewModel built from a Repository by MainViewModelFactory.
 * Results come back on two LiveData streams read through getContentIfNotHandled. The message
 * stream shows a toast, and liveloginResponse either stores the truck and company IDs in
 * PrefRepository and opens SelectByActivity, or turns the status code and body fields into field
 * errors. While a request is in flight the button is disabled and the progress bar shown, and each
 * response path undoes this. onCreate must set up the binding and viewModel before initUI attaches
 * the click listener, since that listener uses both.
 */
package com.telsario.pod_app.ui.main.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.telsario.pod_app.data.PodDao
import com.telsario.pod_app.data.PodDatabase
import com.telsario.pod_app.data.repositories.PrefRepository
import com.telsario.pod_app.databinding.ActivityLoginBinding
import com.telsario.pod_app.network.model.body.LoginBody
import com.telsario.pod_app.network.model.responses.response
import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.base.MainViewModelFactory
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel
import com.telsario.pod_app.utils.Event
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    private lateinit var dao: PodDao
    private lateinit var mBinding: ActivityLoginBinding
    private lateinit var viewModel: MainViewModel
    internal var compositeDisposable = CompositeDisposable()
    /**
     * Lazy, so the PrefRepository is built with this activity only on first use, when the context
     * is ready.
     */
    private val prefRepository:PrefRepository by lazy { PrefRepository(this) }

    override fun onStop() {
        // clear disposes the subscriptions held so far but leaves the container usable for later
        // additions.
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dao = PodDatabase.getInstance(this).podDao
        mBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        val repo: Repository = Repository()
        val viewModelFactory: MainViewModelFactory = MainViewModelFactory(repo)
        // The provider is keyed on this activity, so the same MainViewModel survives configuration
        // changes; the factory supplies the Repository the view model takes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)

        CoroutineScope(Dispatchers.Main).launch {
            viewModel.message.observe(this@LoginActivity) {
                // Runs only when getContentIfNotHandled returns content, and then also resets the
                // progress bar and button that the click handler changed.
                it.getContentIfNotHandled()?.let { msg ->
                    Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_LONG).show()
                    mBinding.progressBarLarge.visibility = View.GONE
                    mBinding.loginButton.text = "Submit ->"
                    mBinding.loginButton.isEnabled = true
                }

            }
        }
        initUI()
    }


    fun initUI() {
        mBinding.loginButton.setOnClickListener {
            // Disabled first so repeated taps can't start a second request; each validation branch
            // turns it back on, while the request branch leaves that to the observers.
            mBinding.loginButton.isEnabled = false
            // Fields are checked in the order truck ID, password, company name, and only the first
            // empty one gets an error.
            if (mBinding.username.text.toString().length == 0) {
                mBinding.username.setError("Truck Id is required")
                Toast.makeText(this, "Please enter Truck Id", Toast.LENGTH_SHORT).show()
                mBinding.loginButton.isEnabled = true
            } else if (mBinding.password.text.toString().length == 0) {
                mBinding.password.setError("Password is required")
                Toast.makeText(this, "Please enter Password", Toast.LENGTH_SHORT).show()
                mBinding.loginButton.isEnabled = true
            } else if (mBinding.companyName.text.toString().length == 0) {
                mBinding.companyName.setError("Company Name is required")
                Toast.makeText(this, "Please enter Company Name", Toast.LENGTH_SHORT).show()
                mBinding.loginButton.isEnabled = true
            } else {
                mBinding.progressBarLarge.visibility = View.VISIBLE
                // Text is cleared while the progress bar shows; both observers put "Submit ->"
                // back.
                mBinding.loginButton.text = ""

                // All whitespace is stripped from the company name, so " Acme Corp " is sent as
                // "AcmeCorp"; username and password go unchanged.
                LoginUser(
                    mBinding.username.text.toString(),
                    mBinding.password.text.toString(),
                    mBinding.companyName.text.toString().replace("\\s".toRegex(), "")
                )
            }
        }
    }

    private fun LoginUser(username: String, password: String,company:String) {

        // The company ID is stored before the request and stored again on success.
        prefRepository.setCompanyID(company)
        viewModel.loginuser(LoginBody(username, password),company)
        viewModel.liveloginResponse.observe(
            this,
            Observer {
                it.getContentIfNotHandled()?.let { response ->
                    mBinding.progressBarLarge.visibility = View.GONE
                    mBinding.loginButton.text = "Submit ->"
                    mBinding.loginButton.isEnabled = true
                    // A 2xx status is not enough: the body must also have Success == true; a
                    // status of "Fail" is reported as a bad company name, and any other body only
                    // resets the button.
                    if (response.isSuccessful) {
                        (response.body() as response).let {
                            if (it.Success==true)
                            {
                                prefRepository.setTruckID(it.TruckID.toString())
                                prefRepository.setCompanyID(mBinding.companyName.text.toString().replace("\\s".toRegex(), ""))
                                val intent = Intent(this, SelectByActivity::class.java)
                                startActivity(intent)
                                // finish takes the login screen off the stack, so SelectByActivity
                                // replaces it.
                                finish()
                            }else if (it.status=="Fail"){
                                Toast.makeText(this, "Company Name is not valid", Toast.LENGTH_SHORT).show()
                                mBinding.companyName.requestFocus()
                                mBinding.companyName.setError("Enter Valid Company Name")
                            }
                        }
                    } else {
                        // Error codes point at the field they blame: 403 at password and 401 at
                        // truck ID; 404 gets only a toast with no field error, and any other code
                        // is shown and logged with its message.
                        if (response.code() == 403) {
                            Toast.makeText(this, "Incorrect Password", Toast.LENGTH_SHORT).show()
                            mBinding.password.requestFocus()
                            mBinding.password.setError("Enter correct Password")
                        } else if (response.code() == 401) {
                            Toast.makeText(this, "Truck Id does not exist", Toast.LENGTH_SHORT).show()
                            mBinding.username.requestFocus()
                            mBinding.username.setError("Enter Valid Truck ID")
                        }else if (response.code() == 404) {
                            Toast.makeText(this, "Company does not exist", Toast.LENGTH_SHORT).show()

                        } else {
                            Toast.makeText(
                                this, "Login Failed " + response.code() + "//" + response.message(),
                                Toast.LENGTH_SHORT
                            ).show()
                            Log.d(
                                "RESPONSE",
                                response.code().toString() + "//" + response.message()
                            )
                        }


                    }

                }

            }
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
         // Any touch while a view has focus hides the soft keyboard, and the event is still passed
         // on, so taps on fields and buttons keep working.
         if (currentFocus != null) {
            val inputMethodManager  = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
         }
         return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen stays
        // as it was.
        moveTaskToBack(true)
    }

}

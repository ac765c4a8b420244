/*
 * Builds MainViewModel with the repository given to the constructor, so a ViewModelProvider can
 * create a view model that needs an argument; any other requested class is rejected with
 * IllegalArgumentException.
 */
package com.telsario.pod_app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telsario.pod_app.network.repository.Repository
import com.telsario.pod_app.ui.main.viewmodel.MainViewModel

class MainViewModelFactory(private val repository: Repository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of MainViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}

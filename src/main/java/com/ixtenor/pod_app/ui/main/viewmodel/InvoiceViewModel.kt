/*
 * Passes invoices from the UI to DataRepository on the view model's coroutine scope. A nested
 * factory lets ViewModelProvider build it with that repository.
 */
package com.ixtenor.pod_app.ui.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.ixtenor.pod_app.data.entities.neww.Invoice
import com.ixtenor.pod_app.data.repositories.DataRepository

import kotlinx.coroutines.launch

class InvoiceViewModel (private val dataRepository: DataRepository):ViewModel() {
    /**
     * Returns the launched Job; clearing the view model cancels an unfinished insert.
     */
    fun insert(invoice: Invoice) = viewModelScope.launch {
        dataRepository.insert(invoice)
    }

    class InvoiceViewModelFactory(
        private val dataRepository: DataRepository,) : ViewModelProvider.Factory{
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other requested class ends in IllegalArgumentException.
            if(modelClass.isAssignableFrom(InvoiceViewModel::class.java)){
                return InvoiceViewModel(dataRepository) as T
            }
            throw IllegalArgumentException("Unknown VieModel Class")
        }

    }
}

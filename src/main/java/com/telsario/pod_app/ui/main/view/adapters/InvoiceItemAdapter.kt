/*
 * Lists an invoice's line items, one row per InvoiceDetail, showing item ID, name, quantity and
 * gross weight. The text comes straight from each entry, with no formatting.
 */
package com.telsario.pod_app.ui.main.view.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsario.pod_app.R
import com.telsario.pod_app.network.model.responses.schedule.InvoiceDetail
import java.util.ArrayList

/**
 * invoice is read only by the debug log in onBindViewHolder. It does not filter rows, so every
 * entry of companyList is shown.
 */
class InvoiceItemAdapter(
    var context: Context,
    var companyList: ArrayList<InvoiceDetail>,
    var invoice: String
) :
    RecyclerView.Adapter<InvoiceItemAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var itemId: TextView
        var itemName: TextView
        var grossWeight: TextView
        var quantity: TextView

        init {
            itemId = itemView.findViewById(R.id.tv_item_id)
            itemName = itemView.findViewById(R.id.tv_name)
            grossWeight = itemView.findViewById(R.id.tv_weight_value)
            quantity = itemView.findViewById(R.id.tv_quantity_value)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_invoice, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val current = companyList[i]
        Log.d("invoice",current.invoice+" - "+invoice)
        Log.d("item",current.itemId)

        holder.itemId.text =current.itemId
        holder.itemName.text = current.name
        // Quantity and weight are assigned as they are, with no unit or number formatting, unlike
        // the weight column in InvoicesAdapter.
        holder.quantity.text = current.qty
        holder.grossWeight.text = current.grossWeight

    }

    override fun getItemCount(): Int = companyList.size

}

/*
 * Shows each InvoiceDetail as an item_invoice card in a RecyclerView. onCreateViewHolder inflates
 * the card, and ViewHolder finds its four TextViews once. onBindViewHolder fills them with the
 * item id, name, quantity and gross weight of the row at that position. The invoice string is only
 * logged.
 */
package com.ixtenor.pod_app.ui.main.view.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixtenor.pod_app.network.model.responses.InvoiceDetail
import com.telsario.pod_app.R

class InvoiceItemAdapter(
    var context: Context,
    var CompanyList: java.util.ArrayList<InvoiceDetail>,
    var invoice : String
) :
    RecyclerView.Adapter<InvoiceItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_invoice, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var Current: InvoiceDetail = CompanyList[position]
       // Logs the row's invoice beside the adapter's invoice so a mismatch shows in logcat. Rows
       // are not filtered by it.
       Log.d("invoice",Current.invoice + " - " + invoice +"")
        Log.d("item",Current.itemId)

        holder.itemId.text = Current.itemId
        holder.itemName.text = Current.name
        holder.quantity.text = Current.qty
        holder.grossWeight.text = Current.grossWeight
    }

    override fun getItemCount(): Int {
        return CompanyList.size
    }

    /**
     * The view lookups run once per holder, so rebinding a recycled holder only sets text.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       var itemId: TextView = itemView.findViewById(R.id.tv_item_id)
        var itemName: TextView = itemView.findViewById(R.id.tv_name)
        var grossWeight: TextView = itemView.findViewById(R.id.tv_weight_value)
        var quantity: TextView = itemView.findViewById(R.id.tv_quantity_value)

    }
}

package com.ixtenor.pod_app.ui.main.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixtenor.pod_app.network.model.responses.Value
import com.telsario.pod_app.R

class InvoicesAdapter( var context: Context, var CompanyList: ArrayList<Value>) :
    RecyclerView.Adapter<InvoicesAdapter.ViewHolder>() {

    /**
     * Stays null until setClickListener is called, and taps do nothing until then.
     */
    private var myInterface: Interface? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.item_expand, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var Current: Value = CompanyList[position]

        holder.InvoiceCode.text = Current.invoice
        holder.CompanyName.text = Current.company
        holder.InvoiceTotalValue.text = Current.deliveryDate
        // Sum the gross weight of the details that belong to this invoice
        var totalWeight = 0
        // Only details whose invoice matches the row's invoice count. If none match, the total
        // shown is 0.
        Current.invoiceDetails.asSequence().filter { it.invoice==Current.invoice }
            .forEach{
                // Each grossWeight must be a whole number: "12" and "30" add up to 42. A value
                // like "12.5" throws NumberFormatException.
                totalWeight+=it.grossWeight.toInt()
            }
        holder.Weight_Value.text = totalWeight.toString()
        // A status above 1 gets the green background; others get the card's own, as a recycled
        // holder may still show green.
        if(Current.status > 1)
        {
            holder.linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.green_900))
        } else holder.linearLayout.setBackgroundResource(R.drawable.round_corners)
    }

    override fun getItemCount(): Int {
        return CompanyList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var linearLayout : LinearLayout = itemView.findViewById(R.id.ll_invoice_item_container)
        var InvoiceCode: TextView = itemView.findViewById(R.id.tv_invoice_code)
        var CompanyName: TextView = itemView.findViewById(R.id.tv_invoice_company)
        var InvoiceTotalValue: TextView = itemView.findViewById(R.id.tv_invoice_total_value)
        var Weight_Value: TextView = itemView.findViewById(R.id.tv_weight_value)

        init {
            // The listener is set once per holder and reads adapterPosition at tap time. A
            // recycled holder therefore reports the row it currently shows; a tap while the list
            // is being redrawn (no position) is ignored.
            linearLayout.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) myInterface?.onItemClick(adapterPosition, CompanyList[adapterPosition])
            }
        }
    }


    interface Interface {
        fun onItemClick(position: Int, s: Value)
    }

    fun setClickListener(myInterface: Interface) {
        this.myInterface = myInterface
    }

    fun changeList(newlist: ArrayList<Value>){
        // Keeps the caller's list itself instead of a copy, and then redraws every row.
        this.CompanyList = newlist
        notifyDataSetChanged()
    }
}

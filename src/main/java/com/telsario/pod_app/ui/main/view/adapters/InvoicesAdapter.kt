/*
 * Lists invoices as tappable rows showing code, company, a date, gross weight, amount and status,
 * and passes the tapped row's position and Value to the listener set with setClickListener.
 * Binding works in order: the default delivery date is written first, then statuses 2 and 3
 * overwrite it with the actual delivery date. Status also decides the status text, its colour and
 * whether it shows at all. changeList swaps the whole list and rebinds every row.
 */
package com.telsario.pod_app.ui.main.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsario.pod_app.R
import com.telsario.pod_app.network.model.responses.schedule.Value
import com.telsario.pod_app.utils.Utils
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class InvoicesAdapter(
    var context: Context,
    var companyList: ArrayList<Value>
) :
    RecyclerView.Adapter<InvoicesAdapter.ViewHolder>() {

    /**
     * Null until setClickListener runs; with none set, taps on rows are ignored.
     */
    private var myInterface: Interface? = null

    interface Interface {
        fun onItemClick(position: Int, schedular: Value)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var linearLayout: LinearLayout
        var invoiceCode: TextView
        var companyName: TextView
        var invoiceTotalValue: TextView
        var weight_Value: TextView
        var amount: TextView
        var status: TextView
        var statuslabel: TextView

        init {
            linearLayout = itemView.findViewById(R.id.ll_invoice_item_container)
            invoiceCode = itemView.findViewById(R.id.tv_invoice_code)
            companyName = itemView.findViewById(R.id.tv_invoice_company)
            invoiceTotalValue = itemView.findViewById(R.id.tv_invoice_total_value)
            weight_Value = itemView.findViewById(R.id.tv_weight_value)
            amount = itemView.findViewById(R.id.tv_amountinexpand)
            status = itemView.findViewById(R.id.tv_status_value)
            statuslabel = itemView.findViewById(R.id.tv_status)

            // adapterPosition is read at click time, so it indexes the current list even after
            // changeList; a row whose position is not known yet (list being refreshed) ignores the tap.
            linearLayout.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) myInterface?.onItemClick(adapterPosition, companyList[adapterPosition]) }

        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_expand, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // The en-US format groups thousands with commas. An amount of 1234.5 with currency code
        // USD shows as "USD 1,234.5".
        val usFormatter = NumberFormat.getInstance(Locale("en", "US"))
        val current = companyList[i]
        holder.invoiceCode.text = current.invoice
        holder.companyName.text = current.company
        // deliveryDate goes through Utils.ChangeDateFormat, and an empty string shows N/A. This
        // has to come before the status checks below, which may replace it.
        holder.invoiceTotalValue.text =
            if (current.deliveryDate.length > 0) Utils.ChangeDateFormat(current.deliveryDate) else "N/A"
        // The weight string is shown as given, with " KG" appended.
        holder.weight_Value.text = current.grossWeight + " KG"
        holder.amount.text =
            "${current.currencyCode} ${usFormatter.format(current.invoiceAmount.toDouble())}"

        // Status 1 hides both the status value and its label; any other status shows them again
        // on a recycled row.
        if (current.status == 1) {
            holder.status.visibility = View.GONE
            holder.statuslabel.visibility = View.GONE
        } else {
            holder.status.visibility = View.VISIBLE
            holder.statuslabel.visibility = View.VISIBLE
        }
        // Both branches set a colour so a recycled row never keeps the previous row's green.
        // Status 3 is green and every other status is grey.
        if (current.status == 3)
            holder.status.setTextColor(context.resources.getColor(R.color.green_400))
        else
            holder.status.setTextColor(context.resources.getColor(R.color.grey_80))

        // Delivered and synced invoices show the actual delivery date instead
        if (current.status == 2 || current.status == 3) {
            // Unlike deliveryDate, actualDateOfDelivery is shown raw, without ChangeDateFormat.
            holder.invoiceTotalValue.text =
                if (current.actualDateOfDelivery.length > 0) current.actualDateOfDelivery
                else "N/A"
        }

        // Any value other than 1, 2 or 3, such as 0, shows "Error". Status 1 maps to "Inactive",
        // but that text stays hidden by the visibility check above.
        holder.status.text = when (current.status) {
            1 -> "Inactive"
            2 -> "Delivered"
            3 -> "Synced"
            else -> "Error"
        }

    }

    override fun getItemCount(): Int = companyList.size

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    fun setClickListener(myInterface: Interface) {
        this.myInterface = myInterface
    }

    /**
     * The click handler reads companyList when the tap happens, so taps after this call index the
     * new list.
     */
    fun changeList(newlist: ArrayList<Value>) {
        companyList = newlist
        notifyDataSetChanged()

    }

}

/*
 * Shows image previews in a RecyclerView, where an entry flagged isAddImage becomes an add tile
 * instead of a picture. Each bound row shows one of its two frames. The add frame asks the
 * listener to open the gallery. The image frame shows the bitmap, a spinner during upload and a
 * delete button that passes position and item to the listener. The list changes only through
 * changeList, addItems, addItemsasList and deleteItem, and each of these rebinds every row with
 * notifyDataSetChanged.
 */
package com.telsario.pod_app.ui.main.view.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.telsario.pod_app.R
import com.telsario.pod_app.model.MediaPreviewModel
import java.util.ArrayList

class ImageItemAdapter(
    var context: Context,
    var list: ArrayList<MediaPreviewModel>
) :
    RecyclerView.Adapter<ImageItemAdapter.ViewHolder>() {

    /**
     * Stays null until setInterface is called; every call goes through ?., so taps made before
     * then do nothing.
     */
    private var imageInterface: Interface? = null

    interface Interface {
        fun openGallery()
        fun deleteImage(position: Int, image: MediaPreviewModel)
    }

    fun setInterface(imageInterface: Interface) {
        this.imageInterface = imageInterface
    }


    /**
     * Inner so the click handlers can reach the adapter's listener and its current list, not a
     * copy taken when the holder was made.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageFrameLayout: FrameLayout
        var addImageFrameLayout: FrameLayout
        var loading: ProgressBar
        var delete: ImageView
        var image: ImageView

        init {
            imageFrameLayout = itemView.findViewById(R.id.fl_image1)
            addImageFrameLayout = itemView.findViewById(R.id.fl_add_new_image)
            loading = itemView.findViewById(R.id.progressBarLarge)
            delete = itemView.findViewById(R.id.delete1)
            image = itemView.findViewById(R.id.imageView1)

            // The tile only asks for the gallery; putting the picked image into the list is the
            // listener's job, for example through addItems.
            addImageFrameLayout.setOnClickListener { imageInterface?.openGallery() }
            delete.setOnClickListener {
                // adapterPosition is read at click time, so it reflects deletions made after this
                // holder was bound. After a full refresh it is NO_POSITION until the next layout,
                // and such a tap deletes nothing.
                if (adapterPosition != RecyclerView.NO_POSITION)
                    imageInterface?.deleteImage(adapterPosition, list[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = list[position]
        // Both frames are set in each branch because holders are recycled between add tiles and
        // image rows.
        if (current.isAddImage) {
            holder.imageFrameLayout.visibility = View.GONE
            holder.addImageFrameLayout.visibility = View.VISIBLE
        } else {
            holder.imageFrameLayout.visibility = View.VISIBLE
            holder.addImageFrameLayout.visibility = View.GONE
            Log.d("image", (current.isUploading).toString())

            // The spinner shows only while uploading and not yet uploaded; with isUploading true
            // and isUploaded true it is hidden.
            if (current.isUploading && !current.isUploaded)
                holder.loading.visibility = View.VISIBLE
            else
                holder.loading.visibility = View.GONE

            holder.image.setImageBitmap(current.bitmap)

        }
    }

    fun changeList(newlist: ArrayList<MediaPreviewModel>) {
        // Swaps the reference, so later addItems or deleteItem calls change the object passed in
        // here.
        list = newlist
        notifyDataSetChanged()
    }
    fun addItems(newItem: MediaPreviewModel) {
        // Appends at the end, so a new item lands after any add-image entry already in the list.
        list.add(newItem)
        notifyDataSetChanged()
    }

    fun addItemsasList(newItem: ArrayList<MediaPreviewModel>) {
        list.addAll(newItem)
        notifyDataSetChanged()
    }
    fun deleteItem(position: Int) {
        // removeAt throws for a position outside 0 until size; the rebind afterwards shifts the
        // later rows up by one.
        list.removeAt(position)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = list.size

}

/*
 * An image view that clips its picture to the outline of its bg_circle background and center-crops
 * the image to fill that shape.
 */
package com.telsario.pod_app.utils

import android.content.Context
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.telsario.pod_app.R

class CircleImageView(context: Context) : AppCompatImageView(context) {
    init {
        // The clip shape comes from the background drawable, so clipping needs both this and
        // clipToOutline.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        setBackgroundResource(R.drawable.bg_circle)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
}

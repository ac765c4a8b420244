/*
 * Stand-in for the avatarview library's AvatarView: that library is not served here.
 * An ImageView (AppCompatImageView) with the members ProfileFragment uses: avatarShape,
 * avatarBorderRadius, errorPlaceholder. The image itself is set by Glide (see the
 * io.getstream.avatarview.glide helpers); this view draws no border, initials or indicator.
 */
package io.getstream.avatarview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

open class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /** The outline Glide loads give the image. Default [AvatarShape.CIRCLE]. */
    var avatarShape: AvatarShape = AvatarShape.CIRCLE

    /** Corner radius in pixels for [AvatarShape.ROUNDED_RECT]. Default 6dp. */
    var avatarBorderRadius: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)

    /** Shown when an image fails to load; null for none. */
    var errorPlaceholder: Drawable? = null
}

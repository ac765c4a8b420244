/*
 * Stand-in for the avatarview library's AvatarView: that library is not served here.
 * An ImageView (AppCompatImageView) with the members ProfileFragment and the fragment_profile
 * layout use: avatarShape, avatarBorderRadius, placeholder, errorPlaceholder. The image itself is
 * set by Glide (see the io.getstream.avatarview.glide helpers); this view draws no border,
 * initials or indicator.
 *
 * Layout attributes are read by name from the app's own attrs, when the app defines them:
 * avatarViewShape (enum: 0 circle, 1 rounded_rect), avatarViewBorderRadius (dimension),
 * avatarViewPlaceholder and avatarViewErrorPlaceholder (drawable references).
 * (The committed io.getstream.avatarview.R is not used for this: its attr numbers are not the ones
 * the build's resources get.)
 */
package io.getstream.avatarview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

open class AvatarView : AppCompatImageView {

    /** The outline Glide loads give the image. Default [AvatarShape.CIRCLE]. */
    var avatarShape: AvatarShape = AvatarShape.CIRCLE

    /** Corner radius in pixels for [AvatarShape.ROUNDED_RECT]. Default 6dp. */
    var avatarBorderRadius: Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics)

    /** Shown while an image loads (see loadPlaceHolder / loadImage); null for none. */
    var placeholder: Drawable? = null

    /** Shown when an image fails to load; null for none. */
    var errorPlaceholder: Drawable? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        withAttr(context, attrs, "avatarViewShape") { a ->
            avatarShape = if (a.getInt(0, 0) == 1) AvatarShape.ROUNDED_RECT else AvatarShape.CIRCLE
        }
        withAttr(context, attrs, "avatarViewBorderRadius") { a ->
            avatarBorderRadius = a.getDimension(0, avatarBorderRadius)
        }
        withAttr(context, attrs, "avatarViewPlaceholder") { a ->
            a.getDrawable(0)?.let { placeholder = it }
        }
        withAttr(context, attrs, "avatarViewErrorPlaceholder") { a ->
            a.getDrawable(0)?.let { errorPlaceholder = it }
        }
    }

    private inline fun withAttr(
        context: Context,
        attrs: AttributeSet,
        name: String,
        block: (android.content.res.TypedArray) -> Unit,
    ) {
        val id = context.resources.getIdentifier(name, "attr", context.packageName)
        if (id == 0) return
        val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
        try {
            if (a.hasValue(0)) block(a)
        } finally {
            a.recycle()
        }
    }
}

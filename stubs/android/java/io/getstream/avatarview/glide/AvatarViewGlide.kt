/*
 * Stand-in for the avatarview library's Glide helpers (io.getstream.avatarview.glide): that
 * library is not served here. Written from ProfileFragment's calls:
 *   profileImage.loadImage(url, Glide.with(ctx).asDrawable()...listener(...))
 *   profileImage.loadPlaceHolder()
 * Both hand the load to Glide (served, real).
 */
@file:JvmName("AvatarViewGlide")

package io.getstream.avatarview.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.getstream.avatarview.AvatarShape
import io.getstream.avatarview.AvatarView

/**
 * Loads [data] (URL string, Uri, File, Bitmap, Drawable, resource id ... anything Glide takes) into
 * this view with [requestBuilder] (its options and listener are kept; without one, a plain
 * `Glide.with(this).asDrawable()`). The view's error drawable is added only where the builder sets
 * none, and the image is cropped to the view's [AvatarView.avatarShape].
 */
fun AvatarView.loadImage(data: Any?, requestBuilder: RequestBuilder<Drawable>? = null) {
    var builder: RequestBuilder<Drawable> = requestBuilder ?: Glide.with(this).asDrawable()
    val ownError = errorPlaceholder
    if (ownError != null && builder.errorPlaceholder == null && builder.errorId == 0) {
        builder = builder.error(ownError)
    }
    builder = when (avatarShape) {
        AvatarShape.CIRCLE -> builder.transform(CircleCrop())
        AvatarShape.ROUNDED_RECT ->
            builder.transform(MultiTransformation(CenterCrop(), RoundedCorners(maxOf(1, avatarBorderRadius.toInt()))))
    }
    builder.load(data).into(this)
}

/** Shows the view's placeholder; this view has none, so the current image stays. */
fun AvatarView.loadPlaceHolder() {
}

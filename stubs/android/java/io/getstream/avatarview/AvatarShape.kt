/*
 * Stand-in for the avatarview library's AvatarShape: that library is not served here.
 * Written from ProfileFragment, whose exhaustive `when (avatarShape)` names exactly these two values.
 */
package io.getstream.avatarview

/** The outline an [AvatarView] gives its image. */
enum class AvatarShape {
    /** Round image (layout enum value 0, `circle`). */
    CIRCLE,

    /** Rectangle with rounded corners of [AvatarView.avatarBorderRadius] (layout enum value 1, `rounded_rect`). */
    ROUNDED_RECT,
}

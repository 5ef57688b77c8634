/*
 * Derives display data from a possibly null user profile: avatar and gender icons come from the
 * gender field, and review status is parsed from the JSON server extension. getAuthStatus is the
 * one parsing point, and getAuthStatusRes and isAuthPass compare its result with AuthStatus
 * values.
 */
package com.quabevel.stickee.im

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.AuthStatus

/**
 * Returns 0 for a null user or when anything in the parse throws, such as a missing or malformed
 * extension or a non-integer authStatus. Returns null when the map parses but has no authStatus
 * key.
 */
fun V2NIMUser?.getAuthStatus(): Int? {
    return try {
        if (this == null) {
            0
        } else {
            val serverExtension = serverExtension
            val userPro = object : TypeToken<Map<String, String>>() {}.type
            val extension = Gson().fromJson<Map<String, String>>(serverExtension, userPro)
            extension["authStatus"]?.toInt()
        }
    } catch (e: Throwable) {
        0
    }
}

/**
 * 根据性别获取头像资源
 */
fun V2NIMUser?.getAvatarRes(): Int {

    return if (this == null) {
        R.mipmap.img_avatar_normal
    } else {

        // Gender 1 maps to the male avatar and 2 to the female one. Any other value falls back to
        // the neutral avatar, the same result a null user gets.
        when (gender) {
            1 -> {
                R.mipmap.img_avatar_normal_male
            }

            2 -> {
                R.mipmap.img_avatar_normal_female
            }

            else ->
                R.mipmap.img_avatar_normal
        }
    }
}

/**
 * 根据个人资料审核状态获取状态资源
 */
fun V2NIMUser?.getAuthStatusRes(): Int {
    // A null user leaves authStatus null, which matches neither status and yields the normal icon.
    val authStatus = this?.getAuthStatus()
    return if (authStatus == AuthStatus.PASS.value) {
        R.mipmap.ic_status2
    } else if (authStatus == AuthStatus.REVIEW.value) {
        R.mipmap.ic_status1
    } else {
        R.mipmap.ic_status_normal
    }
}

/**
 * 是否审核通过
 */
fun V2NIMUser.isAuthPass(): Boolean {
    val authStatus = getAuthStatus()
    return authStatus == AuthStatus.PASS.value
}

/**
 * 根据性别获取资源
 */
fun V2NIMUser?.getGenderRes(): Int {
    // Stays 0 when the user is null or gender is neither 1 nor 2, so callers get no icon id rather
    // than a fallback image.
    var res = 0
    this?.let {
        when (gender) {
            1 -> {
                res = R.mipmap.ic_gender_male
            }

            2 -> {
                res = R.mipmap.ic_gender_female
            }
        }
    }
    return res


}

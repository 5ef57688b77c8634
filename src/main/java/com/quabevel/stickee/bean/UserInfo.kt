/*
 * Holds a user's account profile and turns its raw status, gender and code fields into display
 * values. The extension properties read UserInfo fields and map them to strings, colors and
 * drawable ids. Text and colors come from getString, getColor and the app instance, and code
 * labels come from DictCache. Several extensions take a nullable receiver, so a missing user falls
 * into the same default branch as an unknown value. Login state in GlobalCache and the cached
 * dictionaries are read on every access, so a result can change between calls even when the object
 * does not.
 */
package com.quabevel.stickee.bean

import android.text.TextUtils
import com.dortarix.basejetpack.base.BaseAppProvider
import com.dortarix.basejetpack.ext.addAlphaToColor
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.bean.enum_.UserType
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.getString

/**
 * As a data class, equals, hashCode and copy cover every constructor field. The var fields
 * (authStatus, the university fields and isFollow) can be changed in place, which changes the
 * equality and hash of an existing instance.
 */
data class UserInfo(
    val accountId: String, //账号id
    var authStatus: Int,
    val avatar: String?,
    val constellation: String?,
    val countryId: Int?,
    val gender: Int,
    val mbti: String?,
    val mobile: String?,
    val mobileCode: String?,
    val mobileStatus: Int,
    val nickName: String,
    val passwordStatus: Int,
    var universityId: String?,
    var universityName: String?,
    var universityEnName: String?,
    var universityLogo: String?,
    val professionalId: String?,
    val professionalName: String?,
    val professionalBigName: String?,
    val professionalBigEnName: String?,
    val schoolYear: String?,
    val signature: String,
    val type: Int,
    val wxName: String?,
    val wxStatus: Int,
    var isFollow: Boolean,
    val isForbidden: Boolean,
    val isDelete: Boolean,
    val followCount: FollowCount?,
    val remindFlag: Int?,
    val isBlock: Boolean,
    val isBlockMe: Boolean,
    val isYouthMode:Int,
    val invitationCode:String?
) {

    fun transCommentName(authorId: String): String {
        return if (accountId == authorId) {
            nickName
        } else {
            nickName
        }

    }
}

/**非运营用户的手机号、微信或密码未全部设置时，显示一个小红点*/
val UserInfo.isShowDot: Boolean
    get() = !isOpera && !TextUtils.isEmpty(accountId) && (mobileStatus != 1 || wxStatus != 1 || passwordStatus != 1)

/**用户类型是否是运营*/
val UserInfo.isOpera: Boolean
    get() = type == UserType.OPER.value

/**用户是否被提醒*/
val UserInfo.isRemind: Boolean
    get() = remindFlag?:0 > 0

/**获取手机号前缀+手机号*/
val UserInfo.phoneStr: String
    get() {
        // Both parts must be non-empty, otherwise the result is an empty string; a code of 86 and
        // a mobile of 123 give "86 123", joined by one space.
        return if (mobileCode.isNullOrEmpty() || mobile.isNullOrEmpty()) "" else "${mobileCode} ${mobile}"
    }

val UserInfo?.genderStr: String
    get() {
        // A null receiver gives a null subject, so a missing user and any gender other than 1 or 2
        // both show the not_show text.
        return when (this?.gender) {
            1 -> {
                getString(R.string.male)
            }
            2 -> {
                getString(R.string.female)
            }
            else -> {
                getString(R.string.not_show)
            }
        }
    }

val UserInfo?.avatarRes: Int
    get() {
        // Logged-out users always get img_avatar_normal2 whatever their gender; gender picks the
        // image only when logged in, and a null user or other value gets the neutral one.
        return if (GlobalCache.isLogin) {
            when (this?.gender) {
                1 -> R.mipmap.img_avatar_normal_male
                2 -> R.mipmap.img_avatar_normal_female
                else -> R.mipmap.img_avatar_normal
            }
        } else {
            R.mipmap.img_avatar_normal2
        }
    }

val UserInfo?.authStatusRes: Int
    get() {
        // Only PASS gets its own icon; REVIEW, any other status and a null user all share
        // ic_status_normal. authStatusStr and authStatusColor use the same split.
        return when (this?.authStatus) {
            AuthStatus.PASS.value -> {
                R.mipmap.ic_status2
            }
            AuthStatus.REVIEW.value -> {
                R.mipmap.ic_status_normal
            }
            else -> {
                R.mipmap.ic_status_normal
            }
        }
    }

val UserInfo?.authStatusStr: String
    get() {
        return when (this?.authStatus) {
            AuthStatus.PASS.value -> {
                getString(R.string.label_auth_pass)
            }
            AuthStatus.REVIEW.value -> {
                getString(R.string.label_auth_normal)
            }
            else -> {
                getString(R.string.label_auth_normal)
            }
        }
    }

val UserInfo?.authStatusColor: Int
    get() {
        return when (this?.authStatus) {
            AuthStatus.PASS.value -> {
                getColor(R.color.color_00B42A)
            }
            AuthStatus.REVIEW.value -> {
                getColor(R.color.color_C7C7CC)
            }
            else -> {
                getColor(R.color.color_C7C7CC)
            }
        }
    }

val UserInfo?.genderRes: Int
    get() {
        // Returns 0 instead of a resource id for a null user or a gender outside 1 and 2.
        return when (this?.gender) {
            1 -> R.mipmap.ic_gender_male
            2 -> R.mipmap.ic_gender_female
            else -> 0
        }
    }

val UserInfo?.tagTextColor: Int
    get() {
        return when (this?.gender) {
            1 -> getColor(R.color.color_5686FF)//男
            2 -> getColor(R.color.color_F052B3)//女
            else -> getColor(R.color.color_AA64FF)
        }
    }

val UserInfo?.nameTextColor: Int
    get() {
        return when (this?.gender) {
            1 -> getColor(R.color.color_5686FF)
            2 -> getColor(R.color.color_E6A7E9)
            else -> getColor(R.color.color_AA64FF)
        }
    }

val UserInfo.tagBgColor1: Int
    get() {
        // Both background colors derive from tagTextColor, so they follow gender; only the value
        // passed to addAlphaToColor differs, 51 here and 15 in tagBgColor2.
        return tagTextColor.addAlphaToColor(51)
    }

val UserInfo.tagBgColor2: Int
    get() {
        return tagTextColor.addAlphaToColor(15)
    }

/**是否隐藏性别(无或者其他)*/
val UserInfo.isHideGender: Boolean
    get() {
        // True for any value outside 1..2, such as 0 or 3, which are the same cases genderStr
        // shows as not_show.
        return gender < 1 || gender >= 3
    }

/**是否男性*/
val UserInfo.isMale: Boolean
    get() {
        return gender == 1
    }

/**是否女性*/
val UserInfo.isFemale: Boolean
    get() {
        return gender == 2
    }

val UserInfo.isAuthPass: Boolean
    get() {
        return authStatus == AuthStatus.PASS.value
    }

val UserInfo.isBindPhone: Boolean
    get() {
        return mobileStatus == 1
    }

val UserInfo.isBindWechat: Boolean
    get() {
        return wxStatus == 1
    }

val UserInfo.isSetPassword: Boolean
    get() {
        return passwordStatus == 1
    }

val UserInfo.schoolYearStr: String
    get() {
        // Takes the label of the first SCHOOL_YEAR entry whose value equals schoolYear, or an
        // empty string when nothing matches, including when the cache returns no entries.
        return DictCache.read(DictType.SCHOOL_YEAR.value).firstOrNull { it.value == schoolYear }?.label ?: ""
    }

val UserInfo.constellationStr: String
    get() {
        return DictCache.read(DictType.CONSTELLATION.value).firstOrNull { it.value == constellation }?.label ?: ""
    }

val UserInfo.mbtiStr: String
    get() {
        return DictCache.read(DictType.MBTI.value).firstOrNull { it.value == mbti }?.label ?: ""
    }

val UserInfo.followStr:String
get(){
    // takeIf yields R.string.followed only when isFollow is true; otherwise the elvis falls back
    // to R.string.follow, and the chosen id is resolved through the app instance.
    return BaseAppProvider.instance.getString(R.string.followed.takeIf { isFollow }?:R.string.follow)
}

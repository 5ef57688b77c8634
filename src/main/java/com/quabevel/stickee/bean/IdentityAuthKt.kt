/*
 * Derives display values from an IdentityAuth: the school-year label found in the dictionary
 * cache, plus an icon, text and color chosen by status.
 */
package com.quabevel.stickee.bean

import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.DictCache

val IdentityAuth.schoolYearStr: String
    get() {
        val schoolYearList = DictCache.read(DictType.SCHOOL_YEAR.value)
        // Takes the first entry whose value equals schoolYear; with no match the label is empty.
        val first = schoolYearList.firstOrNull { it.value == schoolYear }
        return first?.label ?: ""
    }

/**
 * Any status other than 1 or 2 returns 0 instead of an icon resource.
 */
val IdentityAuth.statusRes
    get() = when (this.status) {
        1 -> R.mipmap.ic_status1
        2 -> R.mipmap.auth_icon
        else -> 0
    }

val IdentityAuth.statusStr
    get() = when (this.status) {
        1 -> "未认证"
        2 -> "已认证"
        else -> "未认证"
    }

val IdentityAuth.statusColor
    get() = when (this.status) {
        1 -> R.color.color_FFAE16
        2 -> R.color.color_00B42A
        else -> R.color.color_4E5969
    }

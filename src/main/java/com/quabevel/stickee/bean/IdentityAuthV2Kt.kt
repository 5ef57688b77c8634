/*
 * Turns an IdentityAuthV2 into display values: a status icon and label, a creation date string and
 * an auth-type label.
 */
package com.quabevel.stickee.bean

import com.quabevel.stickee.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val IdentityAuthV2.statusRes
    get() = when (this.status) {
        1 -> R.mipmap.icon_auth_status_2
        2 -> R.mipmap.icon_auth_status_1
        else -> 0
    }

val IdentityAuthV2.statusStr
    get() = when (this.status) {
        1 -> "未认证"
        2 -> "已认证"
        else -> "未认证"
    }


val IdentityAuthV2.authTime: String
    get() {
        // createAt holds seconds, widened to Long before multiplying by 1000 so it cannot overflow
        // Int; 1700000000 becomes 1700000000000 ms, formatted in the default locale without zero
        // padding.
        val date = Date(createAt.toLong() * 1000L)
        return SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(date)
    }

val IdentityAuthV2.authTypeStr: String
    get() {
        return when (authType) {
            1 -> "学校邮箱"
            2 -> "新生临时"
            3 -> "毕业生"
            else -> ""
        }
    }

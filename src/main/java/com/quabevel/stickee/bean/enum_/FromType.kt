package com.quabevel.stickee.bean.enum_

/**
 * Where MainActivity was started from, passed as its "from" extra.
 */
enum class FromType(val value: Int) {
    LOGIN(1),//登录
    NOTIFICATION(2),//通知
}

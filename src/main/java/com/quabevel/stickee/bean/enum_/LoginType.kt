package com.quabevel.stickee.bean.enum_

/**
 * Numeric values identify the login method and must stay stable.
 */
enum class LoginType(val value:Int) {
    CODE(1),//验证码
    PASSWORD(2),//密码
    WECHAT(3),//微信
}

/*
 * Pairs each verification-code purpose with an integer from one to three.
 */
package com.quabevel.stickee.bean.enum_

enum class CodeType(val value:Int) {
    LOGIN(1),
    FORGET_PASSWORD(2),
    BIND_MOBILE(3)
}

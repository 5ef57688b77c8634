/*
 * Pairs user kinds with integers: USER is one and OPER is eight.
 */
package com.quabevel.stickee.bean.enum_

enum class UserType(val value:Int) {
    USER(1),//用户
    OPER(8),//运营
}

/*
 * Lists dictionary categories; every constant's string value equals its own name, for example
 * GENDER carries "GENDER".
 */
package com.quabevel.stickee.bean.enum_

enum class DictType(val value:String) {
    REGION("REGION"),
    MOBILE_CODE("MOBILE_CODE"),
    COUNTRY("COUNTRY"),
    SCHOOL_YEAR("SCHOOL_YEAR"),
    GENDER("GENDER"),//性别
    CONSTELLATION("CONSTELLATION"),//星座
    MBTI("MBTI"),
    CHANNEL("CHANNEL"),
    CIPIAN_BANNER("CIPIAN_BANNER"),
}

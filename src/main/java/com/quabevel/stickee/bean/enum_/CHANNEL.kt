/*
 * Pairs channel constants with integers: ALL is zero, the others run one to five.
 */
package com.quabevel.stickee.bean.enum_

enum class CHANNEL(val value:Int) {
    ALL(0),
    CHANNEL1(1),
    CHANNEL2(2),
    CHANNEL3(3),
    CHANNEL4(4),
    CHANNEL5(5),
}

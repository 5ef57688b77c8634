@file:JvmName("PostKt")

package com.quabevel.stickee.bean

import com.dortarix.basejetpack.ext.toBoolean
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.LikedType
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 确定帖子是否被点赞了 图片
 */
val com.quabevel.stickee.bean.Post.likeRes: Int
    get() {
        return if (this.isMyLike.toBoolean()) {
            R.mipmap.ic_like_selected
        } else {
            R.mipmap.ic_like_normal
        }
    }

/**
 * 确定帖子是否被点赞了 类型
 */
val com.quabevel.stickee.bean.Post.likeType: Int
    get() {
        // The type sent is the reverse of the current state: liked posts send cancel.
        return if (this.isMyLike.toBoolean()) {
            LikedType.POST_LIKED_CANCEL.value
        } else {
            LikedType.POST_LIKED.value
        }
    }

fun Int.toBigString(): String {
    val num = this
    // Negative counts fall through to the last branch, e.g. -5 gives "-0.0w+".
    return if (num >= 0 && num < 1000) {
        // 小于 1000 保留整数
        "${num}"
    } else if (num >= 1000 && num < 10000) {
        // 大于等于 1000，小于一万 单位为 k 保留一位小数，四舍五入
        val value = num * 1.0 / 1000
        // BigDecimal.valueOf uses the shortest decimal form of the quotient, so a value like 1.25 or 1.35
        // rounds up under HALF_UP.
        val number = BigDecimal.valueOf(value)
        val setScale = number.setScale(1, RoundingMode.HALF_UP)
        "${setScale}k"
    } else {
        // 其余情况 单位为 w+
        val value = num * 1.0 / 10000
        // Example: 12345 becomes 1.2345, then "1.2w+"; 9999 lands here only from 10000 up, so it
        // reads "10.0k".
        val number = BigDecimal.valueOf(value)
        val setScale = number.setScale(1, RoundingMode.HALF_UP)
        "${setScale}w+"
    }
}

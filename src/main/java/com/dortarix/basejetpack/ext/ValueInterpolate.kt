package com.dortarix.basejetpack.ext

import android.animation.ArgbEvaluator
import androidx.annotation.ColorInt

/**
 * 根据比例返回颜色
 * @param fraction Float
 * @param startColor Int
 * @param endColor Int
 * @return Int
 */
@ColorInt
fun interpolateColor(fraction:Float,startColor: Int, endColor: Int): Int {
    // Blends each ARGB channel separately, so alpha is interpolated too.
    return ArgbEvaluator().evaluate(fraction, startColor, endColor) as Int
}

/**
 * 根据比例返回值
 * @param maxValue Float
 * @param minValue Float
 * @param p Float
 * @return Float
 */
fun interpolateValue(maxValue:Float,minValue:Float,p:Float):Float{
    // Runs from maxValue at p = 0 to minValue at p = 1; for max 10, min 2, p 0.25 gives 8.
    return maxValue - (maxValue - minValue) * p
}

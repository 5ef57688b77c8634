/*
 * Derives display values from a ShieldUser: a gender icon, a gender-keyed tag colour and a label
 * for schoolYear from the cached SCHOOL_YEAR dictionary.
 */
@file:JvmName("ShieldUserKt")

package com.quabevel.stickee.bean

import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.DictCache

/**
 * A null user, or any gender other than 1 or 2, gives 0.
 */
val ShieldUser?.genderRes: Int
    get() = when(this?.gender) {
        1 -> R.mipmap.ic_gender_male
        2 -> R.mipmap.ic_gender_female
        else -> 0
    }

/**
 * Takes the first entry whose value parses to schoolYear, else ""; toInt throws on non-numeric
 * values.
 */
val ShieldUser.schoolYearStr: String
    get() {
        return DictCache.read(DictType.SCHOOL_YEAR.value)
            .find { it.value.toInt() == this.schoolYear }
            ?.run { label } ?: ""
    }

val ShieldUser?.tagTextColor: Int
    get() = when(this?.gender) {
        1 -> R.color.color_5686FF
        2 -> R.color.color_F052B3
        else -> R.color.color_AA64FF
    }

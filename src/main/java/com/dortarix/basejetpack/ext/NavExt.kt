package com.dortarix.basejetpack.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

/**
 * Navigates to the action or destination [to]. Without [navOptions], a non-zero [popUpToId]
 * first pops the back stack to that destination ([inclusive]: it too).
 */
fun Fragment.navigate(
    @IdRes to: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    @IdRes popUpToId: Int = 0,
    inclusive: Boolean = false
) {
    val options = navOptions
        ?: if (popUpToId != 0) NavOptions.Builder().setPopUpTo(popUpToId, inclusive).build() else null
    findNavController().navigate(to, args, options)
}

fun Fragment.navigateUp() {
    findNavController().navigateUp()
}

fun Fragment.popBackStack(@IdRes destinationId: Int, inclusive: Boolean) {
    findNavController().popBackStack(destinationId, inclusive)
}

package com.quabevel.stickee.ui.base

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quabevel.stickee.R

/**
 * An activity that hosts a navigation graph in its nav_container.
 */
open class BaseRedActivity : AppCompatActivity() {

    val navController: NavController?
        get() = (supportFragmentManager.findFragmentById(R.id.nav_container) as? NavHostFragment)?.navController
}

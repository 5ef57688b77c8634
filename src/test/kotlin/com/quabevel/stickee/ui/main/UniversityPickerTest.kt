/*
 * Drives MainActivity from a fresh start through the university picker under Robolectric. The
 * first screen must be the picker with a consent prompt, and back must not leave it. Confirming
 * leads to a chosen university that lands in GlobalCache, while cancelling ends the activity. Each
 * test builds its own activity through start() and reads the navigation state through
 * destination().
 */
package com.quabevel.stickee.ui.main

import androidx.navigation.fragment.NavHostFragment
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UniversityPickerTest {

    @get:Rule
    val app = AppRule()

    /**
     * Builds, sets up and shows the activity, then settles with a far larger argument than later
     * steps use before handing the activity back to the test.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { app.settle(8000) }

    private fun MainActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_container) as NavHostFragment).navController.currentDestination?.id

    @Test
    fun firstRunAsksConsentBlocksBackAndSavesTheChosenUniversity() {
        val activity = start()
        assertEquals(R.id.uni_fragment, activity.destination())
        assertTrue(app.texts().contains(activity.getString(R.string.agree)))
        activity.onBackPressedDispatcher.onBackPressed()
        app.settle(300)
        assertEquals(R.id.uni_fragment, activity.destination())

        app.viewWithId("btn_confirm")!!.performClick()
        app.settle()
        assertTrue(app.texts().contains("伦敦大学学院"))
        app.viewWithId("btn_go")!!.performClick()
        assertEquals("伦敦大学学院", GlobalCache.university.name)
    }

    @Test
    fun refusingConsentFinishesTheActivity() {
        val activity = start()
        app.viewWithId("btn_cancel")!!.performClick()
        app.settle(300)
        assertTrue(activity.isFinishing)
    }
}

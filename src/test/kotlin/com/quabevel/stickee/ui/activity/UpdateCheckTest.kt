package com.quabevel.stickee.ui.activity

import androidx.test.core.app.ApplicationProvider
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    @get:Rule
    val app = AppRule()

    private fun start(installed: String) {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = installed
        GlobalCache.saveUniversity(University(id = "1", name = "UCL"))
        Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        app.settle()
    }

    @Test
    fun startOffersANewerReleaseOnly() {
        start("0.9.0")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Stickee 1.0.0", "首个版本：校园动态、求助板块、私信和行程清单。")))
    }

    @Test
    fun startOffersNothingWhenTheAppIsCurrent() {
        start("1.0.0")
        assertFalse(app.texts().toString(), "Stickee 1.0.0" in app.texts())
    }
}

package com.quabevel.stickee.ui.main

import com.google.android.material.tabs.TabLayout
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainStartTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun launcherOpensTheMainScreenWithItsTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        app.settle()
        assertTrue(DictCache.isInit())
        assertTrue(DictCache.read(DictType.CHANNEL.value).isNotEmpty())
        val tabs = activity.findViewById<TabLayout>(R.id.mTabLayout)
        assertEquals(listOf(R.id.home_tab1, R.id.home_tab2, R.id.home_add, R.id.home_tab3, R.id.home_tab4),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.id })
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.fragments.first()
        assertTrue(main is MainFragment)
        assertTrue(main.childFragmentManager.findFragmentByTag("module01") is Module01Fragment)
    }
}

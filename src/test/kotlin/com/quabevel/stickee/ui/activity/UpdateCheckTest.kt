/*
 * Checks the update prompt MainActivity shows at start: the installed versionName is set through
 * Robolectric's package manager shadow, and the backend offers release 1.0.0, so the dialog
 * appears only when the installed version is older.
 */
package com.quabevel.stickee.ui.activity

import androidx.test.core.app.ApplicationProvider
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import android.content.Intent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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

    private fun start(installed: String): MainActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = installed
        GlobalCache.saveUniversity(University(id = "1", name = "UCL"))
        // setup() runs the lifecycle to resumed, visible() attaches the window, and the settle
        // lets the update check answer before any assertion.
        return Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { app.settle() }
    }

    @Test
    fun startOffersANewerReleaseOnly() {
        start("0.9.0")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Stickee 1.0.0", "首个版本：校园动态、求助板块、私信和行程清单。")))
    }

    @Test
    fun confirmingDownloadsTheReleaseAndHandsItToTheInstaller() {
        // the operator has put the release's package in the stand-in's object store
        val apk = ByteArray(300_000) { (it % 251).toByte() }
        (java.net.URL(app.server.url() + "upload/release/stickee-1.0.0.apk").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { it.write(apk) }
            assertEquals(200, responseCode)
        }
        val activity = start("0.9.0")
        app.viewWithId("btn_confirm")!!.performClick()
        app.settle(3000)
        // The confirm click must end in an ACTION_VIEW of the APK type whose content URI reads
        // back the uploaded bytes.
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertArrayEquals(apk, activity.contentResolver.openInputStream(install.data!!)!!.readBytes())
    }

    @Test
    fun startOffersNothingWhenTheAppIsCurrent() {
        start("1.0.0")
        assertFalse(app.texts().toString(), "Stickee 1.0.0" in app.texts())
    }
}

/*
 * Checks two login rules. The first is the error that a password login of an unknown number shows
 * under the phone field. The second is the regional number checks isMobile86 and isMobile44.
 */
package com.quabevel.stickee.ui.login

import android.widget.EditText
import android.widget.TextView
import com.dortarix.basejetpack.ext.isMobile44
import com.dortarix.basejetpack.ext.isMobile86
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.ui.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the login screen rests on. */
@RunWith(RobolectricTestRunner::class)
class LoginRulesTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun unregisteredNumberIsShownUnderThePhoneField() {
        // the backend answers 10105 for a password login of a number no account holds
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().visible()
        app.settle(300)
        // The mode button switches to password login and the icon ticks the agreement. Each click
        // is given 600 to settle.
        listOf("btn_login_mode", "iv_agreement").forEach { app.viewWithId(it)!!.performClick(); app.settle(600) }
        (app.viewWithId("et_input1") as EditText).setText("13900000000")
        (app.viewWithId("et_input2") as EditText).setText("secret1")
        app.viewWithId("btn_login")!!.performClick()
        app.settle()
        // The error is the text of tv_error under the phone field, not a toast.
        assertEquals("该手机号尚未注册", (app.viewWithId("tv_error") as TextView).text.toString())
        // Closes the activity so that it does not outlive the test.
        screen.close()
    }

    @Test
    fun phoneNumbersAreCheckedByRegion() {
        // A mainland number here is eleven digits starting with 13. A 12 prefix or only ten digits
        // is refused.
        assertTrue("13800000003".isMobile86())
        assertFalse("12800000003".isMobile86())
        assertFalse("1380000000".isMobile86())
        // A UK number is taken as ten digits starting with 7, without the leading 0. With the 0 or
        // with a leading 6, it is refused.
        assertTrue("7700900001".isMobile44())
        assertFalse("07700900001".isMobile44())
        assertFalse("6700900001".isMobile44())
    }
}

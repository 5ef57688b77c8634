/*
 * Tests the certification screens (version 2 and the first version) as a user taps through them.
 * Compose screens are driven through Screens, and the View widgets of the university picker are
 * driven through AppRule. Each test starts with Screens.start, because Screens' navigation and
 * actions need the MainActivity that start creates. Outcomes are checked twice: on the navigation
 * destination, and on the certification list read back from the API, which myCerts returns as
 * (authType, status) pairs.
 */
package com.quabevel.stickee.ui.user

import androidx.core.os.bundleOf
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.backend.Gateways
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyAuthV2Test {

    @get:Rule
    val app = AppRule()

    /**
     * Shares the test's AppRule, so both drive the same windows.
     */
    private val s = Screens(app)

    private fun myCerts() = runBlocking { ApiClient.apiService.getIdentityAuthV2().data }

    @Test
    fun myCertificationsListAndUnbind() {
        s.start("+44", "7700900001").go(R.id.action_global_to_my_auth_v2_fragment)
        assertTrue(s.texts().containsAll(listOf("伦敦大学学院", "认证方式：学校邮箱认证")))
        // Each click settles before returning, so the manage, unbind and confirm screens appear in
        // this order.
        s.click("管理")
        s.click("认证解绑")
        s.click("确认解绑")
        assertTrue(myCerts().isEmpty())
        assertFalse("伦敦大学学院" in s.texts())
    }

    @Test
    fun certifyBySchoolMailRefusingAWrongCode() {
        s.start("+86", "13800000003").go(R.id.action_global_to_my_auth_v2_fragment)
        s.click("添加认证")
        assertEquals(R.id.add_auth_v2_fragment, s.nav.currentDestination?.id)
        s.type("学校邮箱前缀", "ming")
        s.click("发送验证码") // no school yet: no code is asked for
        assertEquals(R.id.add_auth_v2_fragment, s.nav.currentDestination?.id)
        s.click("选择学校")
        assertEquals(R.id.uni_fragment, s.nav.currentDestination?.id)
        // The picker's buttons are Views, not Compose nodes, so they are found by id rather than
        // through Screens.
        app.viewWithId("btn_go")!!.performClick()
        app.settle()
        assertTrue(s.texts().containsAll(listOf("University College London", "@ucl.ac.uk")))
        s.click("@ucl.ac.uk")
        assertTrue("ucl.ac.uk" in app.texts())
        app.viewWithId("btn_confirm")!!.performClick()
        app.settle(300)

        // The prefix is typed again once the picker closes, before the code is asked for.
        s.type("学校邮箱前缀", "ming")
        s.click("提交") // no code yet: the button can't be pressed
        assertEquals(R.id.add_auth_v2_fragment, s.nav.currentDestination?.id)
        assertFalse("验证码错误" in s.texts())
        s.click("发送验证码")
        // The backend keeps the code it mailed to the full address, which is the typed prefix plus
        // the chosen domain, so the send above must have been accepted.
        val code = Gateways.mailCode("ming@ucl.ac.uk")!!
        // The wrong code always differs from the real one: a real code of 000000 gives 111111, and
        // any other code gives 000000.
        val wrong = if (code == "000000") "111111" else "000000"
        s.type("验证码", wrong)
        s.click("提交")
        assertTrue("验证码错误" in s.texts())
        assertTrue(myCerts().isEmpty())
        // The field is found by its current text, so it is named by the wrong code just typed and
        // not by its hint.
        s.type(wrong, code)
        s.click("提交")
        assertEquals(R.id.my_auth_v2_fragment, s.nav.currentDestination?.id)
        // A school mail certification ends as exactly one entry with authType 1 and status 2.
        assertEquals(listOf(1 to 2), myCerts().map { it.authType to it.status })
    }

    @Test
    fun cantCertifyOffersNewStudentAndGraduate() {
        s.start("+86", "13800000003").go(R.id.action_global_to_add_auth_v2_fragment)
        s.click("没有邮箱")
        assertEquals(R.id.problem_guidance_fragment, s.nav.currentDestination?.id)
        // Each way out must open its own destination; navigateUp returns to the guidance screen so
        // that the next option can be clicked.
        for ((way, to) in listOf("我是新生，还没有学校邮箱" to R.id.new_student_fragment,
                "我是毕业生，学校邮箱已不可用" to R.id.graduate_authentication_fragment)) {
            s.click(way)
            // The option's text is the failure message, so a failure shows which option went
            // wrong.
            assertEquals(way, to, s.nav.currentDestination?.id)
            s.nav.navigateUp()
            app.settle()
        }
    }

    @Test
    fun anotherUsersCertificationsAndTheFirstVersionScreens() {
        // Only the account id is kept; start then logs in as another user, so the screens show
        // someone else's certifications.
        val alice = app.loginAs("+44", "7700900001").accountId
        s.start("+86", "13800000003").go(R.id.action_global_to_auth_v2_fragment, bundleOf("accountId" to alice))
        assertTrue("University College London" in s.texts())
        s.go(R.id.auth_other_fragment, bundleOf("accountId" to alice))
        // The other-user screen shows its empty-state image here.
        assertTrue(app.viewWithId("iv_empty") != null)
        s.go(R.id.action_global_to_auth_fragment)
        assertEquals(R.id.auth_fragment, s.nav.currentDestination?.id)
    }

    /** My certifications, then [form] with the school chosen and a student id typed: it waits for its photos. */
    private fun fillIn(form: Int) {
        s.start("+86", "13800000003").go(R.id.action_global_to_my_auth_v2_fragment)
        s.go(form)
        s.click("选择学校")
        app.viewWithId("btn_go")!!.performClick()
        app.settle()
        assertTrue("University College London" in s.texts())
        s.type("填写Student Number", "20240001")
        s.click("确认提交")
        // The form can't be sent without its photos, so nothing has been created yet.
        assertTrue(myCerts().isEmpty())
    }

    @Test
    fun newStudentSendsTheAdmissionPhoto() {
        fillIn(R.id.action_global_to_new_student_fragment)
        // pick supplies the photo to whatever picker the click opens from the current top
        // fragment.
        app.pick(s.activity.top, app.photo()) { s.click("上传UNCONDITONAL OFFER") }
        s.click("确认提交")
        s.click("确认")
        assertEquals(R.id.my_auth_v2_fragment, s.nav.currentDestination?.id)
        // Photo forms end with status 1; the new-student form uses authType 2.
        assertEquals(listOf(2 to 1), myCerts().map { it.authType to it.status })
    }

    @Test
    fun graduateSendsStudentCardDiplomaAndAnExtraImage() {
        fillIn(R.id.action_global_to_graduate_authentication_fragment)
        for (box in listOf("上传学生证", "上传毕业证", "辅助证明")) app.pick(s.activity.top, app.photo()) { s.click(box) }
        s.click("确认提交")
        s.click("确认")
        assertEquals(R.id.my_auth_v2_fragment, s.nav.currentDestination?.id)
        // The graduate form, sent with all three images, uses authType 3.
        assertEquals(listOf(3 to 1), myCerts().map { it.authType to it.status })
    }
}

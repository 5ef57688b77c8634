/*
 * Edits the profile through Settings' edit-info screen and its sub-screens, verifying each save
 * through getUserInfo and on screen or in GlobalCache. Text fields are set directly and saved,
 * wheel dialogs are confirmed through the wheel helper, the university picker hands its choice
 * back to the form, and the avatar goes through the photo pick and upload.
 */
package com.quabevel.stickee.ui.user

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.net.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditInfoTest {

    @get:Rule
    val app = AppRule()

    private fun me() = runBlocking { ApiClient.apiService.getUserInfo().data }

    /** Starts as [mobile] and opens Settings' edit-info row. */
    private fun openEditInfo(mobileCode: String, mobile: String) = app.startAs(mobileCode, mobile).also { app.openSettingsRow(it) { s -> s.llEditInfo } }

    @Test
    fun editsNicknameWithinItsLimitAndSignatureAndSavesThem() {
        val activity = openEditInfo("+44", "7700900001")
        (activity.top as EditInfoFragment).mBinding.llNickname.performClick()
        app.settle()
        (activity.top as NicknameFragment).mBinding.run {
            etInput.setText("Alice Chen " + "x".repeat(30))
            tvSave.performClick()
        }
        app.settle()
        // The input is 11 + 30 = 41 characters, cut to GlobalConfig.LIMIT_NICKNAME; that prefix is
        // what the server, the cache and the screen must all show.
        val nickname = ("Alice Chen " + "x".repeat(30)).take(GlobalConfig.LIMIT_NICKNAME)
        assertEquals(nickname, me().nickName)
        assertEquals(nickname, GlobalCache.userInfo.nickName)
        assertTrue(app.texts().toString(), nickname in app.texts())

        (activity.top as EditInfoFragment).mBinding.llSignature.performClick()
        app.settle()
        (activity.top as SignatureFragment).mBinding.run {
            etInput.setText("Coffee and code")
            tvSave.performClick()
        }
        app.settle()
        assertEquals("Coffee and code", me().signature)
        // Saving the signature pops back to the edit-info screen.
        assertTrue(activity.top is EditInfoFragment)
    }

    /** Confirms the wheel of the open dialog with its [row]th entry on top. */
    private fun wheel(row: Int) {
        ((app.viewWithId("mRecyclerView") as RecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(row, 0)
        // Offset 0 puts the chosen row at the top of the wheel, which btn_confirm then takes as
        // the choice.
        app.settle(300)
        app.viewWithId("btn_confirm")!!.performClick()
        app.settle()
    }

    @Test
    fun editsGenderConstellationMajorAndUniversityFromThePicker() {
        val activity = openEditInfo("+86", "13800000003")
        val edit = activity.top as EditInfoFragment
        edit.mBinding.llGender.performClick()
        app.settle(500)
        wheel(1)
        // Gender row 1 saves 2 and shows 女, so the stored value is the row plus one. Constellation
        // row 3 likewise saves "4".
        assertEquals(2, me().gender)
        assertEquals("女", edit.mBinding.tvGender.text.toString())
        edit.mBinding.llConstellation.performClick()
        app.settle(500)
        wheel(3)
        assertEquals("4", me().constellation)
        assertEquals("巨蟹座", edit.mBinding.tvConstellation.text.toString())

        edit.mBinding.llMajor.performClick()
        app.settle()
        (activity.top as MajorFragment).mBinding.run {
            etInput.setText("MSc Finance")
            btnConfirm.performClick()
        }
        app.settle()
        assertEquals("MSc Finance", me().professionalName)
        // the university picker hands its choice back to the form
        edit.mBinding.llSchool.performClick()
        app.settle()
        // btn_go confirms the picker's current choice unchanged. The form keeps the chosen
        // University object in tvSchool's tag, read back below.
        app.viewWithId("btn_go")!!.performClick()
        app.settle()
        assertTrue(activity.top is EditInfoFragment)
        assertEquals("伦敦大学学院", me().universityName)
        assertEquals("伦敦大学学院", edit.mBinding.tvSchool.tag.let { (it as com.quabevel.stickee.bean.University).name })
    }

    @Test
    fun avatarFromTheAlbumIsCroppedUploadedAndSaved() {
        val activity = openEditInfo("+44", "7700900001")
        val edit = activity.top as EditInfoFragment
        // The source photo is 800 by 600, yet the saved avatar must have equal width and height.
        app.pick(edit, app.photo(800, 600)) { edit.mBinding.ivAvatar.performClick() }
        // the square crop went to the object store and /user/edit keeps its URL
        val avatar = me().avatar!!
        assertTrue(avatar, avatar.startsWith("https://stickee.localhost:"))
        val image = ImageIO.read(URL(avatar).openStream())
        assertEquals(image.width, image.height)
    }
}

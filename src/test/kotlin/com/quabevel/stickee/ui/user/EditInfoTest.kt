package com.quabevel.stickee.ui.user

import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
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

    @Test
    fun editsNicknameWithinItsLimitAndSignatureAndSavesThem() {
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_settings_fragment)
        (activity.top as SettingsFragment).mBinding.llEditInfo.performClick()
        app.settle()
        (activity.top as EditInfoFragment).mBinding.llNickname.performClick()
        app.settle()
        (activity.top as NicknameFragment).mBinding.run {
            etInput.setText("Alice Chen " + "x".repeat(30))
            tvSave.performClick()
        }
        app.settle()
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
        assertTrue(activity.top is EditInfoFragment)
    }

    @Test
    fun avatarFromTheAlbumIsCroppedUploadedAndSaved() {
        val activity = app.startAs("+44", "7700900001")
        app.go(activity, R.id.action_global_to_settings_fragment)
        (activity.top as SettingsFragment).mBinding.llEditInfo.performClick()
        app.settle()
        val edit = activity.top as EditInfoFragment
        app.pick(edit, app.photo(800, 600)) { edit.mBinding.ivAvatar.performClick() }
        // the square crop went to the object store and /user/edit keeps its URL
        val avatar = me().avatar!!
        assertTrue(avatar, avatar.startsWith("https://stickee.localhost:"))
        val image = ImageIO.read(URL(avatar).openStream())
        assertEquals(image.width, image.height)
    }
}

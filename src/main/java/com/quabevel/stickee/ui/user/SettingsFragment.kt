/*
 * Builds the settings screen: each row opens another screen, an in-app web page or a dialog, and
 * the rows shown follow the current user. Labels are first filled from GlobalCache in initialize,
 * and then updated by the userInfoResult observer each time onResume calls getUserInfo. The
 * youth-mode row chains two popups: a confirmation dialog, then a password dialog whose confirm
 * calls childCheck. Logout runs through the lazy confirmation dialog, and the screen navigates
 * only when logoutResult emits. The unread observer is added in startObserver and removed in
 * onDestroy.
 */
package com.quabevel.stickee.ui.user

import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.navOptions
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dortarix.basejetpack.base.fragment.BaseVmBindFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import androidx.compose.ui.platform.ComposeView
import com.quabevel.stickee.ui.dialog.InvitationDialog
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Unread
import com.quabevel.stickee.bean.enum_.UserType
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.bean.isShowDot
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentSettingsBinding
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.unreadResult
import com.quabevel.stickee.im.toConversationId
import com.quabevel.stickee.mvvm.vm.AuthViewModel
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.dialog.ChildDialog
import com.quabevel.stickee.ui.dialog.ChildPassWordDialog
import com.quabevel.stickee.ui.dialog.CommonDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVmBindFragment::class)
class SettingsFragment : Hilt_SettingsFragment<AuthViewModel, FragmentSettingsBinding>() {

    /**
     * Built on first show, because requireContext throws before the fragment is attached.
     * Confirming only calls logout. The navigation happens in the logoutResult observer.
     */
    private val logoutDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(CommonDialog(requireContext()).apply {
            contentText = getString(R.string.dialog_content_logout)
            cancelText = getString(R.string.cancel)
            confirmText = getString(R.string.confirm)
            confirm = {
                mViewModel.logout()
            }
        })
    }


    /**
     * Shows or hides the second dot from hasUnread. A null Unread leaves the dot unchanged.
     */
    private val observer = Observer<Unread> { t ->
        // Update the UI.
        t?.run {
            mBinding.tvDot2.applyVisible(hasUnread)
        }
    }

    /**
     * Fetches user info on every resume, so rows and labels are refreshed after returning from
     * screens such as editing or verification.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getUserInfo()
    }

    override fun initialize() {
        with(mBinding) {
            // Runs under the "submit_user_auth" key and simulates a tap on the verification row.
            once("submit_user_auth") {
                llVerify.performClick()
            }
            llVerify  click {
                navigate(R.id.action_global_to_my_auth_v2_fragment)
            }
            llEditInfo  click {
                navigate(R.id.action_settings_fragment_to_edit_info_fragment)
            }

            llAccountSecurity  click {
                navigate(R.id.action_settings_fragment_to_security_fragment)
            }

            llGroupRules  click {
                navigate(R.id.action_settings_fragment_to_html_fragment, bundleOf(
                    "titleId" to R.string.title_community_rules,
                    "url" to "https://www.notes-app.example/campusNotes/communityRules.html",
                ))
            }

            llPersonalPrivacy  click {
                navigate(R.id.action_settings_fragment_to_html_fragment, bundleOf(
                    "titleId" to R.string.title_privacy_personal,
                    "url" to "https://www.notes-app.example/campusNotes/privacyContent.html",
                ))
            }

            llContactUs  click {
                navigate(R.id.action_global_to_chat_fragment, bundleOf(
                    "conversationId" to "999999999".toConversationId
                ))
            }

            // Passes the current ApiClient token and os_info in the page's query string. The
            // values are read when the row is tapped, not when the screen opens.
            llFeedback  click {
                navigate(R.id.action_settings_fragment_to_html_fragment, bundleOf(
                    "titleId" to R.string.title_feedback,
                    "url" to String.format("https://www.notes-app.example/opinionAndFeedback.html?token=%s&osInfo=%s", ApiClient.token, ApiClient.os_info),
                ))
            }

            // A logged-out user keeps the layout's default youth-mode label until userInfoResult
            // fills it.
            if (GlobalCache.isLogin) {
                if (GlobalCache.userInfo.isYouthMode == 0) {
                    childText.text="未开启"
                }else{
                    childText.text="已开启"
                }
            }

            llChild  click {
                // Reads the mode when the row is tapped and treats a logged-out user as mode 0.
                // Both dialogs capture this value, so the choice between enabling and disabling is
                // fixed for the whole dialog chain.
                val isYouthMode = if (GlobalCache.isLogin ) GlobalCache.userInfo.isYouthMode else 0
                XPopup.Builder(requireContext()).asCustom(
                    ChildDialog(requireContext()).apply {
                        contentText = "开启“青少年模式”后每天使用时长累计不得超过40分钟，晚上10点至早上6点无法使用应用。"
                        cancelText = "取消"
                        // A mode of 0 offers turning youth mode on, and any other value offers
                        // turning it off.
                        confirmText = if (isYouthMode==0) "开启青少年模式" else "关闭青少年模式"
                        confirm = {
                            XPopup.Builder(requireContext()).asCustom(
                                ChildPassWordDialog(requireContext()).apply {
                                    this.isYouthMode = isYouthMode
                                    // Sends a "main_direction_msg_list" event tied to
                                    // main_fragment, then opens the chat with the same
                                    // conversation as Contact Us.
                                    lianxi = {
                                        emit("main_direction_msg_list", "", false, R.id.main_fragment)
                                        navigate(R.id.action_global_to_chat_fragment,
                                            bundleOf(
                                                "conversationId" to "999999999".toConversationId),
                                            navOptions {
                                                // Clears the back stack down to main_fragment but
                                                // keeps it, so Back from the chat returns to main.
                                                popUpTo(R.id.main_fragment) {
                                                    inclusive = false
                                                }
                                                // Avoids stacking a second copy of the chat if it is
                                                // already on top.
                                                launchSingleTop = true
                                            }
                                        )
                                    }
                                    // Mode 0 asks the user to set a password, and any other mode
                                    // asks for the existing one.
                                    titleText = if (isYouthMode==0) "设置密码" else "输入密码"
                                    contentText = "开启“青少年模式”后每天使用时长累计不得超过40分钟，晚上10点至早上6点无法使用应用。"
                                    cancelText = "取消"
                                    confirmText = "确定"
                                    // An empty password shows a toast and keeps the dialog open.
                                    // Otherwise the dialog closes and childCheck gets the target
                                    // mode and the text. For example, mode 0 with "1234" calls
                                    // childCheck(1, "1234"), and mode 1 with "1234" calls
                                    // childCheck(0, "1234").
                                    confirm = {
                                        if (editText.text.toString().length == 0) {
                                            ToastUtils.showShort("请输入密码")
                                        } else {
                                            dismiss()
                                            mViewModel.childCheck(
                                                if (isYouthMode==0) 1 else 0,
                                                editText.text.toString())
                                        }

                                    }
                                    // Closing the dialog alone can leave the soft keyboard open,
                                    // so it is hidden here.
                                    cancel = {
                                        dismiss()
                                        KeyboardUtils.hideSoftInput(this)
                                    }
                                }).show()
                        }
                    }
                ).show()
            }



            llAboutUs  click {
                navigate(R.id.action_settings_fragment_to_html_fragment, bundleOf(
                    "titleId" to R.string.title_about_us,
                    "url" to "https://www.notes-app.example/campusNotes/aboutUs.html",
                ))
            }
            llUserAgreement  click {
                navigate(R.id.action_settings_fragment_to_html_fragment, bundleOf(
                    "titleId" to R.string.title_user_agreement,
                    "url" to "https://www.notes-app.example/campusNotes/userAgreenment.html",
                ))
            }
            llPrivacyContent  click {
                navigate(R.id.action_settings_fragment_to_html_fragment, bundleOf(
                    "titleId" to R.string.title_privacy_content,
                    "url" to "https://www.notes-app.example/campusNotes/privacyContent.html",
                ))
            }

            llSelectAccount  click {
                navigate(R.id.action_settings_fragment_to_accounts_fragment)
            }
            llShield  click {
                navigate(R.id.action_global_to_shield_fragment)
            }
            btnLogout  click {
                logoutDialog.show()
            }

            myAuth  click {
                navigate(R.id.action_global_to_my_auth_v2_fragment)
            }

            // With no code, the text is cleared and the arrow icon shows that the row can be
            // tapped. With a code, the code is shown and the icon is hidden.
            if (GlobalCache.userInfo.invitationCode.isNullOrEmpty()){
                invitationCodeRight.text=""
                invitationCodeRightIcon.setVisible(true)
            }else{
                invitationCodeRight.text=GlobalCache.userInfo.invitationCode
                invitationCodeRightIcon.setVisible(false)
            }

            // Taps do nothing once a code exists. The check reads the cache at tap time, so a code
            // set in this session also disables the row.
            invitationCode  click {

                if (GlobalCache.userInfo.invitationCode.isNullOrEmpty()){
                    CustomDialog.build()
                        .setCustomView(object : OnBindView<CustomDialog>(R.layout.remeber_bottom1) {
                            override fun onBind(
                                dialog: CustomDialog,
                                v: View,
                            ) {
                                // Expects the remeber_bottom1 layout to contain a ComposeView with
                                // id composeView. findViewById would return null otherwise.
                                val composeView =
                                    v.findViewById<ComposeView>(R.id.composeView)
                                composeView.setContent {

                                    // On finish, the row shows whatever invitation code
                                    // GlobalCache holds at that moment and hides the arrow icon.
                                    InvitationDialog(
                                        onCancel = {
                                            dialog.dismiss()
                                        },
                                        onFinish = {
                                            dialog.dismiss()
                                            mBinding.invitationCodeRight.text = GlobalCache.userInfo.invitationCode
                                            mBinding.invitationCodeRightIcon.setVisible(false)
                                        }
                                    )
                                }
                            }
                        })
                        .setMaskColor(Color.parseColor("#4D000000")) //蒙层颜色
                        .show()
                }
            }

        }
    }

    override fun startObserver() {
        // Runs for every user-info result, so rows that were hidden for one account are reset by
        // the later calls only where those calls take a flag.
        mViewModel.userInfoResult  observe  {
            mBinding.run {
                llVerify.applyGone(it.isAuthPass)
                tvDot.applyVisible(it.isShowDot)

                // Can only show the second dot, never hide it. Hiding is left to the unread
                // observer.
                if (it.isOpera && GlobalCache.operaHasUnread) {
                    tvDot2.applyVisible()
                }

                // Operator accounts (UserType.OPER) hide verification and security and show the
                // account switcher row.
                if (it.type == UserType.OPER.value) {
                    // Operator accounts hide verification, security and further settings rows
                    llVerify.applyGone()

                    checkAcc.applyVisible(true)

                    with(llContainer) {
                        llAccountSecurity.applyGone()
                        // Hides rows by position, so reordering llContainer's children in the
                        // layout changes which rows disappear.
                        getChildAt(1).applyGone()
                        getChildAt(2).applyGone()
                        getChildAt(3).applyGone()
                    }
                }


                // Overwrites the label set from the cache in initialize with the value just
                // fetched.
                if (it.isYouthMode == 0) {
                    childText.text="未开启"
                }else{
                    childText.text="已开启"
                }
            }
        }

        // After logout, navigates to main_fragment and pops the existing main_fragment entry, so
        // Back cannot return to the signed-in stack.
        mViewModel.logoutResult  observe   {
            navigate(
                R.id.main_fragment,
                popUpToId = R.id.main_fragment,
                inclusive = true
            )
        }

        // Bound to the fragment's own lifecycle rather than the view's, so it outlives view
        // recreation until onDestroy removes it.
        unreadResult.observe(this, observer)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same observer instance registered in startObserver.
        unreadResult.removeObserver(observer)
    }

}

/*
 * Shows the account's security settings from AuthViewModel and turns taps into phone binding,
 * WeChat binding or unbinding, password setup and account removal. onResume requests user info,
 * and the userInfoResult observer fills the phone, WeChat and password rows. Each click handler
 * reads userInfoResult.value at tap time, so taps do nothing until a first result exists. WeChat
 * authorization codes arrive through the shared weChatAuthCode LiveData; they are forwarded to
 * bindWechat and then cleared.
 */
package com.quabevel.stickee.ui.user

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.phoneStr
import com.quabevel.stickee.bean.isBindPhone
import com.quabevel.stickee.bean.isBindWechat
import com.quabevel.stickee.bean.isSetPassword
import com.quabevel.stickee.databinding.FragmentSecurityBinding
import com.quabevel.stickee.ext.api
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.ext.weChatAuthCode
import com.quabevel.stickee.mvvm.vm.AuthViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SecurityFragment :
    Hilt_SecurityFragment<AuthViewModel, FragmentSecurityBinding>() {

    /**
     * Lazy, so the dialog is built through requireContext on its first show and must not be
     * touched while detached. The unregister call is wired to the cancel slot, whose label carries
     * the confirm-removal text; the confirm slot keeps the hesitating label and gets no callback
     * here.
     */
    private val unregisterDialog: BasePopupView by lazy {
        XPopup.Builder(requireContext())
            .asCustom(
                CommonDialog(requireContext()).apply {
                    cancelText = "确认注销"
                    confirmText = "我再想想"
                    contentText = "是否确认注销该账号？"
                    cancel = {
                        mViewModel.unregister()
                    }
                }
            )
    }

    /**
     * Confirm reuses the phone row's click handler through performClick, so this dialog and the
     * row navigate the same way.
     */
    private val bindPhoneDialog: BasePopupView by lazy {
        XPopup.Builder(requireContext())
            .asCustom(
                CommonDialog(requireContext()).apply {
                    cancelText = "我再想想"
                    confirmText = "绑定手机"
                    contentText = "微信号是您唯一登录该账号方式，为了\n保护账号安全，请绑定手机号"
                    confirm = {
                        mBinding.llBindPhone.performClick()
                    }
                }
            )
    }

    /**
     * Same slot layout as unregisterDialog: the cancel slot runs unbindWechat.
     */
    private val unbindWechatDialog: BasePopupView by lazy {
        XPopup.Builder(requireContext())
            .asCustom(
                CommonDialog(requireContext()).apply {
                    cancelText = "确认解绑"
                    confirmText = "我再想想"
                    contentText = "解绑微信号将无法继续使\n用它登录该账号"
                    cancel = {
                        mViewModel.unbindWechat()
                    }
                }
            )
    }

    override fun startObserver() {

        mViewModel.userInfoResult.observe(this) {
            mBinding.apply {
                tvPhone.text = it.phoneStr
                tvWechat.text = it.wxName
                // Only the set case changes the password label; otherwise the text keeps whatever
                // the layout or an earlier pass gave it.
                if (it.isSetPassword) {
                    mBinding.tvPassword.text = getString(R.string.label_modify_password)
                }

                tvDotPhoneStatus.applyGone(it.isBindPhone)
                tvDotWechatStatus.applyGone(it.isBindWechat)
                tvDotPasswordStatus.applyGone(it.isSetPassword)
            }

        }

        // Any emission, whatever its value, sends the user to the main screen.
        mViewModel.logoutResult.observe(this) {
            navigate(R.id.main_fragment, null, null, R.id.main_fragment, true)
        }

        weChatAuthCode.apply {
            observe(this@SecurityFragment) {
                if (!TextUtils.isEmpty(it)) {
                    mViewModel.bindWechat(it)
                }
                // Clearing the shared value stops a later observer from replaying the same code.
                // The null assignment fires this observer once more: isEmpty skips the bind, and
                // the value != null guard ends the loop.
                if (value != null) value = null
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on the phone and password screens.
        mViewModel.getUserInfo()
    }

    override fun initialize() {

        mBinding.apply {
            llBindPhone.click {
                this@SecurityFragment.navigate(R.id.action_security_fragment_to_phone_fragment)
            }

            llBindWechat.click {
                mViewModel.userInfoResult.value?.let {
                    // There are three outcomes. Bound with a phone opens the unbind dialog. Bound
                    // without a phone asks for a phone first. Unbound sends a SendAuth request,
                    // and whatever code later reaches weChatAuthCode is bound.
                    if (it.isBindWechat) {
                        if (it.isBindPhone) {
                            unbindWechatDialog.show()
                        } else {
                            bindPhoneDialog.show()
                        }
                    } else {
                        val req = SendAuth.Req().apply {
                            scope = "snsapi_userinfo"
                            state = "wechat_sdk_demo_test"
                        }
                        api.sendReq(req)
                    }
                }
            }
            llSetPassword.click {
                mViewModel.userInfoResult.value?.let {
                    if (it.isBindPhone) {
                        // isSet is the inverse of isSetPassword, so an account with no password
                        // yet gets isSet = true.
                        navigate(
                            R.id.action_security_fragment_to_password_set_fragment,
                            bundleOf("isSet" to !it.isSetPassword)
                        )
                    } else {
                        toastError("请先绑定手机号")
                    }
                }
            }
            btnUnregister.click {
                unregisterDialog.show()
            }
        }
    }

}

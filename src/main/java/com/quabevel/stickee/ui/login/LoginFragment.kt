/*
 * Runs the phone login screen, where the user signs in with an SMS code, a password or WeChat
 * authorization. Text watchers on the two inputs keep the phone, code and password fields current
 * and re-run checkLogin, which enables the login button. The regionCode field decides the phone
 * grouping, the validation rule and whether a code can be requested. Clicks call LoginViewModel,
 * and startObserver handles its region list, sent-code, login and WeChat results. A successful
 * login finishes the host activity and opens MainActivity.
 */
package com.quabevel.stickee.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.base.fragment.BaseVmVbFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyNumberType
import com.dortarix.basejetpack.ext.applyPasswordType
import com.dortarix.basejetpack.ext.applyUnderLine
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.countDown
import com.dortarix.basejetpack.ext.isMobile44
import com.dortarix.basejetpack.ext.isMobile86
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.net.ApiException
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.FromType
import com.quabevel.stickee.bean.enum_.LoginType
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentLoginBinding
import com.quabevel.stickee.ext.api
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.weChatAuthCode
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.mvvm.vm.LoginViewModel
import com.quabevel.stickee.net.dismissLoadingExt
import com.quabevel.stickee.ui.activity.MainActivity
import com.quabevel.stickee.ui.dialog.RegionCodeDialog
import com.quabevel.stickee.utils.AESUtils
import com.quabevel.stickee.widget.span.ExClickableSpan
import com.quabevel.stickee.widget.span.NoTouchLinkMovementMethod
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVmVbFragment::class)
class LoginFragment : Hilt_LoginFragment<LoginViewModel, FragmentLoginBinding>() {

    /**
     * Toggled only by handAgreementClick; both the phone login and the WeChat login refuse to
     * proceed while it is false.
     */
    private var isAgree: Boolean = false
    private var regionCode = GlobalCache.regionCode
    /**
     * Holds the input with spaces stripped, so the validators and the request never see the
     * display grouping.
     */
    private var phone = ""
    private var code = ""
    private var password = ""
    /**
     * Decides which of code or password the second input writes into, and which rules checkLogin,
     * setInput2Format and the login click apply.
     */
    private var loginType = LoginType.CODE.value

    /**
     * Built lazily on the first region-list result. A confirmed choice replaces regionCode, clears
     * the phone input and reapplies its grouping, so digits typed under the old format are never
     * reused.
     */
    private val regionCodeDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(RegionCodeDialog(requireContext()).apply {
            confirm = {
                regionCode = it.value
                mBinding.etInput1.setText("")
                setInput1Format()
            }
        }) as RegionCodeDialog
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the cached region code on every resume, so this value replaces any region
        // chosen in the dialog before the screen was left.
        regionCode = GlobalCache.regionCode
        setInput1Format()
    }

    override fun onStateFailed(throwable: Throwable) {
        // Only ApiException code 10105 is shown inline as error_phone_unregister; the loading
        // indicator is dismissed here because the base handler is skipped. Every other failure
        // goes to the superclass.
        if (throwable is ApiException && throwable.code == 10105) {
            mBinding.tvError.applyVisible()
            mBinding.tvError.setText(R.string.error_phone_unregister)
            dismissLoadingExt()
        } else {
            super.onStateFailed(throwable)
        }
    }

    override fun initialize() {
        resetScreenBgRatio()
        mBinding.etInput1.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    mBinding.ivInput1Bg.setImageResource(R.mipmap.img_login_input_selected_bg)
                else mBinding.ivInput1Bg.setImageResource(R.mipmap.img_login_input_normal_bg)
            }
        mBinding.etInput2.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    mBinding.ivInput2Bg.setImageResource(R.mipmap.img_login_input_selected_bg)
                else mBinding.ivInput2Bg.setImageResource(R.mipmap.img_login_input_normal_bg)
            }
        mBinding.etInput1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Stripping spaces means text shown as "138 0000 0000" is stored as "13800000000".
                phone = s.toString().replace(" ", "")
                // Elvis binds tighter than ==, so a null tag counts as false. While a countdown
                // runs the tag is true, and typing cannot re-enable the button early.
                if (mBinding.btnGetCode.tag ?: false == false) {
                    mBinding.btnGetCode.isEnabled = validPhone()
                }
                mBinding.btnPhoneClear.applyVisible(phone.isNotEmpty())
                mBinding.tvError.applyVisible(false)
                checkLogin()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mBinding.etInput2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only the variable for the active mode is updated, so the other one keeps
                // whatever was typed before the mode switch.
                if (loginType == LoginType.CODE.value) {
                    code = s.toString().trim()
                } else if (loginType == LoginType.PASSWORD.value) {
                    password = s.toString().trim()
                }
                checkLogin()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // The watchers are already attached, so clearing both inputs here runs checkLogin once and
        // leaves the login button disabled from the start.
        mBinding.etInput1.setText("")
        mBinding.etInput2.setText("")
        setInput1Format()
        setInput2Format()
        mBinding.llRegionCode.click {
            // 选择电话号码所选地区
            mViewModel.getRegionCode()
        }
        mBinding.btnPhoneClear.click {
            // 清除输入框文字
            mBinding.etInput1.setText("")
        }
        // Clears the phone input again through the clear button's own handler, which also hides
        // that button through the watcher.
        mBinding.btnPhoneClear.performClick()

        mBinding.btnGetCode.click {
            // 点击获取验证码
            if (!validPhone()) {
                mBinding.tvError.applyVisible()
                mBinding.tvError.setText(R.string.error_phone_regex)
            } else mViewModel.sendCode(regionCode, phone)
        }

        mBinding.btnForgotPassword.click {
            // 忘记密码
            navigate(
                R.id.action_login_fragment_to_password_valid_fragment,
                bundleOf("fromLogin" to true)
            )
        }

        mBinding.btnLoginMode.click {
            // 切换验证码登录或者密码登录
            when (loginType) {
                LoginType.CODE.value -> {
                    // 线切换到密码登录
                    loginType = LoginType.PASSWORD.value
                    mBinding.btnForgotPassword.applyVisible()
                    mBinding.etInput2.applyPasswordType()
                    mBinding.etInput2.setHint(R.string.hint_input_password)
                    mBinding.btnLoginMode.setText(R.string.btn_login_by_code)
                    setInput2Format()
                    mBinding.dividerInput2.applyGone()
                    mBinding.btnGetCode.applyGone()
                }
                LoginType.PASSWORD.value -> {
                    // 切换到验证码登录
                    loginType = LoginType.CODE.value
                    mBinding.btnForgotPassword.applyVisible(false)
                    mBinding.etInput2.applyNumberType()
                    mBinding.etInput2.setHint(R.string.hint_input_code)
                    setInput2Format()
                    mBinding.btnLoginMode.setText(R.string.btn_login_by_password)
                    mBinding.dividerInput2.applyVisible()
                    mBinding.btnGetCode.applyVisible()
                }
            }
            // Clearing fires the second watcher, which empties the variable for the newly active
            // mode and disables login until it is filled.
            mBinding.etInput2.setText("")
        }
        mBinding.btnLogin.click {
            // 点击登录
            if (!validPhone()) {
                mBinding.tvError.applyVisible()
                mBinding.tvError.setText(R.string.error_phone_regex)
                return@click
            }

            if (!isAgree) {
                toastError(getString(R.string.error_agree_privacy))
                return@click
            }
            if (loginType == LoginType.PASSWORD.value) {
                // Accepts passwords of 6 through 15 characters; for example, a length of 16 is
                // rejected here even though the input filter allows 20.
                if (6 > password.length || password.length >= 16) {
                    toastError(getString(R.string.error_password_regex))
                    return@click
                }
            }
            val params: HashMap<String, Any> =
                hashMapOf(
                    "mobileCode" to regionCode,
                    "mobile" to phone,
                    "type" to loginType
                )
            // The code is sent as typed, while the password is sent only in its AESUtils.encrypt
            // form.
            if (loginType == LoginType.CODE.value) {
                params["authCode"] = code
            } else if (loginType == LoginType.PASSWORD.value) {
                params["password"] = AESUtils.encrypt(password)
            }
            mViewModel.login(params)
        }
        mBinding.btnLoginWechat.click {
            // 点击登录
            if (!isAgree) {
                toastError(getString(R.string.error_agree_privacy))
                return@click
            }
            val req = SendAuth.Req()
            // 用于保持请求和回调的状态，授权请求可原样返回
            // 即使在不同的设备执行这两个方法
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            // The authorization result does not come back here; it arrives through the
            // weChatAuthCode observer in startObserver.
            api.sendReq(req)
        }
        mBinding.tvLoginWechat.applyUnderLine(true)
        // 用户协议和隐私协议
        val spannableString =
            SpannableString("我已阅读并同意《用户协议》和《隐私政策》")
        // The range 7 to 13 covers the first bracketed title, indexes 7 through 12 inclusive,
        // since the end index is exclusive.
        spannableString.setSpan(
            ExClickableSpan(getColor(R.color.white)) {
                // 用户协议
                navigate(
                    R.id.action_login_fragment_to_html_fragment,
                    bundleOf(
                        "titleId" to R.string.title_user_agreement,
                        "url" to "https://www.company.example/notes/userAgreenment.html"
                    )
                )
            }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The range 14 to 20 covers the second bracketed title; the character at index 13 between
        // the two titles stays plain.
        spannableString.setSpan(
            ExClickableSpan(getColor(R.color.white)) {
                // 隐私政策
                navigate(
                    R.id.action_login_fragment_to_html_fragment,
                    bundleOf(
                        "titleId" to R.string.title_privacy_content,
                        "url" to "https://www.company.example/notes/privacyContent.html"
                    )
                )
            }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mBinding.tvAgreement.text = spannableString
        // A transparent highlight keeps a tapped span from getting a coloured press background.
        mBinding.tvAgreement.highlightColor = Color.TRANSPARENT
        mBinding.tvAgreement.movementMethod = NoTouchLinkMovementMethod.getInstance()

        // Tapping the text or the icon both flip the same flag, so the two views always agree.
        mBinding.tvAgreement.click { handAgreementClick() }
        mBinding.ivAgreement.click { handAgreementClick() }
    }


    override fun startObserver() {
        // The region list only arrives after the user taps the region selector, so the dialog
        // opens in response to that request.
        mViewModel.regionCodeResult.observe(this) {
            regionCodeDialog.show()
            regionCodeDialog.setData(it)
        }
        // Locks the get-code button for the countdown started with 59. While next reports a
        // non-zero value the button shows that number, and at 0 it shows the get-code label again.
        mViewModel.sendCodeResult.observe(this) {
            (requireActivity() as? AppCompatActivity)?.let { appCompatActivity ->
                appCompatActivity.countDown(
                    59,
                    start = {
                        mBinding.btnGetCode.isEnabled = false
                        mBinding.btnGetCode.tag = true
                    },
                    end = {
                        mBinding.btnGetCode.isEnabled = true
                        mBinding.btnGetCode.tag = false
                    },
                    err = {},
                    next = {
                        mBinding.btnGetCode.text =
                            if (it.toInt() == 0) getString(R.string.btn_get_code) else getString(
                                R.string.label_code_count_down,
                                it.toInt()
                            )
                    }
                )
            }
        }
        mViewModel.loginResult.observe(this) {
            // Finishes the host activity before starting MainActivity, so going back from the main
            // screen does not return to login.
            requireActivity().finish()
            val intent = Intent(requireActivity(), MainActivity::class.java)
            intent.putExtra("from", FromType.LOGIN.value)
            intent.putExtra("isNew", it)
            intent.putExtra("singeTop", true)
            startActivity(intent)
        }
        // 获取微信授权code，以及授权结果
        weChatAuthCode.observe(this) {
            // A null or empty value is ignored, so the reset below, which fires this observer
            // again, does not start a second login.
            if (!TextUtils.isEmpty(it)) {
                mViewModel.login(
                    hashMapOf(
                        "type" to LoginType.WECHAT.value,
                        "wxCode" to it
                    )
                )
            }
            // Clears the stored code after use, so a later observer does not receive it again and
            // repeat the WeChat login.
            if (weChatAuthCode.value != null) weChatAuthCode.value = null
        }
    }

    private fun handAgreementClick() {
        isAgree = !isAgree
        mBinding.ivChecked.applyVisible(isAgree)
    }

    private fun checkLogin() {
        // Only checks that the fields are non-empty; the phone format, agreement and password
        // length are checked when login is tapped.
        val enable = if (loginType == LoginType.CODE.value) {
            phone.isNotEmpty() && code.isNotEmpty()
        } else phone.isNotEmpty() && password.isNotEmpty()
        mBinding.ivLoginBg.setImageResource(
            if (enable) R.mipmap.img_login_btn_enable
            else R.mipmap.img_login_btn_disable
        )
        mBinding.btnLogin.isEnabled = enable
    }

    private fun setInput1Format() {
        mBinding.tvRegionCode.text = regionCode
        // Passes the grouping pattern for the region: +86 uses 3-4-4, +44 uses 4-6, and any other
        // code uses one block of 11.
        mBinding.etInput1.setFormatArr(
            when (regionCode) {
                "+86" -> intArrayOf(3, 4, 4)
                "+44" -> intArrayOf(4, 6)
                else -> intArrayOf(11)
            }
        )
    }

    private fun setInput2Format() {
        val length = if (loginType == LoginType.CODE.value) 6 else 20
        // 验证码最多6位，密码最多20位
        val filter = InputFilter.LengthFilter(length)
        // Replaces the whole filter array, so the input keeps only this one length limit after
        // each mode switch.
        mBinding.etInput2.filters = arrayOf<InputFilter>(filter)
    }

    private fun validPhone(): Boolean {
        // Region codes other than +86 and +44 always fail, which keeps both the get-code and login
        // actions blocked for them.
        return when (regionCode) {
            "+86" -> phone.isMobile86()
            "+44" -> phone.isMobile44()
            else -> false
        }
    }

    private fun resetScreenBgRatio() {
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Stretches the image only vertically and only when it is shorter than the root.
                // For example, a root of 2000 and an image of 1600 give scaleY 1.25.
                if (mBinding.root.measuredHeight > mBinding.ivImage.measuredHeight) {
                    mBinding.ivImage.scaleY =
                        1f * mBinding.root.measuredHeight / mBinding.ivImage.measuredHeight
                }
                // Removed after the first layout pass, so the scale is computed once from the
                // first measured sizes.
                mBinding.root.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
        })
    }
}

/*
 * Runs the phone-verification step of password recovery: the user picks a region code, enters a
 * phone number and an SMS code, and on success moves on to the password-set screen with a token.
 * initialize wires the inputs and buttons to PasswordViewModel calls, and startObserver reacts to
 * its LiveData results by opening the region dialog, starting a send-code countdown or navigating.
 * regionCode, phone and code are shared fragment state: the text watchers and the region dialog
 * write them, and validation and requests read them. setPhoneFormat must run after every
 * regionCode change so the phone field's grouping matches the region.
 */
package com.quabevel.stickee.ui.login

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.base.fragment.BaseVMVBFragment
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.countDown
import com.dortarix.basejetpack.ext.isMobile44
import com.dortarix.basejetpack.ext.isMobile86
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.net.ApiException
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentPasswordValidBinding
import com.quabevel.stickee.mvvm.vm.PasswordViewModel
import com.quabevel.stickee.ui.dialog.RegionCodeDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMVBFragment::class)
class PasswordValidFragment : Hilt_PasswordValidFragment<PasswordViewModel, FragmentPasswordValidBinding>() {

    /**
     * Starts from the cached region and is replaced only by the region dialog's confirm callback.
     */
    private var regionCode = GlobalCache.regionCode

    /**
     * Holds the field text with spaces stripped, so grouping spaces never reach validation or the
     * request.
     */
    private var phone = ""

    private var code = ""

    /**
     * Built once, on the first region-code result; confirming a choice updates regionCode and
     * reformats the phone field.
     */
    private val regionCodeDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(RegionCodeDialog(requireContext()).apply {
            confirm = {
                regionCode = it.value
                setPhoneFormat()
            }
        }) as RegionCodeDialog
    }

    private val fromLogin by lazy {
        requireArguments().getBoolean("fromLogin", false)
    }

    /**
     * API code 10105 shows the unregistered-phone message inline and skips the base failure
     * handling; every other failure goes to the superclass.
     */
    override fun onStateFailed(throwable: Throwable) {
        if (throwable is ApiException) {
            if (throwable.code == 10105) {
                mBinding.tvError.applyVisible()
                mBinding.tvError.setText(R.string.error_phone_unregister)
                return
            }
        }
        super.onStateFailed(throwable)
    }

    override fun initialize() {
        mBinding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            mBinding.llPhone.isSelected = hasFocus
        }
        mBinding.etCode.setOnFocusChangeListener { _, hasFocus ->
            mBinding.llCode.isSelected = hasFocus
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Also fires on programmatic setText, so clearing the field resets phone, hides
                // the clear button and hides any stale error.
                phone = s.toString().replace(" ", "")
                mBinding.btnClear.applyVisible(phone.isNotEmpty())
                mBinding.tvError.applyVisible(false)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        mBinding.etCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                code = s.toString().replace(" ", "")
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        mBinding.btnClear.click {
            mBinding.etPhone.setText("")
        }
        mBinding.etCode.setText("")
        // Runs the clear handler once at setup, which empties the phone field and, through the
        // watcher, leaves phone empty and the clear button hidden.
        mBinding.btnClear.performClick()
        setPhoneFormat()
        mBinding.etCode.setFormatArr(intArrayOf(6))
        mBinding.llRegionCode.click {
            mViewModel.getRegionCode()
        }
        mBinding.btnGetCode.click {
            // Checked locally before any request; regions other than +86 and +44 always pass.
            if (!validPhone()) {
                mBinding.tvError.applyVisible()
                mBinding.tvError.setText(R.string.error_phone_regex)
                return@click
            }
            mViewModel.sendCode(regionCode, phone)
        }
        mBinding.btnConfirm.click {
            if (!validPhone()) {
                mBinding.tvError.applyVisible()
                mBinding.tvError.setText(R.string.error_phone_regex)
                return@click
            }
            // Sends the region, the space-free phone and the code; success arrives through
            // checkPasswordResult.
            mViewModel.checkForgotPassword(hashMapOf("mobileCode" to regionCode, "mobile" to phone, "authCode" to code))
        }
    }

    override fun startObserver() {
        mViewModel.regionCodeResult.observe(this) {
            regionCodeDialog.show()
            regionCodeDialog.setData(it)
        }
        mViewModel.sendCodeResult.observe(this) {
            (requireActivity() as? AppCompatActivity)?.countDown(59, {
                mBinding.btnGetCode.isEnabled = false
            }, {
                // The countdown is driven by the activity and can outlive this fragment's view, so
                // mBinding is touched only while a view exists.
                if (isAdded && view != null) {
                    mBinding.btnGetCode.isEnabled = true
                }
            }, {}) {
                if (!isAdded || view == null) return@countDown
                // A tick of 30 shows the countdown label with 30, and a tick of 0 restores the
                // normal button text.
                if (it == 0) {
                    mBinding.btnGetCode.text = getString(R.string.btn_get_code)
                } else {
                    mBinding.btnGetCode.text = getString(R.string.label_code_count_down, it)
                }
            }
        }
        mViewModel.checkPasswordResult.observe(this) {
            // With fromLogin the destination id passed is this fragment's own; otherwise it is the
            // password-set fragment's, each with the flag true.
            navigate(
                R.id.action_password_valid_fragment_to_password_set_fragment,
                bundleOf("token" to it, "isSet" to true),
                null,
                if (fromLogin) R.id.password_valid_fragment else R.id.password_set_fragment,
                true
            )
        }
    }

    private fun setPhoneFormat() {
        mBinding.tvRegionCode.text = regionCode
        // +86 groups as 3-4-4 (11 digits), +44 as 4-6 (10 digits), and any other region uses one
        // 11-digit group.
        mBinding.etPhone.setFormatArr(
            when (regionCode) {
                "+86" -> {
                    intArrayOf(3, 4, 4)
                }
                "+44" -> {
                    intArrayOf(4, 6)
                }
                else -> {
                    intArrayOf(11)
                }
            }
        )
    }

    private fun validPhone() = when (regionCode) {
        "+86" -> {
            phone.isMobile86()
        }
        "+44" -> {
            phone.isMobile44()
        }
        else -> true
    }

}

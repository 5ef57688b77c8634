/*
 * Lets the user bind a phone number or replace it, using a region code, the number and an SMS code
 * checked by PhoneViewModel. Text listeners keep `phone` and `code` as the field text with spaces
 * removed, and the chosen `regionCode` sets both how the number field is grouped and how it is
 * checked. The get-code and confirm buttons check the number locally before calling the view
 * model. The observers react to each result: a region list opens the dialog, a sent code starts
 * the button countdown, and a finished bind navigates up. Both back paths read the cached user's
 * phone to decide where to return.
 */
package com.quabevel.stickee.ui.user

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.addTextChangedListener
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.countDown
import com.dortarix.basejetpack.ext.isMobile44
import com.dortarix.basejetpack.ext.isMobile86
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.popBackStack
import com.dortarix.basejetpack.net.ApiException
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.phoneStr
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentPhoneChangeBinding
import com.quabevel.stickee.mvvm.vm.PhoneViewModel
import com.quabevel.stickee.ui.dialog.RegionCodeDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class PhoneChangeFragment : Hilt_PhoneChangeFragment<PhoneViewModel, FragmentPhoneChangeBinding>() {


    /**
     * Seeded from GlobalCache and changed only by the region dialog's confirm; setPhoneFormat,
     * validPhone and both requests read it.
     */
    private var regionCode = GlobalCache.regionCode
    /**
     * The number as typed, with spaces removed, so separators added by the grouped field never
     * reach validation or the request.
     */
    private var phone: String = ""
    private var code: String = ""

    /**
     * An ApiException with code 10105 is shown in tvError as error_phone_unregister. Every other
     * failure goes to the base handler.
     */
    override fun onStateFailed(throwable: Throwable) {
        if ((throwable as? ApiException)?.code == 10105)
            mBinding.tvError.apply {
                applyVisible()
                setText(R.string.error_phone_unregister)
            }
        else super.onStateFailed(throwable)
    }

    override fun initialize() {
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = this,
            onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With no phone bound, the user leaves by popping phone_fragment as well.
                    // PhoneFragment opens this screen again whenever the phone is empty, so
                    // returning to it would loop.
                    if (GlobalCache.userInfo.phoneStr.isEmpty())
                        popBackStack(R.id.phone_fragment, true)
                    else navigateUp()
                }
            }
        )
        // The toolbar back button follows the same rule as the system back callback, so change the
        // two together.
        mBinding.mAppBarLayout.onBack = {
            if (GlobalCache.userInfo.phoneStr.isEmpty())
                popBackStack(R.id.phone_fragment, true)
            else navigateUp()
        }
        mBinding.etPhone.setOnFocusChangeListener { v, hasFocus ->
            mBinding.llPhone.isSelected = hasFocus
        }
        mBinding.etCode.setOnFocusChangeListener { v, hasFocus ->
            mBinding.llCode.isSelected = hasFocus
        }
        // Every edit refreshes `phone`, shows the clear button only while the number is non-empty,
        // and hides any earlier error.
        mBinding.etPhone.addTextChangedListener(
            afterTextChanged = {},
            beforeTextChanged = {s,start,count,after ->},
            onTextChanged = { s, start, before, count ->
                phone = s.toString().replace(" ", "")
                mBinding.btnClear.applyVisible(phone.isNotEmpty())
                mBinding.tvError.applyVisible(false)
            }
        )
        mBinding.etCode.addTextChangedListener(
            afterTextChanged = {},
            beforeTextChanged = {s,start,count,after ->},
            onTextChanged = { s, start, before, count ->
                code = s.toString().replace(" ", "")
            }
        )
        // The grouping is set before the fields are cleared, so the reset text already uses the
        // current region's format.
        setPhoneFormat()
        mBinding.etCode.setFormatArr(intArrayOf(6))
        mBinding.etCode.setText("")
        mBinding.btnClear.click { mBinding.etPhone.setText("") }
        // Clearing through the button fires the text listener, which resets `phone` to "" and
        // hides the button before the user types anything.
        mBinding.btnClear.performClick()
        // This only requests the list. The dialog opens later, from the regionCodeResult observer.
        mBinding.llRegionCode.click { mViewModel.getRegionCode() }

        mBinding.btnGetCode.click {
            if (validPhone())
                mViewModel.sendCode(regionCode, phone)
            else mBinding.tvError.apply {
                applyVisible()
                setText(R.string.error_phone_regex)
            }
        }
        // Sends the region, the stripped number and the typed code under the keys mobileCode,
        // mobile and authCode. Only the number is checked before sending.
        mBinding.btnConfirm.click {
            if (validPhone())
                mViewModel.bindPhone(hashMapOf(
                    "mobileCode" to regionCode,
                    "mobile" to phone,
                    "authCode" to code,
                ))
            else mBinding.tvError.apply {
                applyVisible()
                setText(R.string.error_phone_regex)
            }
        }
    }

    override fun startObserver() {
        mViewModel.regionCodeResult.observe(this) {
            // The lazy dialog is built on first use, shown, and then filled with the list that was
            // received.
            regionCodeDialog.apply {
                show()
                setData(it)
            }
        }
        mViewModel.sendCodeResult.observe(this) {
            // The countdown only starts if the host activity is an AppCompatActivity, because the
            // supplier returns null otherwise.
            startCountDown { requireActivity() as? AppCompatActivity }
        }
        mViewModel.bindResult.observe(this) {
            navigateUp()
        }
    }

    /**
     * Built at most once. In confirm, `it` is the picked item, not the Context; its value replaces
     * regionCode, and the number grouping is applied again.
     */
    private val regionCodeDialog: RegionCodeDialog by lazy {
        requireContext().let {
            XPopup.Builder(it).asCustom(
                RegionCodeDialog(requireContext()).apply {
                    confirm = {
                        regionCode = it.value
                        setPhoneFormat()
                    }
                }
            ) as RegionCodeDialog
        }
    }

    /**
     * Each callback checks `view` because the countdown can outlive this fragment's view. At 42
     * the button reads label_code_count_down filled with 42. At 0 it goes back to btn_get_code,
     * and `end` enables it again.
     */
    private fun startCountDown(supplier: () -> AppCompatActivity?) =
        supplier.invoke()?.countDown(
            time = 59,
            start = {
                if (view != null) mBinding.btnGetCode.isEnabled = false
            },
            end = {
                if (view != null) mBinding.btnGetCode.isEnabled = true
            },
            err = { },
            next = {
                if (view == null) return@countDown
                if (it == 0) mBinding.btnGetCode.text = getString(R.string.btn_get_code)
                else mBinding.btnGetCode.text = getString(R.string.label_code_count_down, it)
            }
        )

    /**
     * For example, +86 groups the number as 3-4-4, +44 groups it as 4-6, and any other region uses
     * a single group of 11.
     */
    private fun setPhoneFormat() {
        mBinding.tvRegionCode.setText(regionCode)
        mBinding.etPhone.setFormatArr(
            when {
                regionCode == "+86" -> intArrayOf(3, 4, 4)
                regionCode == "+44" -> intArrayOf(4, 6)
                else -> intArrayOf(11)
            }
        )
    }

    /**
     * Regions other than +86 and +44 are not checked locally and always pass.
     */
    private fun validPhone() = when {
        regionCode == "+86" -> phone.isMobile86()
        regionCode == "+44" -> phone.isMobile44()
        else -> true
    }

}

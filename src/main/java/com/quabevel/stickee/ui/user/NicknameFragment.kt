/*
 * Edits the user's nickname with a length cap and a live character count. The fragment starts from
 * the oldValue argument. When the submit argument is true it reloads user info and saves through
 * UserViewModel, leaving once the edit result arrives. Otherwise it emits the new name under
 * user_info and goes back at once.
 */
package com.quabevel.stickee.ui.user

import android.text.InputFilter
import androidx.core.widget.addTextChangedListener
import com.dortarix.basejetpack.base.fragment.FxBaseVbFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigateUp
import com.quabevel.stickee.databinding.FragmentNicknameBinding
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.UserViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FxBaseVbFragment::class)
class NicknameFragment : Hilt_NicknameFragment<UserViewModel, FragmentNicknameBinding>() {

    /**
     * 旧的呢称
     */
    private var oldValue = ""

    /**
     * 新的呢称
     */
    private var newValue = ""

    /**
     * 呢称最大字符数
     */
    private val limit = GlobalConfig.LIMIT_NICKNAME

    private val submit by lazy { requireArguments().getBoolean("submit", false) }

    override fun initialize() {
        with(mBinding) {
            btnCancel.click {
                navigateUp()
            }
            // The length filter caps input at limit characters, so the counter never exceeds
            // limit/limit.
            etInput.filters = arrayOf(InputFilter.LengthFilter(limit))
            // Registered before the setText below, so the initial text also fills newValue and the
            // counter. Without this, saving without typing would send an empty name.
            etInput.addTextChangedListener(
                onTextChanged = { text, _, _, _ ->
                    newValue = text?.toString() ?: ""
                    tvTextCount.text = "${newValue.length}/$limit"
                }
            )

            oldValue = requireArguments().getString("oldValue", "")
            etInput.setText(oldValue)
            tvSave.click {
                val data = hashMapOf<String, Any>("nickName" to newValue)
                if (submit) {
                    mViewModel.editUser(data)
                } else {
                    emit("user_info", data)
                    navigateUp()
                }
            }

            // In submit mode the server's nickname replaces the argument text once userInfoResult
            // arrives.
            if (submit) {
                mViewModel.getUserInfo()
            }
        }
    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this) {
            oldValue = it.nickName
            mBinding.etInput.setText(it.nickName)
        }
        // Navigates back only after editUser reports a result, rather than right after the tap.
        mViewModel.editUserResult.observe(this) {
            navigateUp()
        }
    }

}

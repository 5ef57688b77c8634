/*
 * Edits the user's signature in a length-limited field with a live character counter. The watcher
 * copies every change into newValue, and save reads that value. When "submit" is true, current
 * info is fetched into the field and save sends an edit request. The screen closes only when
 * editUserResult fires. Otherwise the map is emitted as "user_info" for the caller and the screen
 * closes at once.
 */
package com.quabevel.stickee.ui.user

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigateUp
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentSignatureBinding
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.UserViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class SignatureFragment : Hilt_SignatureFragment<UserViewModel, FragmentSignatureBinding>() {

    private var oldValue = ""
    private var newValue = ""
    private val maxLength = GlobalConfig.LIMIT_SIGNATURE
    private val submit by lazy { requireArguments().getBoolean("submit") }

    override fun initialize() {
        mBinding.btnCancel.click { navigateUp() }
        // LengthFilter cuts typed or pasted text at 60 characters, so the counter never exceeds
        // "60/60".
        mBinding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newValue = s?.toString() ?: ""
                mBinding.tvTextCount.text = "${newValue.length}/$maxLength"
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        oldValue = requireArguments().getString("oldValue", "")
        // setText fires onTextChanged, so newValue and the counter start from the passed value
        // instead of empty.
        mBinding.etInput.setText(oldValue)
        mBinding.tvSave.click {
            val userMap = hashMapOf<String, Any>().apply {
                put("signature", newValue)
            }
            GlobalCache.userInfo
            if (submit) {
                mViewModel.editUser(userMap)
            } else {
                emit("user_info", userMap)
                navigateUp()
            }
        }
        if (submit)
            mViewModel.getUserInfo()
    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this) {
            oldValue = it.signature
            mBinding.etInput.setText(it.signature)
        }
        mViewModel.editUserResult.observe(this) {
            navigateUp()
        }
    }
}

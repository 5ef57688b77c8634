/*
 * Shows a password form in one of two modes chosen by the isSet argument: setting a new password,
 * or changing one, which also shows the old-password row and forgot-password button. Two text
 * watchers copy the latest field text into fields that the confirm button hands to the view model.
 * A result observer then leaves the screen once the view model reports.
 */
package com.quabevel.stickee.ui.login

import android.text.Editable
import android.text.TextWatcher
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyPasswordType
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.popBackStack
import com.dortarix.basejetpack.ext.switchPasswordVisible
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.FragmentPasswordSetBinding
import com.quabevel.stickee.mvvm.vm.PasswordViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class PasswordSetFragment :
  Hilt_PasswordSetFragment<PasswordViewModel, FragmentPasswordSetBinding>() {
  /**
   * A missing argument reads as false, selecting change mode.
   */
  private val isSet by lazy { requireArguments().getBoolean("isSet", false) }
  /**
   * An empty token picks the token-less setPassword call and a plain navigateUp.
   */
  private val token by lazy { requireArguments().getString("token", "") }
  private var oldPassword = ""
  private var newPassword = ""

  override fun initialize() {
    val binding = mBinding
    if (!isSet) {
      binding.llPassword1.applyVisible()
      binding.btnForgotPassword.applyVisible()
      binding.btnConfirm.setText(R.string.confirm)
    }

    binding.etPassword1.applyPasswordType()
    binding.etPassword2.applyPasswordType()

    binding.ivPassword1Status.click { binding.etPassword1.switchPasswordVisible() }
    binding.ivPassword2Status.click { binding.etPassword2.switchPasswordVisible() }

    binding.etPassword1.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Updated on every edit, so confirm sends the current text, or empty if never typed.
        oldPassword = s.toString()
      }

      override fun afterTextChanged(s: Editable?) {}
    })
    binding.etPassword2.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        newPassword = s.toString()
      }

      override fun afterTextChanged(s: Editable?) {}
    })

    binding.btnForgotPassword.click {
      navigate(R.id.action_password_set_fragment_to_password_valid_password)
    }
    binding.btnConfirm.click {
      if (isSet) {
        // Set mode ignores oldPassword; a present token goes along with the new password.
        if (token.isNullOrEmpty())
          mViewModel.setPassword(newPassword)
        else
          mViewModel.setPassword(token, newPassword)
      } else {
        mViewModel.updatePassword(oldPassword, newPassword)
      }
    }
  }

  override fun startObserver() {
    mViewModel.result.observe(this@PasswordSetFragment) {
      // Any emitted result leaves the screen: plain back for set mode or no token, otherwise pop
      // through password_valid_fragment.
      if (token.isNullOrEmpty() || isSet) navigateUp()
      else popBackStack(R.id.password_valid_fragment, true)
    }
  }
}

/*
 * Shows the bound phone number and sends the user to PhoneChangeFragment to change it. User info
 * is fetched again on every resume, so the number shown updates after a change.
 */
package com.quabevel.stickee.ui.user

import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.phoneStr
import com.quabevel.stickee.databinding.FragmentPhoneBinding
import com.quabevel.stickee.mvvm.vm.UserViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class PhoneFragment : Hilt_PhoneFragment<UserViewModel, FragmentPhoneBinding>() {

    override fun onResume() {
        super.onResume()
        mViewModel.getUserInfo()
    }

    override fun initialize() {
        mBinding.btnBindChange.click {
            navigate(R.id.action_phone_fragment_to_phone_change_fragment)
        }
    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this) {
            mBinding.tvAccount.setText(it.phoneStr)
            // An empty number opens the change screen automatically, and that is why
            // PhoneChangeFragment pops past this screen on back.
            if (it.phoneStr.isEmpty()) mBinding.btnBindChange.performClick()
        }
    }
}

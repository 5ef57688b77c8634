/*
 * Shows another account's verification result read-only. It reads the accountId argument and asks
 * AuthViewModel.queryOther for that account. A non-null getIdentityAuthResult fills and shows the
 * result card, and null shows the empty-state image.
 */
package com.quabevel.stickee.ui.user

import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyVisible
import com.quabevel.stickee.bean.schoolYearStr
import com.quabevel.stickee.databinding.FragmentAuthOtherBinding
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.mvvm.vm.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class AuthOtherFragment
    : Hilt_AuthOtherFragment<AuthViewModel, FragmentAuthOtherBinding>() {

    // This is read lazily on first use in initialize, and requireArguments throws if the fragment
    // has no arguments bundle. When the bundle lacks the key, an empty string is passed to
    // queryOther.
    private val accountId by lazy {
        requireArguments().getString("accountId", "")
    }

    override fun initialize() {
        mViewModel.queryOther(accountId)
    }

    override fun startObserver() {
        mViewModel.getIdentityAuthResult.observe(this) {
            if (it != null) {
                mBinding.clResult.applyVisible()
                mBinding.ivSchool.loadImage(it.universityLogo)
                mBinding.tvSchool.text = it.universityEnName
                mBinding.tvMajor.text = it.professionalName
                mBinding.tvGradeResult.text = it.schoolYearStr
            } else {
                mBinding.ivEmpty.applyVisible()
            }
        }
    }

}

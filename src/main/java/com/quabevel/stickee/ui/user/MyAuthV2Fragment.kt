/*
 * Hosts the my-auth list: onCreateView returns a ComposeView running MyFragmentScreen, which
 * fetches and renders the list itself, so initialize has nothing to set up.
 */
package com.quabevel.stickee.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.BaseFragment
import com.quabevel.stickee.databinding.MyFragmentV2AuthBinding
import com.quabevel.stickee.mvvm.vm.AuthV2ViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class MyAuthV2Fragment : Hilt_MyAuthV2Fragment<AuthV2ViewModel, MyFragmentV2AuthBinding>() {

    private val accountId by lazy { requireArguments().getString("accountId", "") }

    override fun initialize() {

    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this) {
            it.authStatus
        }
    }

    /**
     * The Compose view replaces any binding layout, so the content shown is MyFragmentScreen
     * only.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // MyFragmentScreen obtains its AuthV2ViewModel through viewModel() inside this ComposeView
        // rather than receiving mViewModel as an argument.
        return ComposeView(requireContext()).apply {
            setContent {
                MyFragmentScreen()
            }
        }
    }
}

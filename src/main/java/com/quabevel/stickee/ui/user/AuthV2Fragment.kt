package com.quabevel.stickee.ui.user

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment

class AuthV2Fragment : BaseFragment() {

    private val accountId by lazy {
        requireArguments().getString("accountId", "")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("TAG", "onCreateView: $accountId")
        return ComposeView(requireContext()).apply {
            setContent {
                AuthV2FragmentScreen(accountId)
            }
        }
    }

}

package com.quabevel.stickee.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.quabevel.stickee.databinding.MyFragmentV2AuthBinding

class ProblemGuidanceFragment : BaseVBFragment<MyFragmentV2AuthBinding>()  {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is a Compose host instead of the inflated binding, so the binding's layout is
        // never shown here.
        return ComposeView(requireContext()).apply {
            setContent {
                ProblemGuidanceComposable()
            }
        }
    }

}

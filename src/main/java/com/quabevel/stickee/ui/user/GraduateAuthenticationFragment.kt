package com.quabevel.stickee.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.quabevel.stickee.bean.University

class GraduateAuthenticationFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The state survives recomposition, so a university received below replaces the
                // empty default until the view is recreated.
                val tempValue = remember { mutableStateOf(University()) }
                // Registered inside composition; the JSON payload posted under "select_university"
                // is parsed and pushed into the state, recomposing the screen.
                once<String>("select_university") {
                    tempValue.value = Gson().fromJson(it, University::class.java)
                }
                GraduateScreen(tempValue.value)
            }
        }
    }
}

/*
 * Shows AddAuthV2Screen in a ComposeView in place of the binding layout. The chosen University
 * lives in Compose state, and a JSON result delivered under "select_university" is parsed with
 * Gson and replaces it, which recomposes the screen with the new school.
 */
package com.quabevel.stickee.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.databinding.FragmentAuthAddV2AuthBinding
import com.quabevel.stickee.mvvm.vm.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AddAuthV2Fragment : Hilt_AddAuthV2Fragment<AuthViewModel, FragmentAuthAddV2AuthBinding>() {
    /**
     * Read on first access; requireArguments throws when no arguments were set, and a missing key
     * gives an empty string.
     */
    private val accountId by lazy { requireArguments().getString("accountId", "") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return requireContext().let {
            ComposeView(it).apply {
                setContent {
                    val select = remember { mutableStateOf(University()) }
                    // remember keeps one lambda across recompositions, so once always gets the
                    // same callback.
                    val onSelect: (String) -> Unit = remember {
                        { name: String ->
                            select.value = Gson().fromJson(name, University::class.java)
                        }
                    }
                    this@AddAuthV2Fragment.once("select_university", onSelect)

                    AddAuthV2Screen(select.value)
                }
            }
        }
    }
}

package com.quabevel.stickee.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.dortarix.basejetpack.base.fragment.BaseFragment
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.quabevel.stickee.bean.University

class NewStudentCertificationFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val universityState = remember { mutableStateOf(University()) }
                val university by universityState
                once("select_university") { result: String ->
                    universityState.value = Gson().fromJson(result, University::class.java)
                }
                NewStudentScreen(university)
            }
        }
    }

}

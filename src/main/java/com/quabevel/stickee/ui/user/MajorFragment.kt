/*
 * Edits a user's major, made of a category picked in a ProfessionalDialog wheel and a free-text
 * name capped at GlobalConfig.LIMIT_MAJOR characters. The user's choices collect in the params
 * map, which both the dialog's confirm callback and the confirm button write. The submit argument
 * decides how the screen ends. When it is true, params are saved through UserViewModel.editUser
 * and the screen closes when editUserResult fires. When it is false, the old UserInfo is loaded
 * from the oldValue argument, and confirm emits params on the user_info event and navigates up.
 */
package com.quabevel.stickee.ui.user

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.emit
import com.quabevel.stickee.ext.toastError
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.databinding.FragmentMajorBinding
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.UserViewModel
import com.quabevel.stickee.ui.dialog.ProfessionalDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class MajorFragment : Hilt_MajorFragment<UserViewModel, FragmentMajorBinding>() {

    /**
     * Built once on the first tap; its confirm stores the chosen id in params and shows the chosen
     * name, without touching userInfoResult.
     */
    val wheelDialog by lazy {
        XPopup.Builder(requireContext())
            .autoOpenSoftInput(false)
            .asCustom(
                ProfessionalDialog(requireContext()).apply {
                    confirm = {
                        params["professionalId"] = it.id
                        mBinding.tvMajorType.text = it.name
                    }
                }
            ) as ProfessionalDialog
    }

    /**
     * Holds only what the user changed: professionalId after a wheel pick, and professionalName on
     * confirm.
     */
    private val params = HashMap<String, Any>()

    internal val limit = GlobalConfig.LIMIT_MAJOR

    private val submit by lazy { requireArguments().getBoolean("submit", false) }

    override fun initialize() {
        mBinding.apply {
            btnCancel.click { navigateUp() }
            btnConfirm.click {
                // Confirm does nothing until userInfoResult has a value. A category must exist
                // either on the loaded user or from the wheel, and the name must be non-empty.
                // When the existing category is kept, params carries only professionalName.
                val userInfo = mViewModel.userInfoResult.value ?: return@click
                if (userInfo.professionalId == null && params["professionalId"] == null) {
                    return@click toastError("请选择专业类别")
                }
                val inputValue = etInput.text.toString()
                if (inputValue.isEmpty()) {
                    return@click toastError("请填写专业名称")
                }
                params["professionalName"] = inputValue
                if (submit) {
                    mViewModel.editUser(params)
                } else {
                    emit("user_info", params)
                    navigateUp()
                }
            }
            llMajorType.click {
                val professionalList = mViewModel.professionalListResult.value ?: return@click
                // The wheel preselects this visit's pick, otherwise the user's stored id,
                // otherwise an empty string.
                val selectId = params["professionalId"] as? String ?: ""
                val currentLocationId =
                    selectId.ifEmpty { mViewModel.userInfoResult.value?.professionalId ?: "" }
                wheelDialog.show()
                wheelDialog.setData(professionalList, currentLocationId)
            }
            // The length filter also trims text set by the userInfo observer, and each change
            // rewrites the counter; for example, 5 typed characters show 5/ followed by limit.
            etInput.filters = arrayOf(InputFilter.LengthFilter(limit))
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mBinding.tvTextCount.text = "${s?.length ?: 0}/$limit"
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            if (!submit) {
                // Without submit, the caller passes the current user as JSON, defaulting to {};
                // postValue delivers it to the observers later on the main thread.
                val oldValue = requireArguments().getString("oldValue", "{}")
                val userInfo = Gson().fromJson(oldValue, UserInfo::class.java)
                mViewModel.userInfoResult.postValue(userInfo)
            }
            // Requested in both modes, with the submit flag handed straight to the view model.
            mViewModel.queryProfessional(submit)
        }
    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this) {
            mBinding.etInput.setText(it.professionalName ?: "")
        }
        mViewModel.professionalListResult.observe(this) { list ->
            val info = mViewModel.userInfoResult.value ?: return@observe
            // The category label is set only if userInfo is already present when the list arrives;
            // if the stored id matches no entry, the label is set to null.
            mBinding.tvMajorType.text = list.find { it.id ==info.professionalId}?.name
        }
        mViewModel.editUserResult.observe(this) {
            // Any editUser result closes the screen.
            navigateUp()
        }
    }
}

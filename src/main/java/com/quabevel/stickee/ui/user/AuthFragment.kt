/*
 * Presents an identity-verification form where the user picks a university, types a major, picks a
 * school year from a wheel dialog and chooses one image, then hands them to AuthViewModel.submit.
 * The mutable params map is the shared state: the university result callback, the wheel dialog's
 * confirm, the confirm button and the user-info observer all write into it, and submit reads it.
 * initialize wires the views and only then calls query. startObserver shows the result group or
 * the form group depending on whether getIdentityAuthResult holds a value, and a submit result is
 * emitted under "submit_user_auth" before navigating back.
 */
package com.quabevel.stickee.ui.user

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.bean.schoolYearStr
import com.quabevel.stickee.bean.statusColor
import com.quabevel.stickee.bean.statusRes
import com.quabevel.stickee.bean.statusStr
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.databinding.FragmentAuthBinding
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.ext.requestCamera
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.AuthViewModel
import com.quabevel.stickee.ui.dialog.WheelDialog
import com.quabevel.stickee.utils.GlideEngine
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class AuthFragment
    : Hilt_AuthFragment<AuthViewModel, FragmentAuthBinding>() {

    // The one image picked in openAlbum; it stays null until a pick succeeds, and the confirm
    // button refuses to submit while it is null.
    private var localMedia: LocalMedia? = null

    // Built lazily on the first grade tap, so requireContext runs only once the fragment is
    // attached; confirm stores the picked item's value under "schoolYear" and shows its label.
    val wheelDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(WheelDialog(requireContext()).apply {
                confirm = {
                    params["schoolYear"] = it.value
                    mBinding.tvGrade.text = it.label
                }
            }) as WheelDialog
    }

    // Values are read back with as? String, so anything under universityId, professionalName or
    // schoolYear that is not a String counts as missing in the confirm checks.
    private val params = HashMap<String, Any>()

    internal val limit = GlobalConfig.LIMIT_MAJOR

    override fun initialize() {
        // The university arrives as a JSON string under "select_university" and is parsed with
        // Gson; only its id goes into params, while enName is just displayed.
        once<String>("select_university") {
            val data = Gson().fromJson(it, University::class.java)
            params["universityId"] = data.id
            mBinding.tvUniversity.text = data.enName
        }
        mBinding.llSelectUniversity.click {
            navigate(
                R.id.action_global_to_uni_fragment,
                bundleOf("isForce" to false, "type" to "submit")
            )
        }
        mBinding.llMajorType.click {

        }

        // The LengthFilter caps the major at limit characters, so the counter below can never show
        // more than limit over limit.
        mBinding.etMajor.filters = arrayOf(InputFilter.LengthFilter(limit))
        mBinding.etMajor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Null text counts as zero, so with 12 characters typed the counter shows 12, a
                // slash, then limit.
                mBinding.tvTextCount.text = "${s?.length ?: 0}/$limit"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        mBinding.llGrade.click {
            wheelDialog.show()
            // The dialog is shown before setData. The current schoolYear, or an empty string when
            // none is stored, is passed along with the cached school-year list.
            val cacheList = DictCache.read(DictType.SCHOOL_YEAR.value)
            val schoolYear = params["schoolYear"] as? String
            wheelDialog.setData(
                cacheList,
                schoolYear ?: ""
            )
        }

        mBinding.clUpload.click {
            // openAlbum runs only through requestCamera's callback.
            requestCamera { openAlbum() }
        }

        mBinding.btnConfirm.click {
            // The property is copied into a local so the null check smart-casts and the same
            // non-null media is passed to submit.
            val localMedia = localMedia
            if (localMedia != null) {
                // The major is copied from the field at tap time, so the check below sees the
                // current text. The checks run in the order university, major, grade, and the
                // first missing one shows a toast and stops the submit.
                params["professionalName"] = mBinding.etMajor.text.toString()
                if ((params["universityId"] as? String).isNullOrEmpty()) {
                    toastError("还未选择学校")
                    return@click
                }
                if ((params["professionalName"] as? String).isNullOrEmpty()) {
                    toastError("还未填写专业")
                    return@click
                }
                if ((params["schoolYear"] as? String).isNullOrEmpty()) {
                    toastError("还未选择年级")
                    return@click
                }
                mViewModel.submit(params, localMedia)
            } else {
                toastError("还未上传offer或学生证")
            }
        }

        mBinding.btnResubmit.click {
            // Posting null sends the observer into its else branch, which hides the result group
            // and shows the form again.
            mViewModel.getIdentityAuthResult.postValue(null)
        }

        mViewModel.query()
    }

    override fun startObserver() {
        // A non-null result shows the resubmit group, with the status image, text and colour
        // derived from the result.
        mViewModel.getIdentityAuthResult.observe(this) {
            if (it != null) {
                mBinding.groupResubmit.applyGone(false)
                mBinding.groupVerify.applyGone()
                mBinding.ivSchool.loadImage(it.universityLogo)
                mBinding.tvSchool.text = it.universityEnName
                mBinding.tvMajor.text = it.professionalName
                mBinding.tvGradeResult.text = it.schoolYearStr
                mBinding.ivStatus.setImageResource(it.statusRes)
                mBinding.tvStatus.text = it.statusStr
                mBinding.tvStatus.setTextColor(
                    getColor(it.statusColor)
                )
            } else {
                mBinding.groupResubmit.applyGone()
                mBinding.groupVerify.applyGone(false)
            }
            // This replaces the user-info observer every time the result changes, and it
            // overwrites the form fields and params; null user fields become "".
            mViewModel.userInfoResult.removeObservers(this)
            mViewModel.userInfoResult.observe(this) { userInfo ->
                mBinding.tvUniversity.text = userInfo.universityEnName
                mBinding.etMajor.setText(userInfo.professionalName)
                mBinding.tvGrade.text = userInfo.schoolYearStr
                // Because null user fields become "", the confirm checks later report those fields
                // as missing.
                params.putAll(hashMapOf(
                    "universityId" to (userInfo.universityId ?: ""),
                    "professionalName" to (userInfo.professionalName ?: ""),
                    "schoolYear" to (userInfo.schoolYear ?: "")
                ))
            }
        }

        mViewModel.submitResult.observe(this) {
            // The result is emitted before navigateUp, so listeners get it as this screen closes.
            emit("submit_user_auth", it)
            navigateUp()
        }
    }

    private fun openAlbum() {
        PictureSelector.create(requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(true)
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Only the first item is used; a null or empty list keeps the previous selection.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result != null) {
                        val media = result.firstOrNull()
                        if (media != null) {
                            localMedia = media
                            mBinding.ivImage.loadImage(localMedia?.realPath)
                        }
                    }
                }

                override fun onCancel() {

                }
            })
    }

}

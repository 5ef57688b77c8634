/*
 * Shows the signed-in user's profile and saves each edited field right away through UserViewModel.
 * Edits from the pickers, the avatar crop-and-upload flow and results returned by other screens
 * through once(...) all go into the shared params map, and mergeUserInfo sends that whole map to
 * editUser. userInfoResult fills every label on screen and is fetched at setup and again on each
 * resume. The avatar path runs from the album to the crop screen, then uploadAvatar, then the
 * uploadResult observer, and finally into params and editUser.
 */
package com.quabevel.stickee.ui.user

import android.graphics.Color
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.once
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.AuthStatus
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.bean.genderRes
import com.quabevel.stickee.bean.genderStr
import com.quabevel.stickee.bean.isAuthPass
import com.quabevel.stickee.bean.isHideGender
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentEditInfoBinding
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.requestCamera
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.mvvm.vm.UserViewModel
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.GenderDialog
import com.quabevel.stickee.ui.dialog.WheelDialog
import com.quabevel.stickee.utils.GlideEngine
import com.yalantis.ucrop.UCrop
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseVMFragment::class)
class EditInfoFragment : Hilt_EditInfoFragment<UserViewModel, FragmentEditInfoBinding>() {
    /**
     * Gender picker; confirming writes the chosen value under "gender" and saves immediately.
     */
    private val genderDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(GenderDialog(requireContext()).apply {
                confirm = {
                    params.putAll(hashMapOf("gender" to it.value))
                    mergeUserInfo()
                }
            }) as GenderDialog
    }

    /**
     * One wheel picker is shared by constellation, MBTI and school year, so the params key comes
     * from the confirmed item's type. For example, an item whose type equals DictType.MBTI.value
     * is stored under "mbti".
     */
    val wheelDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(WheelDialog(requireContext()).apply {
                confirm = {
                    params.putAll(
                        hashMapOf(
                            when (it.type) {
                                DictType.CONSTELLATION.value -> "constellation"
                                DictType.MBTI.value -> "mbti"
                                DictType.SCHOOL_YEAR.value -> "schoolYear"
                                else -> ""
                            } to it.value
                        )
                    )
                    mergeUserInfo()
                }
            }) as WheelDialog
    }

    private val exitDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(CommonDialog(requireContext()).apply {
                contentText = getString(R.string.dialog_content_exit_edit_user)
                cancelText = getString(R.string.no)
                confirmText = getString(R.string.yes)
                confirm = {
                    navigateUp()
                }
            }) as CommonDialog
    }

    /**
     * Defaults to false when the caller passes no "isNew" argument.
     */
    private val isNew by lazy {
        requireArguments().getBoolean("isNew", false)
    }

    /**
     * Holds pending changes keyed by server field name. Nothing ever removes entries, so each save
     * resends every field changed during this visit along with the newest one.
     */
    private val params = hashMapOf<String, Any>()

    /**
     * Crop screen has a circular dimmed overlay with no frame, grid or bottom controls; together
     * with the 1:1 ratio set in openAlbum, the user previews a round avatar.
     */
    private val cropOption by lazy {
        UCrop.Options().apply {
            setHideBottomControls(true)
            setCircleDimmedLayer(true)
            setShowCropFrame(false)
            setShowCropGrid(false)
            setToolbarTitle(getString(R.string.title_edit_avatar))
            setStatusBarColor(Color.parseColor("#4d4d4d"))
            setToolbarColor(Color.parseColor("#4d4d4d"))
            setToolbarWidgetColor(Color.parseColor("#ffffff"))
        }
    }

    override fun initialize() {
        // Registered with this fragment as lifecycle owner, so the back handler is dropped when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateUp()
                }
            }
        )
        // The university picker returns JSON. The parsed object is kept on tvSchool's tag, and its
        // id, names and logo are saved together.
        once<String>("select_university") {
            val obj = Gson().fromJson(it, University::class.java)
            mBinding.tvSchool.tag = obj
            params.putAll(
                hashMapOf(
                    "universityId" to obj.id,
                    "universityName" to obj.name,
                    "universityEnName" to obj.enName,
                    "universityLogo" to obj.logo,
                )
            )
            mergeUserInfo()
        }
        // A map of already-keyed fields sent back by another screen is merged unchanged and saved.
        once<Map<String, Any>>("user_info") {
            params.putAll(it)
            mergeUserInfo()
        }
        once("submit_user_auth") {
            //提交认证后状态直接改为审核中
            mViewModel.userInfoResult.value?.apply {
                authStatus = AuthStatus.REVIEW.value
                // Posting the same modified object re-runs the userInfoResult observer, so the
                // verification row updates without a refetch.
                mViewModel.userInfoResult.postValue(this)
            }
        }
        if (isNew) {
            mBinding.mAppBarLayout.onBack = {
                navigateUp()
            }
        } else {
            mBinding.mAppBarLayout.onBack = {
                navigateUp()
            }
        }

        // Camera permission is requested first, and the album opens only from the permission
        // callback.
        mBinding.ivAvatar.click {
            requestCamera {
                openAlbum()
            }
        }
        // Rows that depend on the profile do nothing until userInfoResult holds a value; the
        // current nickname goes along as "oldValue".
        mBinding.llNickname.click {
            mViewModel.userInfoResult.value?.let {
                navigate(
                    R.id.action_edit_info_fragment_to_nickname_fragment,
                    bundleOf("oldValue" to it.nickName)
                )
            }
        }
        mBinding.llSignature.click {
            mViewModel.userInfoResult.value?.let {
                navigate(
                    R.id.action_global_to_signature_fragment,
                    bundleOf("oldValue" to it.signature)
                )
            }
        }
        // Opens the picker with the profile's current gender preselected.
        mBinding.llGender.click {
            mViewModel.userInfoResult.value?.let {
                genderDialog.show()
                genderDialog.setSelectedValue(it.gender)
            }
        }
        // A missing constellation is passed as an empty string rather than null.
        mBinding.llConstellation.click {
            mViewModel.userInfoResult.value?.let {
                wheelDialog.show()
                wheelDialog.setData(
                    DictCache.read(DictType.CONSTELLATION.value),
                    it.constellation ?: ""
                )
            }
        }
        mBinding.llMbti.click {
            mViewModel.userInfoResult.value?.let {
                wheelDialog.show()
                wheelDialog.setData(DictCache.read(DictType.MBTI.value), it.mbti ?: "")
            }
        }
        // The school picker opens even before the profile loads. Once verification passes, the
        // observer replaces this handler with an empty one.
        mBinding.llSchool.click {
            navigate(
                R.id.action_global_to_uni_fragment,
                bundleOf("isForce" to false,"type" to "submit")
            )
        }
        // The major screen receives the whole profile serialised to JSON, not just the major
        // field.
        mBinding.llMajor.click {
            mViewModel.userInfoResult.value?.let {
                navigate(
                    R.id.action_edit_info_fragment_to_major_fragment,
                    bundleOf("oldValue" to it.bean2Json())
                )
            }
        }
        mBinding.llGrade.click {
            mViewModel.userInfoResult.value?.let {
                wheelDialog.show()
                wheelDialog.setData(DictCache.read(DictType.SCHOOL_YEAR.value), it.schoolYear ?: "")
            }
        }
        mBinding.llVerify.click {
            navigate(R.id.action_global_to_my_auth_v2_fragment)
        }
        mBinding.myAuth.click {
            navigate(R.id.action_global_to_my_auth_v2_fragment)
        }
        // A nickname must exist either in pending params or on the loaded profile. For example,
        // with params empty and a profile nickName of "Ann", the check passes, and because params
        // is empty the screen just navigates up.
        mBinding.btnSubmit.click {
            if ((params["nickName"] as? String).isNullOrEmpty() && mViewModel.userInfoResult.value?.nickName.isNullOrEmpty()) {
                toastError("还未填写昵称")
                return@click
            }
            if (params.isNotEmpty()) {
                mViewModel.editUser(params)
            } else {
                navigateUp()
            }
        }


        //邀请码
        if (GlobalCache.userInfo.invitationCode.isNullOrEmpty()) {
            // The invitation code comes from GlobalCache rather than userInfoResult, so this label
            // is set only once per setup. The arrow appears only when no code is bound.
            mBinding.invitationCodeRight.text =""
            mBinding.invitationCodeRightIcon.setVisible(true)
        } else {
            mBinding.invitationCodeRight.text = GlobalCache.userInfo.invitationCode
            mBinding.invitationCodeRightIcon.setVisible(false)
        }
        mBinding.invitationCode.click {
            // Tapping opens the bottom sheet for entering a code only while none is bound;
            // otherwise the tap is ignored.
            if (GlobalCache.userInfo.invitationCode.isNullOrEmpty()) {
                CustomDialog.build()
                    .setCustomView(InvitationDialogBinder(mBinding,R.layout.remeber_bottom1))
                    .setMaskColor(Color.parseColor("#4D000000")).show()
            }
        }
        // Initial profile fetch; results reach the screen only through the observer registered in
        // startObserver.
        mViewModel.getUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume so values changed on pushed screens show when the user
        // returns.
        mViewModel.getUserInfo()
    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this) {
            //如果没绑定大学，填写默认大学信息
            if (it.universityId.isNullOrEmpty()) {
                val university = GlobalCache.university
                params.putAll(
                    hashMapOf(
                        "universityId" to university.id,
                        "universityName" to university.name,
                        "universityEnName" to university.enName,
                        "universityLogo" to university.logo,
                    )
                )
                it.universityId = university.id
                it.universityName = university.name
                it.universityEnName = university.enName
                it.universityLogo = university.logo
            }

            // Falls back to the edit-avatar placeholder image when no avatar is set.
            mBinding.ivAvatar.loadAvatar(it.avatar, R.mipmap.img_edit_info_avatar)
            mBinding.tvNickname.text = it.nickName
            mBinding.tvSignature.text = it.signature
            mBinding.tvGender.text = it.genderStr
            // When gender is hidden, the label is disabled and the gender icon is removed from
            // layout.
            mBinding.tvGender.isEnabled = !it.isHideGender
            mBinding.ivGender.setImageResource(it.genderRes)
            mBinding.ivGender.applyGone(it.isHideGender)
            mBinding.tvSchool.text = it.universityEnName
            // After verification passes, the school arrow is hidden and the row's click becomes a
            // no-op. Nothing here restores the handler if the status later changes.
            if (it.isAuthPass) {
                mBinding.schoolEnter.visibility = View.INVISIBLE
                mBinding.llSchool.click {}
            }
            mBinding.tvMajor.text = it.professionalName
            // Labels are found by matching the stored value against cached dictionary entries.
            // With no match, firstOrNull gives null and the TextView shows empty text.
            mBinding.tvConstellation.text =
                DictCache.read(DictType.CONSTELLATION.value)
                    .firstOrNull { data -> data.value == it.constellation }?.label
            mBinding.tvMbti.text =
                DictCache.read(DictType.MBTI.value).firstOrNull { data -> data.value == it.mbti }?.label
            mBinding.tvGrade.text =
                DictCache.read(DictType.SCHOOL_YEAR.value)
                    .firstOrNull { data -> data.value == it.schoolYear }?.label
            // llVerify is hidden in both branches; only the warning icon, the status texts and the
            // myAuthRight arrow differ.
            if (!it.isAuthPass) {
                mBinding.llVerify.setVisible(false)
                mBinding.ivStatus.setImageResource(R.mipmap.ic_warning)
                mBinding.tvStatus.setText(R.string.label_verify_user)
                mBinding.tvStatusLabel.setText(R.string.btn_verify)
                mBinding.myAuthRight.setVisible(true)
            } else {
                mBinding.llVerify.setVisible(false)
                mBinding.myAuthRight.setVisible(false)
            }
        }
        mViewModel.uploadResult.observe(this) {
            // The upload result is a field map that is merged into params and saved, which
            // completes the avatar change.
            params.putAll(it)
            mergeUserInfo()
        }
        mViewModel.editUserResult.observe(this) {
        }
    }

    /**
     * Always sends the full accumulated map, not just the latest change.
     */
    private fun mergeUserInfo() {
        mViewModel.editUser(params)
    }

    private fun openAlbum() {
        // Allows one image, shows a camera tile in the gallery, and crops to a square of at most
        // 1500 by 1500 pixels before the result callback runs.
        PictureSelector.create(requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(true)
            .setMaxSelectNum(1)
            .setCropEngine { fragment, srcUri, destinationUri, dataSource, requestCode ->
                UCrop.of(srcUri, destinationUri, dataSource)
                    .withOptions(cropOption)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(1500, 1500)
                    .start(fragment.requireContext(), fragment, requestCode)
            }.forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Only the first selected item is uploaded; a null or empty result does
                    // nothing.
                    result?.firstOrNull()?.let {
                        mViewModel.uploadAvatar(it)
                    }
                }

                // Cancelling leaves params and the profile untouched.
                override fun onCancel() {
                }
            })
    }
}

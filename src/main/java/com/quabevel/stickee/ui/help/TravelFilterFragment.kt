/*
 * Builds a filter screen for travel search and gathers the choices into one shared `params` map
 * that is turned into JSON on confirm. The university arrives as a one-shot JSON result after
 * navigating to the picker, while major and grade come from lazily built popup dialogs whose
 * confirm callbacks write into `params`. Gender, constellation and MBTI choices are toggle buttons
 * whose highlighted state is read only when confirm is pressed. Reset runs once during
 * `initialize` to seed defaults, so the dialogs and the confirm button always find their keys
 * present.
 */
package com.quabevel.stickee.ui.help

import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import com.chad.library.adapter4.util.getItemView
import com.dortarix.basejetpack.base.fragment.BaseVmVbFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentTravelFilterBinding
import com.quabevel.stickee.ext.isGradient
import com.quabevel.stickee.ext.setGradient
import com.quabevel.stickee.mvvm.vm.UserViewModel
import com.quabevel.stickee.ui.dialog.ProfessionalDialog
import com.quabevel.stickee.ui.dialog.WheelDialog
import com.quabevel.stickee.widget.GradientTextView
import dagger.hilt.android.AndroidEntryPoint

/**
 * @description 旅行过滤
 */
@AndroidEntryPoint(BaseVmVbFragment::class)
class TravelFilterFragment :
    Hilt_TravelFilterFragment<UserViewModel, FragmentTravelFilterBinding>() {
    /**
     * Filter keys sent to the search screen; `universityId` holds a single value, and every other
     * key holds a list.
     */
    private val params = HashMap<String, Any>()

    override fun initialize() = with(mBinding) {
        // Receives the chosen `University` as a JSON string from the picker opened below,
        // replacing the default set by reset.
        once<String>("select_university") {
            val university = Gson().fromJson(it, University::class.java)
            params["universityId"] = university.id
            tvUniversity.text = university.name
        }

        llSelectUniversity.click { navigate(R.id.action_global_to_uni_fragment, bundleOf("isForce" to false, "type" to "submit")) }
        llSelectMajor.click {
            // The dialog opens only after `queryProfessional` (called at the end of `initialize`)
            // has filled the list; the current major preselects, else an empty string.
            mViewModel.professionalListResult.value?.let {
                majorDialog.show()
                majorDialog.setData(it, (params["professionalIds"] as? MutableList<*>)?.firstOrNull()?.toString() ?: "")
            }
        }
        llSelectGrade.click {
            gradeDialog.show()
            // Preselects the first stored school year, or an empty string when the list set by
            // reset is still empty.
            gradeDialog.setData(DictCache.read(DictType.SCHOOL_YEAR.value), (params["schoolYears"] as? MutableList<*>)?.firstOrNull()?.toString() ?: "")
        }

        // 性别创建
        DictCache.read(DictType.GENDER.value).filter { it.value != "0" }.toMutableList().apply {
            // Two label-less entries are appended here; `createButton` hides any button whose
            // label is empty.
            add(Dict())
            add(Dict())
        }.forEach { flGender.createButton(it) }
        // 星座创建
        DictCache.read(DictType.CONSTELLATION.value).forEach { flConstellation.createButton(it) }
        // MBTI
        DictCache.read(DictType.MBTI.value).forEach { flMbti.createButton(it) }

        btnReset.click {
            val university = GlobalCache.university
            tvUniversity.text = university.name
            tvMajor.text = getString(R.string.major_all)
            tvGrade.text = getString(R.string.grade_all)

            // The casts rely on every child being a `ShapeFrameLayout`, which holds because
            // `createButton` adds all of them.
            flGender.forEach { (it as ShapeFrameLayout).setGradient(false) }
            flConstellation.forEach { (it as ShapeFrameLayout).setGradient(false) }
            flMbti.forEach { (it as ShapeFrameLayout).setGradient(false) }

            // `clear` also drops `genders`, `constellations` and `mbtis`; only the three keys
            // below come back.
            params.clear()
            params.putAll(
                hashMapOf(
                    "universityId" to university.id,
                    "professionalIds" to arrayListOf<Any>(),
                    "schoolYears" to arrayListOf<Any>()
                )
            )
        }
        // Running reset once at startup fills `universityId` from `GlobalCache` and seeds the
        // empty lists before any dialog reads them.
        btnReset.performClick()

        // 确定搜索
        btnConfirm.click {
            val genders = arrayListOf<Any?>()
            flGender.forEach {
                // Only highlighted buttons count; each button carries its `Dict` as its tag, so
                // its `value` is collected.
                if (it is ShapeFrameLayout && it.isGradient()) {
                    genders.add((it.tag as Dict).value)
                }
            }
            val constellations = arrayListOf<Any?>()
            flConstellation.forEach {
                if (it is ShapeFrameLayout && it.isGradient()) {
                    constellations.add((it.tag as Dict).value)
                }
            }
            val mbtis = arrayListOf<Any?>()
            flMbti.forEach {
                if (it is ShapeFrameLayout && it.isGradient()) {
                    mbtis.add((it.tag as Dict).value)
                }
            }

            // `putAll` overwrites the lists from any earlier confirm, so each search reflects only
            // the current highlights.
            params.putAll(
                hashMapOf(
                    "genders" to genders,
                    "constellations" to constellations,
                    "mbtis" to mbtis
                )
            )

            // The whole map, university and dialog choices included, goes to the search screen as
            // one JSON string.
            navigate(R.id.action_travel_filter_fragment_to_travel_search_fragment, bundleOf("params" to params.bean2Json()))

        }

        mViewModel.queryProfessional()
    }

    override fun startObserver() {}

    private fun ViewGroup.createButton(data: Dict) {
        val layout = getItemView(R.layout.layout_button_gradient) as ShapeFrameLayout
        val tvContent = layout.findViewById<GradientTextView>(R.id.tv_content)
        tvContent.text = data.label
        layout.tag = data
        layout.setGradient(false)
        layout.click(50) {
            // The text view's `isEnabled` flag is read as the current state, and the toggle sets
            // the opposite.
            layout.setGradient(!tvContent.isEnabled)
        }

        // Hide placeholder items that have no label
        if (TextUtils.isEmpty(data.label)) layout.applyVisible(false)
        this.addView(layout)
    }


    /**
     * Built once on first use; confirm stores the chosen major's id as a one-element list and
     * shows its name.
     */
    val majorDialog by lazy {
        XPopup.Builder(requireContext())
            .autoOpenSoftInput(false)
            .asCustom(ProfessionalDialog(requireContext()).apply {
                confirm = {
                    params["professionalIds"] = mutableListOf(it.id)
                    mBinding.tvMajor.text = it.name
                }
            }) as ProfessionalDialog
    }
    val gradeDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(WheelDialog(requireContext()).apply {
                // Stores the chosen school year's `value` as a one-element list and shows its
                // label in `tvGrade`.
                confirm = {
                    params["schoolYears"] = mutableListOf(it.value)
                    mBinding.tvGrade.text = it.label
                }
            }) as WheelDialog
    }
}

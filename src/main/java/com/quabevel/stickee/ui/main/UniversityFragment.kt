/*
 * Shows a searchable list of universities, filtered by a region column on the left and a city chip
 * row above the list, and returns the chosen university to the previous screen. Region data
 * arrives through regionResult. setParentSelected builds the city list from it and calls
 * setChildSelected, which calls performSearch to request universities. universityResult then
 * rebuilds the ConcatAdapter from the city header, empty and list sections. pPos, cPos and key
 * hold the current region, city and search text for all three steps. With isForce set, back is
 * disabled and no request runs until the guide dialog is confirmed.
 */
package com.quabevel.stickee.ui.main

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.fragment.BaseVMFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.adapter.base.EmptyAdapter
import com.quabevel.stickee.adapter.base.ItemAdapter
import com.quabevel.stickee.bean.Dict
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentUniversityBinding
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.mvvm.vm.UniversityViewModel
import com.quabevel.stickee.ui.dialog.GuideDialog
import com.quabevel.stickee.widget.span.ExClickableSpan
import dagger.hilt.android.AndroidEntryPoint
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import retrofit2.HttpException

@AndroidEntryPoint(BaseVMFragment::class)
class UniversityFragment :
    Hilt_UniversityFragment<UniversityViewModel, FragmentUniversityBinding>() {

    /**
     * Index of the selected chip in mCityAdapter; 0 is the prepended "全部" entry, which makes
     * performSearch fall back to the region id.
     */
    private var cPos: Int = 0
    private var guideDialog: BasePopupView? = null

    /**
     * Defaults to true when the argument is absent, so a screen opened without arguments is
     * forced: back is blocked and the guide dialog is required.
     */
    private val isForce: Boolean by lazy {
        requireArguments().getBoolean("isForce", true)
    }

    private val type: String by lazy {
        // Defaults to "local"; only the exact value "local" makes isLocal true.
        requireArguments().getString("type", "local")
    }

    private val isLocal: Boolean by lazy {
        TextUtils.equals(type, "local")
    }

    /**
     * Held only in memory and set only by the guide dialog's confirm, so a new fragment instance
     * asks again.
     */
    private var isAgreeGuide = false

    /**
     * Current search text, updated on every edit and passed to getUniversityList by performSearch.
     */
    private var key: String = ""

    /**
     * 左
     */
    private val mRegionAdapter = object : BaseAdapter<Dict>(R.layout.item_university_region_recycler) {
        // Both labels get the same text; tv_name's elevation is 0 on the row at pPos and 1
        // elsewhere, which is the only difference between selected and unselected rows.
        override fun convert(holder: QuickViewHolder, item: Dict) {
            holder.setText(R.id.tv_name, item.label)
                .setText(R.id.tv_name_selected, item.label)
                .getView<AppCompatTextView>(R.id.tv_name)
                .setElevation(if (holder.bindingAdapterPosition == pPos) 0f else 1f)
        }

        // Payload rebinds from setParentSelected only touch elevation, so the labels are not
        // rebound on a selection change.
        override fun convert(holder: QuickViewHolder, item: Dict, payload: Any) {
            holder.getView<AppCompatTextView>(R.id.tv_name)
                .setElevation(if (holder.bindingAdapterPosition == pPos) 0f else 1f)
        }
    }

    /**
     * 列表
     */
    private val mUniversityAdapter = object : BaseAdapter<University>(R.layout.item_university_recycler) {
        override fun convert(holder: QuickViewHolder, item: University) {
            // The button reads "go" on the local screen and "select" otherwise, though its click
            // handler works the same way in both cases.
            holder.setText(R.id.tv_name_cn, item.name)
                .setText(R.id.tv_name_en, item.enName)
                .setText(R.id.btn_go, if (isLocal) getString(R.string.go) else getString(R.string.select))
                .getView<AppCompatImageView>(R.id.iv_image)
                .loadImage(item.logo)
            holder.setGone(R.id.school_icon, !isLocal)

            // bindingAdapterPosition is relative to this adapter, not to the ConcatAdapter, so the
            // city header and empty section never shift the top-three badges.
            when (holder.bindingAdapterPosition) {
                0 -> {
                    holder.setGone(R.id.icon, false)
                    holder.setImageResource(R.id.icon, R.mipmap.school_1)
                }

                1 -> {
                    holder.setGone(R.id.icon, false)
                    holder.setImageResource(R.id.icon, R.mipmap.school_2)
                }

                2 -> {
                    holder.setGone(R.id.icon, false)
                    holder.setImageResource(R.id.icon, R.mipmap.school_3)
                }

                else -> {
                    // Rows from index 3 onward hide the badge explicitly, because recycled holders
                    // may still carry one.
                    holder.setGone(R.id.icon, true)
                }
            }

            // This call runs after the isLocal-based one and decides school_icon alone: the icon
            // shows only while the first region (pPos 0) is selected.
            holder.setGone(R.id.school_icon, pPos != 0)

            Log.d("TAG", "convert: ${holder.bindingAdapterPosition}  ${item.name}")

            holder.setText(R.id.post_count, item.postCount.toString())
        }
    }

    /**
     * 空框
     */
    private val mEmptyAdapter = EmptyAdapter(R.layout.layout_empty_university)

    /**
     * 城市
     */
    private val mCityItemAdapter = object : ItemAdapter<Any>(R.layout.layout_header_university_city) {
        // The header binds no data of its own; it only attaches mCityAdapter to its nested
        // RecyclerView, once per view.
        override fun convert(holder: QuickViewHolder, item: Any?) {
            val mRvCity = holder.getView<RecyclerView>(R.id.mRvCity)
            if (mRvCity.adapter == null) {
                mRvCity.adapter = mCityAdapter
            }
        }
    }

    /**
     * 筛选
     */
    private val mCityAdapter = object : BaseAdapter<Dict>(R.layout.item_university_city_recycler) {
        override fun convert(holder: QuickViewHolder, item: Dict) {
            // A chip counts as selected when its position equals cPos; the payload overload below
            // refreshes just this flag.
            holder.setText(R.id.tv_label, item.label).setSelected(R.id.tv_label, holder.bindingAdapterPosition == cPos)
        }

        override fun convert(holder: QuickViewHolder, item: Dict, payload: Any) {
            holder.setSelected(R.id.tv_label, holder.bindingAdapterPosition == cPos)
        }
    }

    private var pPos = 0

    /**
     * Starts with only the list section. The city header, empty and error sections are inserted
     * and removed at runtime, and whether mUniversityAdapter is present marks whether the last
     * load succeeded.
     */
    private val mAdapter = ConcatAdapter(
        mUniversityAdapter
    )
    private val mErrorNetAdapter =
        EmptyAdapter(R.layout.layout_status_error_net)
    private val mErrorLoadAdapter =
        EmptyAdapter(R.layout.layout_status_error_load)

    /**
     * Network-level failures (unknown host, refused connection, socket error) show the offline
     * section, and HttpException shows the load-error section. Any other error only reaches the
     * superclass.
     */
    override fun onStateFailed(error: Throwable) {
        if (error is UnknownHostException || error is ConnectException || error is SocketException) {
            //显示断网页面
            mViewModel.loadSuccess()
            // Clears the list before the section swap, so returning to a successful load starts
            // from an empty list.
            mUniversityAdapter.submitList(null)
            mBinding.mRvUni.adapter = mAdapter.apply {
                removeAdapter(mUniversityAdapter)
                removeAdapter(mCityItemAdapter)
                removeAdapter(mEmptyAdapter)
                removeAdapter(mErrorLoadAdapter)
                addAdapter(mErrorNetAdapter)
            }
            // The region column is hidden while an error section is shown and made visible again
            // by universityResult.
            mBinding.mRvRegion.applyGone()
        } else if (error is HttpException) {
            //显示错误页面
            mViewModel.loadSuccess()
            mUniversityAdapter.submitList(null)

            mBinding.mRvUni.adapter = mAdapter.apply {
                removeAdapter(mUniversityAdapter)
                removeAdapter(mCityItemAdapter)
                removeAdapter(mEmptyAdapter)
                removeAdapter(mErrorNetAdapter)
                addAdapter(mErrorLoadAdapter)
            }
            mBinding.mRvRegion.applyGone()
        }
        super.onStateFailed(error)
    }

    override fun initialize() {
        mBinding.run {
            if (isForce) {
                // Forced mode keeps the app bar hidden and blocks back, so leaving requires
                // choosing a university or cancelling the guide dialog.
                disableBack()
            } else {
                mAppBarLayout.applyVisible()
                if (isLocal) {
                    mAppBarLayout.setTitle("")
                } else {
                    groupImage.applyGone()
                    // For the non-local screen the header image is resized to a 375:158
                    // width-to-height ratio after its image group is hidden.
                    ivImage.setLayoutParams((ivImage.layoutParams as? ConstraintLayout.LayoutParams).also { it?.dimensionRatio = "375:158" })
                }
            }

            btnClear.click { etInput.setText("") }

            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    key = text.toString()
                    btnClear.applyVisible(!(text == null || text.isEmpty()))
                    // Typing does not search; a search runs only when the field becomes empty, or
                    // through the keyboard's search action below.
                    if (key.isEmpty()) {
                        performSearch()
                    }
                }

                override fun afterTextChanged(s: android.text.Editable?) {
                }
            })

            etInput.setOnFocusChangeListener { _, hasFocus ->
                clInput.isSelected = hasFocus
            }
            etInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                // Returns true for every editor action, so the keyboard's default handling never
                // runs here.
                true
            }

            // A touch-down outside the focused input clears its focus and hides the keyboard.
            // Returning false lets the touch reach the views underneath.
            root.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if (etInput.isFocused) {
                        val outRect = android.graphics.Rect()
                        etInput.getGlobalVisibleRect(outRect)
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            etInput.clearFocus()
                            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(etInput.windowToken, 0)
                        }
                    }
                }
                false
            }

            mRvRegion.adapter = mRegionAdapter
            mRvUni.adapter = mAdapter
            mCityItemAdapter.setItem(null, null)

            mRegionAdapter.setOnItemClickListener { _, _, position ->
                setParentSelected(position)
            }
            mCityAdapter.setOnItemClickListener { _, _, position ->
                setChildSelected(position)
            }
            // Debounced so that repeated taps cannot emit and navigate up twice. Only the local
            // screen stores the choice in GlobalCache; both modes emit it as JSON under
            // "select_university" before leaving.
            mUniversityAdapter.addOnDebouncedChildClick(R.id.btn_go) { _, _, position ->
                mUniversityAdapter.getItem(position)?.let { university ->
                    if (isLocal) {
                        GlobalCache.saveUniversity(university)
                    }
                    emit("select_university", university.bean2Json())
                    navigateUp()
                }
            }

            mErrorNetAdapter.addOnDebouncedChildClick(R.id.btn_reconnect) { _, _, _ ->
                val intent = Intent(Settings.ACTION_SETTINGS)
                requireContext().startActivity(intent)
            }
            if (!isForce) {
                // In forced mode the first load waits for the guide dialog's confirm instead.
                mViewModel.getRegion()
            }
        }
    }

    /**
     * Runs on every return to the screen. A forced screen without consent reshows the dialog,
     * which onPause dismissed. Otherwise regions reload only if the last load failed, which is
     * when mUniversityAdapter is absent from mAdapter.
     */
    override fun onResume() {
        super.onResume()
        if (isForce && !isAgreeGuide) {
            showGuideDialog()
        } else if (!mAdapter.adapters.contains(mUniversityAdapter)) {
            mViewModel.getRegion()
        }
    }

    override fun startObserver() {
        mViewModel.regionResult.observe(this) { list ->
            mRegionAdapter.submitList(list.filter { it.parentId == "0" || it.parentId == "1" })
            // Every region load resets the selection to the first region, which cascades into a
            // fresh city list and search.
            setParentSelected()
        }
        mViewModel.universityResult.observe(this) { list ->
            mAdapter.apply {
                removeAdapter(mErrorNetAdapter)
                removeAdapter(mErrorLoadAdapter)

                // Re-adds the list section that onStateFailed removed; a normal reload leaves it
                // in place.
                if (!adapters.contains(mUniversityAdapter)) {
                    mAdapter.addAdapter(mUniversityAdapter)
                }
            }
            mBinding.mRvRegion.applyVisible()

            mUniversityAdapter.submitList(list)
            if (mUniversityAdapter.items.isEmpty()) {
                // Puts the empty section first when the list is the only section, and after the
                // city header when one is present. For example, with sections [header, list] it
                // goes to index 1.
                if (mAdapter.adapters.size == 1) {
                    mAdapter.addAdapter(0, mEmptyAdapter)
                } else {
                    mAdapter.addAdapter(1, mEmptyAdapter)
                }
            } else {
                mAdapter.removeAdapter(mEmptyAdapter)
            }
        }
    }

    /**
     * Does nothing if there are no regions or the index has no item. Both the old and new rows are
     * notified with a payload, so only their elevation changes.
     */
    private fun setParentSelected(position: Int = 0) {
        if (mRegionAdapter.items.isEmpty()) return
        mRegionAdapter.getItem(position)?.let { pItem ->
            mRegionAdapter.notifyItemChanged(pPos, "notify_selected")
            pPos = position
            mRegionAdapter.notifyItemChanged(position, "notify_selected")

            mViewModel.regionResult.value?.let { list ->
                mCityAdapter.submitList(list.filter { pItem.id != "1" && it.parentId == pItem.id })
                if (mCityAdapter.items.isNotEmpty()) {
                    // "全部" is added only when real cities exist, so an empty list stays empty and
                    // the header section is removed below.
                    mCityAdapter.add(0, Dict(label = "全部"))
                }
                cPos = 0
                // Resets to "全部" and triggers a search even when there are no cities, in which
                // case the region id is used.
                setChildSelected()

                if (mCityAdapter.items.isEmpty()) {
                    mAdapter.removeAdapter(mCityItemAdapter)
                } else {
                    mAdapter.addAdapter(0, mCityItemAdapter)
                }
            }
        }
    }

    /**
     * An out-of-range index keeps the current chip, but a search still runs.
     */
    private fun setChildSelected(position: Int = 0) {
        if (mCityAdapter.items.isNotEmpty() && mCityAdapter.getItem(position) != null) {
            mCityAdapter.notifyItemChanged(cPos, "notify_selected")
            cPos = position
            mCityAdapter.notifyItemChanged(position, "notify_selected")
        }
        performSearch()
    }

    private fun performSearch() {
        // Example: a region with id "5" and chips ["全部", A, B]. cPos 2 searches with B's id, and
        // cPos 0 searches with "5". A missing item gives "".
        val id = if (cPos != 0) {
            mCityAdapter.getItem(cPos)?.id ?: ""
        } else {
            mRegionAdapter.getItem(pPos)?.id ?: ""
        }
        // In forced mode, searches are dropped until the guide dialog is confirmed.
        if (!isForce || isAgreeGuide) {
            mViewModel.getUniversityList(id, key)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isForce) {
            // Dismissed on pause, for example while an agreement page is open, and shown again by
            // onResume until consent is given.
            guideDialog?.dismiss()
        }
    }

    private fun showGuideDialog() {
        guideDialog =
            XPopup.Builder(requireContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(
                GuideDialog(requireContext()).apply {
                    span1 = ExClickableSpan(getColor(R.color.color_5686FF)) {
                        navigate(
                            R.id.action_uni_fragment_to_html_fragment, bundleOf(
                                "titleId" to R.string.title_user_agreement, "url" to "https://docs.example/agreement/user.html"
                            )
                        )
                    }
                    span2 = ExClickableSpan(getColor(R.color.color_5686FF)) {
                        navigate(
                            R.id.action_uni_fragment_to_html_fragment, bundleOf(
                                "titleId" to R.string.title_privacy_content, "url" to "https://docs.example/agreement/privacy.html"
                            )
                        )
                    }
                    cancel = {
                        // Declining consent finishes the whole activity, not just this fragment.
                        requireActivity().finish()
                    }
                    confirm = {
                        // Sets consent before loading regions, so the searches that follow the
                        // region load are not dropped by performSearch.
                        isAgreeGuide = true
                        mViewModel.getRegion()
                    }
                }).show()
    }
}

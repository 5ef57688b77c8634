/*
 * Runs the screen for writing and publishing a post, keeping the text, images and topics in the
 * shared draft object `GlobalCache.postRelease` as the user edits. `initialize` wires the inputs,
 * rebuilds the view from the draft and adds a fixed set of five topic chips that `resetTopics`
 * later fills by index. Several popup dialogs are created lazily and report back through
 * callbacks. Release goes through `PostViewModel`, and `startObserver` reacts to its results. On
 * leaving, `doSave` either stores the draft as JSON or replaces it with an empty object.
 */
package com.quabevel.stickee.ui.post

import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter4.util.getItemView
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.dortarix.basejetpack.base.fragment.BaseVmBindingFragment
import com.dortarix.basejetpack.ext.bean2Json
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.dp2px
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.popBackStack
import com.kongzue.dialogx.dialogs.CustomDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentPostReleaseBinding
import com.quabevel.stickee.ext.fillZero
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.handler
import com.quabevel.stickee.ext.loadImage
import com.quabevel.stickee.ext.requestCamera
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import com.quabevel.stickee.mvvm.vm.PostViewModel
import com.quabevel.stickee.ui.dialog.BottomGroupDialog
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.DateSelectDialog
import com.quabevel.stickee.ui.dialog.PostTopicDialog
import com.quabevel.stickee.ui.dialog.TimeDialog
import com.quabevel.stickee.ui.dialog.YearMonthDialog
import com.dortarix.basejetpack.utils.DateUtils
import com.quabevel.stickee.utils.GlideEngine
import com.quabevel.stickee.widget.rv.SpacingDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.ArrayList
import java.util.Locale

@AndroidEntryPoint(BaseVmBindingFragment::class)
class PostReleaseFragment : Hilt_PostReleaseFragment<PostViewModel, FragmentPostReleaseBinding>() {

    /**
     * Holds the image grid as `File` items, where an item with an empty path is the trailing "add
     * image" slot; the grid shows at most 9 items.
     */
    private val mAdapter = PostReleaseAdapter(R.layout.item_post_release_image_recycler)

    /**
     * Shown when backing out of a non-empty draft; "no" clears the stored draft and "yes" keeps
     * it, and both then leave the screen.
     */
    private val exitDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(
            CommonDialog(requireContext()).apply {
                cancelText = getString(R.string.no)
                confirmText = getString(R.string.yes)
                contentText = getString(R.string.dialog_content_exit_post_release)
                cancel = {
                    doSave(false)
                    navigateUp()
                }
                confirm = {
                    doSave(true)
                    navigateUp()
                }
            }) as CommonDialog
    }

    private val topicDialog by lazy {
        XPopup.Builder(requireContext()).autoOpenSoftInput(true)
            .asCustom(PostTopicDialog(requireContext()).apply {
                // Searches with the `topic` argument; the matches return through `topicResult`,
                // which `startObserver` passes to `setTopics`.
                searchCall = { mViewModel.searchTopic(topic) }
                selectCall = {
                    addTopic(it)
                }
            }) as PostTopicDialog
    }

    /**
     * Topic picked in the discussion-group dialog; it is only added to the draft topics when
     * Release is pressed.
     */
    private var groupTopic: Topic? = null
    private val groupDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(BottomGroupDialog(requireContext()).apply {
            // The literal label "取消" clears the group choice and restores the default text; any
            // other label becomes a `Topic` with that name.
            call = {
                if (it == "取消") {
                    mBinding.discussionGroupStr.text = "加入讨论组"
                    groupTopic = null
                } else {
                    mBinding.discussionGroupStr.text = it
                    groupTopic = Topic(name = it)
                }
            }
        }) as BottomGroupDialog
    }

    /**
     * Topic passed in the fragment arguments; an empty string means the screen was not opened for
     * a particular topic, which decides where `startObserver` navigates after release.
     */
    private val topic: String by lazy {
        requireArguments().getString("topic", "")
    }

    private val draft = GlobalCache.postRelease
    private val limit = GlobalConfig.LIMIT_POST_CONTENT
    /**
     * Anonymous flag sent with the release: 1 when the anonymous switch is on, 0 otherwise.
     */
    private var isHidePost = 0

    private val dateDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(DateSelectDialog(requireContext()).apply {
            // Picking a year and month header switches to the year-month picker; its `setup` runs
            // 150 ms after `show`.
            select = { year, month ->
                yearMonthDialog.year = year
                yearMonthDialog.month = month
                yearMonthDialog.show()

                handler.postDelayed({
                    yearMonthDialog.setup()
                }, 150L)
            }
            confirm = {
                mBinding.tvDate.text = it
            }
        }) as DateSelectDialog
    }

    private val yearMonthDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(YearMonthDialog(requireContext()).apply {
            // A confirmed year and month goes through `set`, which asks the view model for that
            // month; the `monthCalendarResult` observer then redraws and reshows the date dialog.
            confirm = { year, month ->
                set(year, month)
            }
        }) as YearMonthDialog
    }

    private val timeDialog: TimeDialog by lazy {
        XPopup.Builder(requireContext()).asCustom(TimeDialog(requireContext()).apply {
            confirm = { hour, minute, gap ->
                mBinding.tvHour.text =
                    "${hour.fillZero()}:${minute.fillZero()} $gap"
            }
        }) as TimeDialog
    }

    /**
     * Combines the date and hour labels, such as "2024/03/05" and "09:30 PM", using the
     * English-locale pattern "yyyy/MM/dd hh:mm a", and divides the parsed time value by 1000. Any
     * parse failure, such as a label still holding other text, yields 0.
     */
    private val createAt: Int
        get() {
            return (kotlin.runCatching {
                val time =
                    DateUtils.parse(
                        "yyyy/MM/dd hh:mm a",
                        "${mBinding.tvDate.text} ${mBinding.tvHour.text}",
                        locale = Locale.ENGLISH
                    )
                time.time / 1000
            }.getOrElse { 0L }).toInt()
        }

    override fun initialize() {
        mBinding.apply {
            arrayOf(ivUniversity, ivSwap).click {
                // Operator accounts have a fixed university, so the picker is not opened for them.
                if (GlobalCache.isOpera()) return@click
                navigate(R.id.action_global_to_uni_fragment, bundleOf("isForce" to false, "type" to "local"))
            }

            discussionGroup.click {
                groupDialog.show()
            }

            // An empty draft leaves without a prompt and clears the stored draft; otherwise the
            // user chooses whether to keep it.
            mAppBarLayout.onBack = {
                if (draft.isEmpty()) {
                    doSave(false)
                    navigateUp()
                } else {
                    exitDialog.show()
                }
            }

            btnRelease.click {
                val content = draft.content
                // Drops the empty-path add slot so only real images are uploaded.
                val images = mAdapter.items.filter { it.path.isNotEmpty() }
                val topics = draft.topics
                // The group topic is merged into the draft topics first, but `topics` already
                // refers to that same list, so the group topic is included in the release.
                groupTopic?.let { addTopic(it) }
                mViewModel.release(content, images, topics, createAt, isHidePost)
            }
            // On touch down, the parent is asked not to intercept, so the edit text keeps the
            // gesture and can scroll its own content. Returning false leaves normal text handling
            // in place.
            etContent.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        view?.parent?.requestDisallowInterceptTouchEvent(true)
                    } else if (MotionEvent.ACTION_UP == motionEvent.action) {
                        this@PostReleaseFragment.view?.parent?.requestDisallowInterceptTouchEvent(
                            false
                        )
                    }
                    return false
                }
            })
            etContent.filters = arrayOf(object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Reject the input once the remaining text already reaches the limit
                    if ((dest?.length ?: 0) - dend + dstart >= limit) {
                        toastError("帖子内容字数限制${limit}字！")
                        return ""
                    }
                    // A longer insertion is cut to the room that is left.
                    var keep = limit - ((dest?.length ?: 0) - dend + dstart)
                    if (keep < end - start) {
                        toastError("帖子内容字数限制${limit}字！")
                        // A cut that ends on a high surrogate would split an emoji or other paired
                        // character, so the pair is dropped whole.
                        if (Character.isHighSurrogate(source[start + keep - 1])) keep--
                        return source.subSequence(start, start + keep)
                    }
                    // Null tells the framework to accept the source unchanged.
                    return null
                }
            })
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit is written straight into the shared draft, which is what save,
                    // release and the back check read.
                    draft.content = text.toString()
                    tvCount.text = "${draft.content.length}/$limit"
                    resetReleaseBtn()
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })


            mRecyclerView.addItemDecoration(
                SpacingDecoration.newDecoration()
                    .setPadding(32f.dp2px(), 0, 32f.dp2px(), 0)
                    .setSpacing(14f.dp2px())
            )
            mRecyclerView.adapter = mAdapter
        }

        mBinding.etContent.setText(draft.content)

        mAdapter.submitList(draft.images.map { File(it) })
        // An empty path marks the "add image" slot
        if (mAdapter.items.size < 9) {
            mAdapter.add(File(""))
        }

        resetReleaseBtn()

        // Inserts five hidden chips at indexes 0 to 4, ahead of the existing children;
        // `resetTopics` relies on this order, with the add-topic button at index 5.
        for (i in 0 until 5) {
            mBinding.flTopics.addView(mBinding.flTopics.getItemView(R.layout.layout_button_topic)
                .apply {
                    applyGone()
                    findViewById<View>(R.id.btn_close).click {
                        draft.topics.forEach {
                            Log.e(mTag, it.name)
                        }

                        // The chip's tag holds the `Topic` that `resetTopics` bound to it, so
                        // removal matches by that topic's name.
                        draft.topics.removeIf {
                            it.name == (tag as? Topic)?.name
                        }

                        draft.topics.forEach {
                            Log.e(mTag, it.name)
                        }
                        resetTopics()
                    }
                }, i)
        }

        if (topic.isNotEmpty()) {
            // The argument topic is marked `goneDel`, which pins it first and hides its close
            // button.
            addTopic(Topic(name = topic, goneDel = true))
        } else {
            resetTopics()
        }
        mBinding.btnAddTopic.click {
            topicDialog.show()
        }

        // Only operator accounts see the date and time pickers; they start at the current time,
        // formatted with '#' between date and time so a single format call can be split in two.
        if (GlobalCache.userInfo.isOpera) {
            mBinding.clDateSelect.applyVisible()
            val date =
                DateUtils.format("yyyy/MM/dd#hh:mm a", locale = Locale.ENGLISH).split("#")
            mBinding.tvDate.text = date[0]
            mBinding.tvHour.text = date[1]

            mBinding.tvDate.click {
                val date = mBinding.tvDate.text.toString()
                // The dialog is not shown here; the calendar request ends in the
                // `monthCalendarResult` observer, which shows it.
                dateDialog.setCurrentDate(date)

                // The date text has the form yyyy/MM/dd, so parts 0 and 1 are the year and the
                // month.
                val substring = date.split("/")
                mViewModel.generateMonthCalendar(
                    substring[0].toInt(),
                    substring[1].toInt()
                )
            }

            mBinding.tvHour.click {
                timeDialog.setCurrentTime(mBinding.tvHour.text.toString())
                timeDialog.show()
                handler.postDelayed({
                    timeDialog.setup()
                }, 50L)
            }
        }

        mBinding.anonymousSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (GlobalCache.userInfo.authStatus != 2) {
                toastError("帐号未认证无法匿名")
                compoundButton.isChecked = false
            } else {
                if (isChecked) {
                    // The one-time tip is tracked per account, so each account sees it on its
                    // first switch-on only.
                    val isFirstKey = "${GlobalCache.userInfo.accountId}_isFirstEnterPost"
                    if (SPUtils.getInstance().getBoolean(isFirstKey, true)) {
                        showTip()
                        SPUtils.getInstance().put(isFirstKey, false)
                    }
                    isHidePost = 1
                    mBinding.anonymousImg.setImageResource(R.mipmap.anonymous_enable_str)
                } else {
                    isHidePost = 0
                    mBinding.anonymousImg.setImageResource(R.mipmap.anonymous_unenable_str)
                }
                // Stored per account, but this screen writes the value and does not read it back.
                val key = "${GlobalCache.userInfo.accountId}_AnonymousSwitch"
                SPUtils.getInstance().put(key, isChecked)
            }
        }

        mAdapter.setOnDebouncedItemClick { _, _, position ->
            mAdapter.getItem(position)?.let {
                if (it.path.isEmpty()) {
                    // Only the add slot reacts to taps; the gallery opens after the camera
                    // permission request succeeds.
                    requestCamera {
                        openAlbum()
                    }
                }
            }
        }
        mAdapter.addOnDebouncedChildClick(R.id.btn_delete) { _, _, position ->
            mAdapter.removeAt(position)
            // Restores the add slot after a delete when it is missing. For example, deleting one
            // of 9 images leaves 8 images and no slot, so a slot is appended.
            if (mAdapter.items.lastOrNull()?.path != "" && mAdapter.items.size < 9) {
                mAdapter.add(File(""))
            }
            // The draft keeps only real image paths, never the empty slot.
            draft.images = mAdapter.items.mapNotNull { file -> file.path.takeIf { it.isNotEmpty() } }
                .toMutableList()
            resetReleaseBtn()
        }
    }

    override fun startObserver() {
        mViewModel.topicResult.observe(this) {
            topicDialog.setTopics(it)
        }

        mViewModel.releaseResult.observe(this) {
            // A successful release clears the stored draft.
            doSave(false)
            // With no topic argument, the event goes to the main screen and the back stack is
            // unwound to it; otherwise it returns one step to the screen that opened this one.
            if (topic.isEmpty()) {
                emit(
                    "post_release",
                    topic,
                    destinationId = R.id.main_fragment
                )
                popBackStack(R.id.main_fragment, false)
            } else {
                emit(
                    "post_release",
                    topic
                )
                navigateUp()
            }
        }

        mViewModel.monthCalendarResult.observe(this) {
            dateDialog.setup(it)
            dateDialog.show()
        }
    }

    private fun openAlbum() {
        PictureSelector.create(requireActivity())
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine()).isDisplayCamera(true)
            .setMaxSelectNum(9 + 1 - mAdapter.itemCount)
            .setCompressEngine(PostReleaseCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // New images go just before the add slot at the end.
                    mAdapter.addAll(
                        mAdapter.itemCount - 1,
                        result.map { File(it.compressPath) })
                    // Reaching 10 items means the grid now holds 9 images, so the trailing add
                    // slot is removed.
                    if (mAdapter.items.size > 9) {
                        mAdapter.removeAt(mAdapter.itemCount - 1)
                    }
                    draft.images =
                        mAdapter.items.mapNotNull { file ->
                            file.path.takeIf { it.isNotEmpty() }
                        }
                            .toMutableList()
                    resetReleaseBtn()
                }

                override fun onCancel() {

                }
            })
    }

    private fun resetReleaseBtn() {
        // With no images the grid holds only the add slot, so `itemCount > 1` means at least one
        // image. A full grid of 9 images also passes, because it has no slot.
        val enable = draft.content.isNotEmpty() || mAdapter.itemCount > 1
        mBinding.btnRelease.apply {
            isEnabled = enable
            // A disabled button gets a gradient of color value 0 at both ends.
            shapeHelper.setGradientStartColor(if (enable) getColor(R.color.gradient_start) else 0)
                .setGradientEndColor(if (enable) getColor(R.color.gradient_end) else 0)
                .apply()
        }
    }

    private fun addTopic(topic: Topic) {
        // A non-pinned topic of the same name is removed first, so re-adding it moves it to the
        // end instead of duplicating it.
        draft.topics.removeIf { !it.goneDel && it.name == topic.name }
        if (topic.goneDel) {
            // Pinned topics always go first, which keeps the argument topic at index 0.
            draft.topics.add(0, topic)
        } else {
            draft.topics.firstOrNull()?.let {
                // Skips a topic whose text matches the pinned first topic.
                if (it.goneDel && it.topicStr == topic.topicStr) return
            }
            draft.topics.add(topic)
        }
        resetTopics()
    }

    private fun resetTopics() {
        mBinding.flTopics.run {
            // Binds chip i to draft topic i and hides chips without a topic; the close button is
            // hidden for pinned topics.
            for (i in 0 until 5) {
                val container = getChildAt(i)
                val text = container.findViewById<TextView>(R.id.tv_topic)
                val close = container.findViewById<View>(R.id.btn_close)
                draft.topics.getOrNull(i)?.let {
                    container.apply {
                        applyGone(false)
                        tag = it
                    }
                    text.text = it.topicStr
                    close.applyGone(it.goneDel)
                } ?: let {
                    container.applyGone()
                }
            }
            val btnAddTopic = getChildAt(5)
            // The add-topic button hides once the draft holds exactly `LIMIT_TOPIC_COUNT` topics.
            btnAddTopic.applyGone(draft.topics.size == GlobalConfig.LIMIT_TOPIC_COUNT)
        }
    }

    private fun doSave(save: Boolean) {
        if (save) {
            // Pinned topics come from the navigation argument, so they are dropped before saving
            // instead of being stored in the draft.
            draft.topics.removeIf { it.goneDel }

            val json = draft.bean2Json()
            GlobalCache.savePostRelease(json)
        } else {
            // "{}" is written instead of the draft, which discards it.
            GlobalCache.savePostRelease("{}")
        }
    }

    private fun set(year: Int, month: Int) {
        // Moves the date dialog to the chosen month, then asks the view model for that month's
        // calendar; the observer shows the dialog when the data arrives.
        dateDialog.setYearMonth(year, month)
        mViewModel.generateMonthCalendar(year, month)
    }

    private fun showTip() {
        CustomDialog.build()
            .setCustomView(TipDialogView(R.layout.tips_dialog_right))
            .setAlignBaseViewGravity(mBinding.anonymousSwitch, Gravity.START or Gravity.BOTTOM)
            .setBaseViewMarginRight(-18f.dp2px())
            .setMaskColor(Color.parseColor("#4D000000"))
            .show()
    }

    override fun onResume() {
        super.onResume()
        val uni = GlobalCache.university
        // With no university chosen, the picker opens 500 ms later in forced mode (`isForce`
        // true).
        if (TextUtils.isEmpty(uni.id)) {
            handler.postDelayed({
                navigate(R.id.action_global_to_uni_fragment, bundleOf("isForce" to true, "type" to "local"))
            }, 500)
        } else {
            val userInfo = GlobalCache.userInfo
            when {
                // Operators show the logo from their own profile and cannot swap; other users see
                // the chosen university's logo and the swap icon.
                userInfo.isOpera -> {
                    mBinding.ivUniversity.loadImage(userInfo.universityLogo)
                    mBinding.ivSwap.applyVisible(false)
                }
                else -> {
                    mBinding.ivUniversity.loadImage(uni.logo)
                    mBinding.ivSwap.applyVisible()
                }
            }
        }
    }
}

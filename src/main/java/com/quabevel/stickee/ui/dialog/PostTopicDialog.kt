/*
 * Bottom sheet for picking a topic, either by typing a name or by tapping one of up to three
 * suggestions. Each text change updates topic and restarts a 500 ms timer. When the timer fires,
 * it calls searchCall, and the owner is expected to answer with setTopics. The IME send action and
 * a suggestion tap both pass a Topic to selectCall, clear the input and dismiss.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.widget.shape.SuperTextView
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Topic
import com.quabevel.stickee.databinding.DialogPostTopicBinding
import com.quabevel.stickee.global.GlobalConfig
import java.util.Timer
import java.util.TimerTask

class PostTopicDialog(context: Context) : BottomPopupView(context) {
    private var mBinding: DialogPostTopicBinding? = null
    /**
     * Replaced on every search, because a cancelled Timer cannot schedule again.
     */
    private var timer = Timer()
    /**
     * Kept in step with the input by the text watcher. The IME send action wraps it in a Topic
     * that has only a name.
     */
    var topic = ""

    override fun getImplLayoutId() = R.layout.dialog_post_topic
    override fun onCreate() {
        mBinding = DialogPostTopicBinding.bind(popupImplView)
        val binding = mBinding!!
        binding.etInput.filters = arrayOf(InputFilter.LengthFilter(GlobalConfig.LIMIT_TOPIC_NAME))
        binding.etInput.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEND) {
                selectCall?.invoke(Topic(name = topic))
                binding.etInput.setText("")
                dismiss()
                true
            } else false
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                topic = s.toString()
                performSearch()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // setText notifies the watcher, so a first search fires 500 ms after creation.
        binding.etInput.setText("")
    }


    /**
     * Fills the first three children of llTopics, which must be SuperTextViews or the cast fails.
     * Topics beyond three are ignored. Example: two topics fill slots 0 and 1, and slot 2 is
     * hidden.
     */
    fun setTopics(topics: List<Topic>) {
        mBinding?.let { binding ->
            for (i in 0 until 3) {
                val textView = binding.llTopics.getChildAt(i) as SuperTextView
                val topic = topics.getOrNull(i)
                topic?.let {
                    textView.text = it.name
                    textView.tag = it
                    textView.applyGone(false)
                    // Unlike the IME path, this dismisses before calling selectCall. Clearing the
                    // text also triggers one more search.
                    textView.click { _ ->
                        binding.etInput.setText("")
                        dismiss()
                        selectCall?.invoke(it)
                    }
                } ?: run {
                    textView.applyGone()
                }
            }
        }
    }

    var selectCall: ((Topic) -> Unit)? = null

    /**
     * Takes no argument, so the handler reads the current query from topic.
     */
    var searchCall: (() -> Unit)? = null

    // Debounces searches: only the last input within 500 ms triggers searchCall
    private fun performSearch() {
        timer.cancel()
        timer = Timer()
        // TimerTask runs on the Timer's own background thread, so searchCall is not called on the
        // main thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                searchCall?.invoke()
            }
        }, 500)
    }
}

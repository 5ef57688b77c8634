/*
 * Bottom sheet for writing a post comment or a reply, with the text length capped at
 * GlobalConfig.LIMIT_POST_COMMENT and a one-time tip shown per account. onCreate binds the views,
 * installs the input filters, and wires the send and tip buttons. reset then sets the hint from
 * replyName. Send passes the non-empty text to call but neither clears nor closes the dialog, so
 * the owner is expected to call clearText afterwards.
 */
package com.quabevel.stickee.ui.dialog

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.DialogPostCommentBinding
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.global.GlobalConfig
import android.content.Context

/**
 * 发帖、评论添加弹窗
 */
class PostCommentDialog(context: Context) : BottomPopupView(context) {
    /**
     * Stays null until onCreate, so reset and clearText do nothing if called before the popup is
     * first built.
     */
    private var mBinding: DialogPostCommentBinding? = null
    var replyId = ""
    var replyName = ""
    private val limit = GlobalConfig.LIMIT_POST_COMMENT

    override fun getImplLayoutId() = R.layout.dialog_post_comment

    override fun onCreate() {
        mBinding = DialogPostCommentBinding.bind(popupImplView)
        val binding = mBinding!!
        binding.etInput.filters = arrayOf(
            InputFilter.LengthFilter(limit),
            object : InputFilter {
                override fun filter(
                    source: CharSequence,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int,
                ): CharSequence? {
                    // Counts the characters left after the replaced range is removed. If that
                    // already reaches the limit, a toast is shown and the insert is dropped.
                    // Example with limit 5: five characters and no selection gives 5-0=5, so the
                    // insert is rejected. With two characters selected it gives 5-2=3, so the
                    // change passes on to LengthFilter.
                    if ((dest?.length ?: 0) - (dend - dstart) >= limit) {
                        activity.toastError("帖子评论字数限制${limit}字！")
                        return ""
                    }
                    return null
                }
            }
        )
        // Applies the hint for the replyName set before showing and empties any old input.
        reset()
        binding.btnSend.click {
            val s = binding.etInput.text.toString()
            // Empty input is ignored silently.
            if (s.isNotEmpty()) {
                call?.invoke(s)
            }
        }
        binding.postTips.click {
            binding.postTips.setVisible(false)
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Hidden first so the tip only shows when the stored flag below is still true.
        mBinding?.postTips?.let { it.setVisible(false) }
        // The flag is kept per account and defaults to true. The tip therefore appears on the
        // first show for each account, and the flag is saved as false straight away.
        val key = GlobalCache.userInfo.accountId + "_isFirstPost"
        if (SPUtils.getInstance().getBoolean(key, true)) {
            mBinding?.postTips?.let { it.setVisible(true) }
            SPUtils.getInstance().put(key, false)
        }
    }

    /**
     * Empties the input and closes the sheet, typically after a successful send.
     */
    fun clearText() {
        mBinding?.etInput?.setText("")
        dismiss()
    }

    fun reset() {
        mBinding?.let { binding ->
            if (TextUtils.isEmpty(replyName)) {
                binding.etInput.setHint(R.string.hint_input_comment)
            } else {
                binding.etInput.setHint("回复 ${replyName}")
            }
            binding.etInput.setText("")
        }
    }

    /**
     * Receives the raw, untrimmed comment text when send is tapped.
     */
    var call: ((String) -> Unit)? = null
}

/*
 * Bottom sheet of actions for a post, with one set of rows for the viewer's own post and another
 * for someone else's. onCreate caches the row views and shows the group chosen by isSelf. The row
 * clicks report a numeric code through share or call and then close the sheet. setMy and hideShare
 * adjust visibility after creation and do nothing until onCreate has run.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.view.View
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.BottomPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogPostMoreBinding
import com.quabevel.stickee.ext.setVisible

/**
 * 动态更多选项底部弹窗
 */

class PostMoreDialog(context: Context) : BottomPopupView(context) {
    /**
     * Chooses between the delete row and the dislike/report/shield rows. Set it before the first
     * show, or call setMy afterwards.
     */
    var isSelf = false
    var pos = -1

    /**
     * These views are cached so that setMy and hideShare can change visibility after the binding
     * goes out of scope. All of them are assigned together in onCreate.
     */
    private lateinit var mLlPostDelete: View
    private lateinit var mLlPostDislike: View
    private lateinit var mLlPostReport: View
    private lateinit var mLlPostShield: View
    private lateinit var mLlShareToCircle: View
    private lateinit var mLlShareToFriend: View
    private lateinit var mShareDivider: View

    /**
     * Receives 1 for share to circle and 0 for share to friend.
     */
    var share: ((Int) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_post_more
    }

    fun setMy() {
        // Checking one view is enough, because onCreate assigns all of them at the same point.
        if (::mLlPostDelete.isInitialized) {
            // This toggles in both directions, unlike onCreate, so it handles isSelf changing
            // between shows.
            mLlPostDelete.setVisible(isSelf)
            mLlPostDislike.setVisible(!isSelf)
            mLlPostReport.setVisible(!isSelf)
            mLlPostShield.setVisible(!isSelf)
        }
    }

    fun hideShare() {
        if (::mLlShareToCircle.isInitialized) {
            // Share rows are hidden only for other users' posts. For the viewer's own post this
            // call does nothing.
            if (!isSelf) {
                mLlShareToCircle.setVisible(false)
                mLlShareToFriend.setVisible(false)
                mShareDivider.setVisible(false)
            }
        }
    }

    override fun onCreate() {
        val binding = DialogPostMoreBinding.bind(popupImplView)
        mLlPostDelete = binding.llPostDelete
        mLlPostDislike = binding.llPostDislike
        mLlPostReport = binding.llPostReport
        mLlPostShield = binding.llPostShield
        mLlShareToCircle = binding.llShareToCircle
        mLlShareToFriend = binding.llShareToFriend
        mShareDivider = binding.md1
        // This only makes the matching group visible and never hides the other group. If isSelf
        // changes later, setMy is needed.
        if (isSelf) {
            binding.llPostDelete.applyVisible()
        } else {
            binding.llPostDislike.applyVisible()
            binding.llPostReport.applyVisible()
            binding.llPostShield.applyVisible()
        }

        binding.llShareToCircle.click {
            share?.invoke(1)
            dismiss()
        }

        binding.llShareToFriend.click {
            share?.invoke(0)
            dismiss()
        }

        // The callback runs before dismiss. Codes are 0 delete, 1 dislike, 2 report, 3 shield.
        binding.llPostDelete.click {
            call?.invoke(0)
            dismiss()
        }

        binding.llPostDislike.click {
            call?.invoke(1)
            dismiss()
        }

        binding.llPostReport.click {
            call?.invoke(2)
            dismiss()
        }

        binding.llPostShield.click {
            call?.invoke(3)
            dismiss()
        }

        binding.btnCancel.click {
            dismiss()
        }
    }

    var call: ((Int) -> Unit)? = null
}

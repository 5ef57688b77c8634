/*
 * A centered popup that shows download progress by resizing a bar relative to its constraint
 * parent.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogDownloadBinding

class DownloadDialog(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_download

    private var mBinding: DialogDownloadBinding? = null

    override fun onCreate() {
        mBinding = DialogDownloadBinding.bind(popupImplView)
    }

    /**
     * progress is a fraction of the parent width, so 0.5 makes the bar half as wide. The call does
     * nothing before onCreate has bound the view. Reassigning layoutParams is what makes the new
     * width take effect.
     */
    fun setProgress(progress: Float) {
        mBinding?.let {
            it.flProgress?.let { v ->
                val params = v.layoutParams as? ConstraintLayout.LayoutParams
                params?.matchConstraintPercentWidth = progress
                v.layoutParams = params
            }

        }
    }
}

/*
 * Shows a centered consent dialog whose text contains two clickable ranges backed by spans the
 * caller supplies. The spans must be assigned before the popup is created, because onCreate reads
 * them only once. Each button dismisses the dialog first and then runs its callback.
 */
package com.quabevel.stickee.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import com.dortarix.basejetpack.ext.click
import com.lxj.xpopup.core.CenterPopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.databinding.DialogGuideBinding
import com.quabevel.stickee.widget.span.ExClickableSpan
import com.quabevel.stickee.widget.span.NoTouchLinkMovementMethod

class GuideDialog(context: Context) : CenterPopupView(context) {

    var confirm: (() -> Unit)? = null
    var cancel: (() -> Unit)? = null

    /**
     * Attached to characters 5 until 11 of the text, the first bracketed agreement title.
     */
    var span1: ExClickableSpan? = null
    /**
     * Attached to characters 12 until 20 of the text, the second bracketed policy title.
     */
    var span2: ExClickableSpan? = null

    /**
     * The span offsets in onCreate are hard-coded indices into this text. Editing its opening
     * words moves the linked titles out of range.
     */
    private val ss = "我们将依据《用户协议》和《用户隐私政策》来帮助您了解我们在收集、使用、储存和共享您个人信息的情况以及您享有的相关权力。\n\n在您使用我们APP的过程中，我们可能根据业务的实际需要，收集您的设备信息，以报账您的账户安全；通过匿名化处理后的Android ID识别唯一设备，用于统计用户基数、分析功能使用情况（如崩溃日志关联设备），并防止账号批量注册、刷帖等滥用行为；IP地理位置信息，通过展示用户发帖时的地理位置信息，增强社群内容的真实性和地域相关性，仅将IP地址转换为城市/区级地理标识；并申请您的储存和相册权限，用户常规的发帖、互动、聊天等操作；相机权限，以用于拍照上传服务。同意基本功能隐私政策权仅代表同意使用主要功能时收集、处理相关必要信息。其他拓展功能收集个人信息将在您使用具体功能时再征求您的同意。\n\n同时为确保本应用处于关闭或后台运行状态下可正常接收到客户端推送的广播信息，本应用使用（自启动）能力，经存在一定频率通过系统发送广播唤醒本应用自启动或关联启动行为，是因实现功能及服务所必要的。在未征得您同意的情况下，则不会有关联启动。"

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guide
    }

    override fun onCreate() {
        DialogGuideBinding.bind(popupImplView).run {
            val spannableString = SpannableString(ss)
            // Ends are exclusive. 5 until 11 covers the six characters from the opening bracket
            // through the closing bracket of the first title. Index 11, the connecting character,
            // stays unlinked.
            spannableString.setSpan(span1, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(span2, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvContent.text = spannableString
            // Hides the colored highlight Android draws over a tapped span.
            tvContent.highlightColor = Color.TRANSPARENT
            // Clickable spans only respond to taps when the TextView has a movement method that
            // handles links.
            tvContent.movementMethod = NoTouchLinkMovementMethod.getInstance()

            btnConfirm.click {
                dismiss()
                confirm?.invoke()
            }

            btnCancel.click {
                dismiss()
                cancel?.invoke()
            }
        }
    }

}

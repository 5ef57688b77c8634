package com.quabevel.stickee.net

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.dortarix.basejetpack.net.ApiException
import com.google.gson.JsonParseException
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.quabevel.stickee.R
import com.quabevel.stickee.im.YxException
import com.quabevel.stickee.net.exception.OssException

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.HttpException

// 加载弹窗实例
private var loadingDialog: BasePopupView? = null

/**
 * Maps any failure to a user-facing message. Branch order matters because the first match wins, so
 * the specific cases must stay above the RuntimeException and fallback branches. YxException and
 * OssException come first, and ApiException uses the server's own text.
 */
fun Context.handleThrowableMessage(throwable: Throwable): String {
    //根据异常类型转换为提示文本
    val errorMsg = when (throwable) {
        is YxException -> {
            // Only these three codes get fixed messages. Any other code falls through to a generic
            // message that shows both the code and msg.
            when (throwable.code) {
                20002 -> {
                    "未认证用户每天只能给两位陌生人发消息，今日已达上限。"
                }

                20003 -> {
                    "未认证用户收到对方回复之前，只能发送一条信息。"
                }

                20004 -> {
                    "你已被该用户屏蔽"
                }

                else -> {
                    "云信错误，code=${throwable.code} msg=${throwable.msg}"
                }
            }
        }

        is OssException -> {
            "Oss上传报错，code=" + throwable.code
        }
        //A.接口返回的错误，直接使用接口给出的信息
        is ApiException -> {
            // This text comes from the server as is, and an empty msg yields an empty message.
            throwable.msg
        }

        //B.如果是javabean实体类和json字符串不匹配的话，这里就显示 数据解析错误
        is JsonParseException -> {
            getString(R.string.error_data_parse)
        }

        is HttpException -> {
            getString(R.string.error_http)
        }

        is ConnectException, is SocketException, is SocketTimeoutException, is UnknownHostException -> {
            // These four types together cover connection, socket, timeout and DNS failures, and
            // all of them show the same network message.
            getString(R.string.error_network)
        }

        //C.其他异常
        is RuntimeException -> {
            // This has to stay after the more specific branches, because a subclass of
            // RuntimeException listed below it would never be reached.
            getString(R.string.error_running)
        }

        else -> {
            getString(R.string.error_unknown)
        }
    }
    return errorMsg
}

/***
 * 展示文本加载弹窗
 */
fun AppCompatActivity.showLoadingExt(message: String = "正在加载...") {
    // A single loadingDialog at file level is shared by every screen. If it already exists, a
    // later call from the same screen only shows it again, so a new message is ignored until
    // dismissLoadingExt resets it.
    if (!isFinishing) {
        if (loadingDialog == null || loadingDialog?.context !== this) {
            loadingDialog = XPopup.Builder(this)
                .asLoading(message)
        }
        loadingDialog?.show()
    }
}

/***
 * 展示文本加载弹窗
 */
fun Fragment.showLoadingExt(message: String = "正在加载...") {
    // The activity null check runs before requireActivity so that a detached fragment returns
    // quietly instead of throwing.
    if (activity != null && !requireActivity().isFinishing) {
        if (loadingDialog == null || loadingDialog?.context !== requireActivity()) {
            // Unlike the activity version, this dialog cannot be closed with back or an outside
            // tap. That only applies when it is created here first, because an existing dialog of
            // the same activity is reused as is.
            loadingDialog = XPopup.Builder(requireActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading(message)
        }
        loadingDialog?.show()
    }
}

/***
 * 关闭文本加载弹窗
 */
fun Activity.dismissLoadingExt() {
    loadingDialog?.dismiss()
    // Clearing the reference lets the next show build a fresh dialog tied to the current context.
    // Without it, the shared dialog would keep the finished context.
    loadingDialog = null
}

/***
 * 关闭文本加载弹窗
 */
fun Fragment.dismissLoadingExt() {
    loadingDialog?.dismiss()
    loadingDialog = null
}

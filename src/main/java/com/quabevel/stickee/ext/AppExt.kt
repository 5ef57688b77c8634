/*
 * Shared helpers for the app's fragments and activities: screen metrics and resource lookups,
 * bottom-anchored toast popups, login gating, user navigation, a gradient toggle for shape
 * buttons, pull-to-refresh reset and WeChat web-page sharing. Resource and toast helpers resolve
 * through the application context from BaseAppProvider, so they work without an Activity. Sharing
 * runs in two steps: sharePost loads a thumbnail with Glide, then shareWebPageToWeChat builds the
 * request and sends it through the lazily created api. Several top-level LiveData values and the
 * main-thread handler are process-wide singletons that any screen can observe or post to.
 */
package com.quabevel.stickee.ext

import android.app.Activity
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dortarix.basejetpack.base.BaseAppProvider
import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.dortarix.basejetpack.ext.dp2px
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.widget.shape.ShapeFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Post
import com.quabevel.stickee.bean.Unread
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.activity.LoginActivity
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.dialog.TipsDialog
import com.quabevel.stickee.ui.dialog.ToastDialog
import com.quabevel.stickee.widget.GradientTextView

fun isTestEnv(): Boolean {
    return TextUtils.equals("prod", "test")
}

/**
 * Reads the system display metrics, so the values are the whole device's pixels, not those of any
 * one window.
 */
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
fun getDensity(): Float = Resources.getSystem().displayMetrics.density
fun getStatusBarHeight(): Int {
    val resources = Resources.getSystem();
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    return resources.getDimensionPixelSize(resourceId)
}
/**
 * Looks the resource up through the application context, so it can be called from code that holds
 * no Activity or Fragment.
 */
fun getColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(BaseAppProvider.instance, colorId)
}

fun getDrawable(@DrawableRes drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(BaseAppProvider.instance, drawableId)
}

fun getString(@StringRes stringId: Int): String {
    return ContextCompat.getString(BaseAppProvider.instance, stringId)
}

fun toast(msg: String) {
    Toast.makeText(BaseAppProvider.instance, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Uses a strict comparison, so a square screen counts as not portrait.
 */
fun isPortrait(): Boolean = getScreenHeight() > getScreenWidth()

/**
 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
 */
val handler = Handler(Looper.getMainLooper())

/**
 * Loads the post's first file, or the launcher icon when there are no files, as a 50x50 bitmap
 * that skips the memory cache. The share only starts once the bitmap is ready.
 */
fun Fragment.sharePost(post: Post) {
    Glide.with(requireContext())
        .asBitmap()
        .skipMemoryCache(true)
        .override(50, 50)
        .load(post.files.firstOrNull()?.url ?: R.mipmap.ic_launcher)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Sends a fixed title, with the post's content as the description and the post's
                // own URL and scene.
                shareWebPageToWeChat("欢迎来到留学生的世界", post.content, post.shareUrl, resource, post.scene)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

val weChatAuthCode = MutableLiveData<String>()
/**
 * Wraps the URL in a web-page object with the optional bitmap as its thumbnail, then sends it to
 * WeChat. The first call here also creates and registers api.
 */
fun shareWebPageToWeChat(title: String, description: String, webpageUrl: String, bitmap: Bitmap?, scene: Int) {
    val webpageObject = WXWebpageObject()
    webpageObject.webpageUrl = webpageUrl

    val message = WXMediaMessage(webpageObject).apply {
        this.title = title
        this.description = description
        bitmap?.apply { thumbData = bmpToByteArray(bitmap, true) }
    }

    val req = SendMessageToWX.Req()
    req.transaction = "webpage"
    req.message = message
    req.scene = scene
    api.sendReq(req)
}

val unreadResult = MutableLiveData<Unread>()

val netResult = MutableLiveData(3)

/**
 * Returns whether the user is logged in and shows the login prompt when not. Callers should stop
 * their action on false.
 */
fun Fragment.checkLogin(): Boolean {
    if (GlobalCache.isLogin) {
        return true
    } else {
        showLogin()
        return false
    }
}

/**
 * With show true, asks for confirmation first and opens LoginActivity only on confirm. With false,
 * it opens LoginActivity at once.
 */
fun Fragment.showLogin(show: Boolean = true) {
    if (show) {
        XPopup.Builder(requireContext())
                .asCustom(CommonDialog(requireContext()).apply {
                    contentText = getString(R.string.label_login_prompt)
                    cancelText = getString(R.string.btn_login_cancel)
                    confirmText = getString(R.string.btn_login_confirm)
                    confirm = {
                        LoginActivity.start(requireContext())
                    }
                }).show()
    } else {
        LoginActivity.start(requireContext())
    }
}

/**
 * Does nothing for a null user. A deleted account gets a tips dialog instead of navigation, and
 * any other account opens the user screen with accountId in the arguments.
 */
fun Fragment.navigateUser(user: UserInfo?) {
    user?.also {
        if (user.isDelete) {
            showTipsDialog(getString(R.string.dialog_content_user_unregister))
        } else {
            navigate(R.id.action_global_to_user_fragment, bundleOf("accountId" to user.accountId))
        }
    }
}

fun Fragment.showTipsDialog(tips: String) {
    XPopup.Builder(requireContext())
        .asCustom(TipsDialog(requireContext()).apply { contentText = tips })
        .show()
}

/**
 * Anchored 90dp above the bottom of the screen, with no shadow, and touch-through so the screen
 * underneath stays usable. Back presses and outside touches don't dismiss it.
 */
fun Activity.toastSuccess(msg: String) {
    XPopup.Builder(this)
        .hasShadowBg(false)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .isTouchThrough(true)
        .isCenterHorizontal(true)
        .offsetY(getScreenHeight() - 90f.dp2px())
        .asCustom(ToastDialog(this).apply {
            message = msg
        }).show()
}

fun Activity.toastError(msg: String) {
    XPopup.Builder(this)
        .hasShadowBg(false)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .isTouchThrough(true)
        .isCenterHorizontal(true)
        .offsetY(getScreenHeight() - 90f.dp2px())
        .asCustom(ToastDialog(this).apply {
            message = msg
            success = false
        }).show()
}

fun Fragment.toastSuccess(msg: String) {
    XPopup.Builder(requireActivity())
            .hasShadowBg(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isTouchThrough(true)
            .isCenterHorizontal(true)
            .offsetY(getScreenHeight() - 90f.dp2px())
            .asCustom(ToastDialog(requireContext()).apply {
                message = msg
            }).show()
}

fun Fragment.toastError(msg: String) {
    XPopup.Builder(requireActivity())
            .hasShadowBg(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isTouchThrough(true)
            .isCenterHorizontal(true)
            .offsetY(getScreenHeight() - 90f.dp2px())
            .asCustom(ToastDialog(requireContext()).apply {
                message = msg
                success = false
            }).show()
}

/**
 * Unlike toastError, this doesn't take focus and leaves back-press and outside-touch dismissal at
 * the library's settings.
 */
fun Fragment.toastError1(msg: String) {
    XPopup.Builder(requireActivity())
        .isRequestFocus(false)
            .hasShadowBg(false)
            .isCenterHorizontal(true)
            .offsetY(getScreenHeight() - 90f.dp2px())
            .asCustom(ToastDialog(requireContext()).apply {
                message = msg
                success = false
            }).show()
}

/**
 * Reports the first child's enabled flag, which setGradient sets. It only changes after
 * setGradient's posted block has run, and only when that child is a GradientTextView.
 */
fun ShapeFrameLayout.isGradient(): Boolean = this.getChildAt(0).isEnabled
fun ShapeFrameLayout.setGradient(flag: Boolean, @StringRes gradientId: Int = 0, @StringRes grayId: Int = 0) {
    // Selected means the gray state, the opposite of flag. Both gradient colors are set to 0 when
    // flag is false.
    isSelected = !flag
    shapeHelper.setGradientStartColor(if (flag) getColor(R.color.gradient_start) else 0)
        .setGradientEndColor(if (flag) getColor(R.color.gradient_end) else 0)
        .apply()
    if (this.getChildAt(0) is GradientTextView) {
        this.getChildAt(0).apply {
            // Posted to run after the current layout pass. The text swaps only when both string
            // ids are non-zero, for example grayId when flag is false.
            this.post {
                if (gradientId != 0 && grayId != 0) {
                    (this as GradientTextView).setText(if (!flag) grayId else gradientId)
                }
                this.isEnabled = flag
            }
        }
    }
}

/**
 * Each view is looked up by id and may be missing, so every step is null-guarded and a layout
 * without one of them skips that step.
 */
fun BaseVBFragment<*>.refresh() {
    val mRefreshLayout = root.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
    val mRecyclerView = root.findViewById<RecyclerView>(R.id.mRecyclerView)
    val mAppBarLayout = root.findViewById<AppBarLayout>(R.id.mAppBarLayout)
    (mAppBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior.apply {
        // Setting the offset to 0 moves the app bar back to its fully shown position before the
        // refresh starts. The type check also covers a null behavior.
        if (this is AppBarLayout.Behavior) this.setTopAndBottomOffset(0)
    }
    mRefreshLayout?.autoRefresh()
    mRecyclerView?.scrollToPosition(0)
}

/**
 * Created on first access and registered with the same app id once, so every later share reuses
 * the one instance.
 */
val api: IWXAPI by lazy {
    WXAPIFactory.createWXAPI(BaseAppProvider.instance, "YOUR_WECHAT_APP_ID", true).apply {
        registerApp("YOUR_WECHAT_APP_ID")
    }
}

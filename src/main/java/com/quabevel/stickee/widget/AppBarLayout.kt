/*
 * A top bar view that inflates a layout into itself, defaulting to layout_app_bar, and styles a
 * back button and a title from XML attributes. The bar gets a background color and top padding
 * equal to the status bar height. The back button and title are looked up by id each time they are
 * used, so a custom layout without those ids skips that styling and makes the setters do nothing.
 * A back click runs onBack if it is set; otherwise it navigates up in the current BaseRedActivity.
 */
package com.quabevel.stickee.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.dortarix.basejetpack.base.ActivityManager
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.quabevel.stickee.R
import com.quabevel.stickee.ext.getStatusBarHeight
import com.quabevel.stickee.ui.base.BaseRedActivity

/**
 * 自定义顶部栏
 */
@SuppressLint("CustomViewStyleable")
class AppBarLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // All attributes are read before recycle, and inflation must come before mBarIcon or
        // mBarTitle is used, because both look up views in the inflated children.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AppBarLayout)
        val layoutId = ta.getResourceId(R.styleable.AppBarLayout_ablLayoutId, R.layout.layout_app_bar)
        val backIcon = ta.getResourceId(R.styleable.AppBarLayout_ablBackIcon, R.mipmap.icon_back)
        val backHide = ta.getBoolean(R.styleable.AppBarLayout_ablBackHide, false)
        val title = ta.getString(R.styleable.AppBarLayout_ablTitleText)
        // getDimension returns pixels, so the 17sp default is converted with the display metrics
        // to match.
        val textSize = ta.getDimension(
            R.styleable.AppBarLayout_ablTitleSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, context.resources.displayMetrics)
        )
        val textColor = ta.getColor(R.styleable.AppBarLayout_ablTitleColor, ContextCompat.getColor(context, R.color.black))
        val appBarColor = ta.getColor(R.styleable.AppBarLayout_ablBackgroundColor, Color.TRANSPARENT)
        ta.recycle()
        LayoutInflater.from(context).inflate(layoutId, this)
        setBackgroundColor(appBarColor)
        //设置padding，防止内容区域被状态栏遮挡
        setPadding(0, getStatusBarHeight(), 0, 0)
        mBarIcon?.apply {
            setImageResource(backIcon)
            applyVisible(!backHide)
            click {
                // onBack is read when the click happens, so a handler assigned after construction
                // still takes effect.
                if (onBack == null){
                    val activity = ActivityManager.getInstance().currentActivity()
                    if (activity is BaseRedActivity) {
                        val navController = activity.navController
                        // A null navController makes this comparison false, so nothing happens;
                        // the activity finishes only when navigateUp returns false.
                        if (navController?.navigateUp() == false) {
                            activity.finish()
                        }
                    }
                }else{
                    onBack?.run {
                        this()
                    }
                }
            }
        }
        mBarTitle?.apply {
            text = title
            // The value is applied in pixels; the default is 17sp converted to pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 设置中间的title
     */
    fun setTitle(title: String) {
        mBarTitle?.text = title
    }

    /**
     * 设置中间的title
     */
    fun setTitle(titleId: Int) {
        mBarTitle?.setText(titleId)
    }

    /**
     * 设置title颜色
     */
    fun setTitleColor(titleId: Int) {
        // The argument goes to setTextColor as a color value and is not resolved as a resource id.
        mBarTitle?.setTextColor(titleId)
    }

    /**
     * 设置左边的icon
     */
    fun setBackIcon(iconId: Int) {
        mBarIcon?.setImageResource(iconId)
    }

    /**
     * 设置返回按钮的点击事件
     */
    var onBack:(() -> Unit) ?=null
    /**
     * Each access runs findViewById again and is null if the inflated layout has no such view.
     */
    private val mBarIcon: AppCompatImageButton?
        get() = findViewById(R.id.btn_back)

    private val mBarTitle: AppCompatTextView?
        get() = findViewById(R.id.tv_title)


}

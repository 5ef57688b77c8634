/*
 * Second main tab: a header with the university name, a grid of topic menus that mostly require
 * login, a collapsing app bar over a one-page post list, and a guide shown once per account.
 * initialize wires every click handler, the one-time menu margin, the pager and the app bar
 * listener. onResume re-reads the cached user and university each time the tab returns and decides
 * whether to start the guide. Each topic menu funnels through navigatePage, which resolves a
 * banner id from the dictionary cache before navigating.
 */
package com.quabevel.stickee.ui.main

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.SPUtils
import com.dortarix.basejetpack.PagerFragmentAdapter
import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.dp2px
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.once
import com.kongzue.dialogx.dialogs.GuideDialog
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.bean.enum_.DictType
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentModule02Binding
import com.quabevel.stickee.ext.refresh
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.showLogin
import com.quabevel.stickee.ui.dialog.CommonDialog
import com.quabevel.stickee.ui.post.PostListFragment
import kotlin.math.abs

class Module02Fragment : BaseVBFragment<FragmentModule02Binding>() {
    /**
     * Holds exactly one page, a PostListFragment for TOPIC_DETAIL. refreshChild casts the pager's
     * adapter back to PagerFragmentAdapter and indexes its fragments list by the current item,
     * which with one page is always 0.
     */
    private val mAdapter by lazy {
        PagerFragmentAdapter(this).apply {
            fragments.add(
                PostListFragment.newInstance(
                    PostType.TOPIC_DETAIL.value
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume rather than once, so a university picked on another screen appears
        // in the header when this tab is shown again.
        val uni = GlobalCache.university
        val userInfo = GlobalCache.userInfo
        // For an opera user the header shows the user's own university and the swap icon is
        // hidden. The llSelectUniversity click handler also returns early, though it checks
        // GlobalCache.isOpera() rather than this field.
        if (userInfo.isOpera) {
            mBinding.tvUniversity.text = userInfo.universityEnName
            mBinding.ivSwap.applyGone()
        } else {
            mBinding.tvUniversity.text = uni.enName
            mBinding.ivSwap.applyVisible()
        }
        val accountId = GlobalCache.userInfo.accountId
        // The key includes accountId and defaults to true, so each account gets the guide once.
        // The flag is stored as false before the guide starts, so a later resume does not launch
        // it again.
        val isFirst = SPUtils.getInstance().getBoolean("${accountId}_isFirstLoadGuide", true)
        if (isFirst) {
            SPUtils.getInstance().put("${accountId}_isFirstLoadGuide", false)
            // Show the three guide steps one after another, each advanced by tapping the mask
            mBinding.clMenu.post {
                GuideDialog.show(
                    mBinding.tipLayout1,
                    GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE, R.mipmap.guide_tip1
                )
                    .setStageLightFilletRadius(5f.dp2px().toFloat())
                    .setBaseViewMarginTop(-30f.dp2px())
                    .setOnBackgroundMaskClickListener { _, _ ->
                        GuideDialog.show(
                            mBinding.clMenu,
                            GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE, R.mipmap.guide_tip2
                        )
                            .setStageLightFilletRadius(5f.dp2px().toFloat())
                            .setBaseViewMarginTop(-30f.dp2px())
                            .setOnBackgroundMaskClickListener { _, _ ->
                                GuideDialog.show(
                                    mBinding.fuzhuLine,
                                    GuideDialog.STAGE_LIGHT_TYPE.RECTANGLE, R.mipmap.guide_tip3,
                                    Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                )
                                    .setBaseViewMarginBottom(30f.dp2px())
                                false
                            }
                        false
                    }
            }
        }
    }

    /**
     * Built lazily, on the first show, because requireContext needs the fragment to be attached.
     * Confirming navigates to the major screen with submit=true, so the user can set a major
     * before opening the third menu.
     */
    private val majorPromptDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(CommonDialog(requireContext()).apply {
                cancelText = this@Module02Fragment.getString(R.string.no)
                confirmText = this@Module02Fragment.getString(R.string.yes)
                contentText = this@Module02Fragment.getString(R.string.dialog_content_edit_major)
                confirm = {
                    navigate(
                        R.id.action_main_fragment_to_major_fragment,
                        bundleOf("submit" to true)
                    )
                }
            }) as CommonDialog
    }

    /**
     * Returns true only when logged in. Otherwise it shows the login prompt and returns false, and
     * each caller then leaves its click handler with return@click.
     */
    private fun checkLogin(): Boolean {
        return if (GlobalCache.isLogin) {
            true
        } else {
            showLogin()
            false
        }
    }

    override fun initialize() {
        once("refresh_main_page2") {
            refreshChild()
        }
        // Ignored in opera mode. Otherwise it opens the university picker with isForce=false and
        // type "local", which onResume then reflects in the header.
        mBinding.llSelectUniversity.click {
            if (GlobalCache.isOpera()) {
                return@click
            }
            navigate(
                R.id.action_global_to_uni_fragment, bundleOf(
                    "isForce" to false,
                    "type" to "local"
                )
            )
        }
        mBinding.btnSearch.click {
            navigate(R.id.action_main_fragment_to_search_fragment)
        }
        mBinding.llTravelList.click {
            if (!checkLogin()) {
                return@click
            }
            navigate(R.id.action_main_fragment_to_travel_list_fragment)
        }
        mBinding.llTravelPartner.click {
            if (!checkLogin()) {
                return@click
            }
            navigate(R.id.action_main_fragment_to_travel_partner_fragment)
        }
        mBinding.llTravelSearch.click {
            if (!checkLogin()) {
                return@click
            }
            navigate(R.id.action_main_fragment_to_travel_filter_fragment)
        }
        // btnMenu1–4 and menu1–4 are two sets of entries with the same behaviour per number. Both
        // third entries also require a major, and show majorPromptDialog when none is set.
        mBinding.btnMenu1.click {
            if (!checkLogin()) {
                return@click
            }
            navigatePage(R.string.title_help_page1, "新手村")
        }
        mBinding.btnMenu2.click {
            if (!checkLogin()) {
                return@click
            }

            navigatePage(R.string.title_help_page2, "易生活")
        }
        mBinding.btnMenu3.click {
            if (!checkLogin()) {
                return@click
            }
            if (GlobalCache.isSetMajor()) {
                navigatePage(R.string.title_help_page3, "学业帮")
            } else {
                majorPromptDialog.show()
            }
        }

        mBinding.btnMenu4.click {
            if (!checkLogin()) {
                return@click
            }
            navigatePage(R.string.title_help_page4, "广告墙")
        }

        mBinding.menu1.click {
            if (!checkLogin()) {
                return@click
            }
            navigatePage(R.string.title_help_page1, "新手村")
        }
        mBinding.menu2.click {
            if (!checkLogin()) {
                return@click
            }
            navigatePage(R.string.title_help_page2, "易生活")
        }
        mBinding.menu3.click {
            if (!checkLogin()) {
                return@click
            }
            if (GlobalCache.isSetMajor()) {
                navigatePage(R.string.title_help_page3, "学业帮")
            } else {
                majorPromptDialog.show()
            }
        }
        mBinding.menu4.click {
            if (!checkLogin()) {
                return@click
            }
            navigatePage(R.string.title_help_page4, "广告墙")
        }
        // Unlike the menu entries, this button opens post release without a login check, with its
        // topic preset.
        mBinding.btnQuestion.click {
            navigate(
                R.id.action_global_to_post_release_fragment,
                bundleOf("topic" to "互助提问")
            )
        }
        // Runs once, after the first layout: it sets clMenu's top margin to the toolbar's measured
        // height so the menu starts below the toolbar. The listener removes itself because
        // assigning layoutParams requests another layout, which would otherwise call it again.
        mBinding.clMenu.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val params = mBinding.clMenu.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, mBinding.mToolBar.measuredHeight, 0, 0)
                mBinding.clMenu.layoutParams = params
                mBinding.clMenu.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        mBinding.mViewPager.adapter = mAdapter
        // Turns off saved view state for the pager, so its state is not restored from a saved
        // instance.
        mBinding.mViewPager.isSaveEnabled = false
        mBinding.mViewPager.offscreenPageLimit = 1
        // The bar counts as collapsed once it has scrolled its full range. For example, with
        // totalScrollRange 300, an offset of -300 gives collapsed=true and hideBar is shown. An
        // offset of -120 gives false and hideBar is hidden.
        mBinding.mAppBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val collapsed = abs(verticalOffset) >= appBarLayout!!.totalScrollRange
            mBinding.hideBar.setVisible(collapsed)
        }
    }

    /**
     * Takes the first CIPIAN_BANNER dictionary entry whose label equals name and passes its value
     * as bannerId, or "" when there is no match. The same name is also sent as the topic, together
     * with the title resource id.
     */
    private fun navigatePage(titleId: Int, name: String) {
        val dict =
            (DictCache.read(DictType.CIPIAN_BANNER.value)).firstOrNull { it.label == name }
        val bannerId = dict?.value ?: ""
        navigate(
            R.id.action_main_fragment_to_helper_page_list_fragment, bundleOf(
                "titleId" to titleId,
                "bannerId" to bannerId,
                "topic" to name
            )
        )
    }

    /**
     * Refreshes the page currently shown. The adapter!! cast requires mViewPager.adapter to be set
     * already. The safe cast skips any page that is not a BaseVBFragment.
     */
    private fun refreshChild() {
        val pos = mBinding.mViewPager.currentItem
        val fragment = mBinding.mViewPager.adapter!!.let {
            it as PagerFragmentAdapter
        }.fragments[pos]
        (fragment as? BaseVBFragment<*>)?.refresh()
    }

}

package com.quabevel.stickee.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.dortarix.basejetpack.PagerFragmentAdapter
import com.dortarix.basejetpack.base.fragment.BaseFragmentPlus
import com.dortarix.basejetpack.ext.toBoolean
import com.dortarix.basejetpack.ext.toInt
import com.dortarix.basejetpack.ext.interpolateColor
import com.dortarix.basejetpack.ext.applyGone
import com.dortarix.basejetpack.ext.applyVisible
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.disableScroll
import com.dortarix.basejetpack.ext.dp2px
import com.dortarix.basejetpack.ext.emit
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.dortarix.basejetpack.ext.once
import com.google.android.material.appbar.AppBarLayout
import com.kongzue.dialogx.dialogs.CustomDialog
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.Unread
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.bean.getAuthStatusColor
import com.quabevel.stickee.bean.getAuthStatusRes
import com.quabevel.stickee.bean.getAuthStatusStr
import com.quabevel.stickee.bean.getAvatarRes
import com.quabevel.stickee.bean.getConstellationStr
import com.quabevel.stickee.bean.getGenderRes
import com.quabevel.stickee.bean.getMbtiStr
import com.quabevel.stickee.bean.getSchoolYearStr
import com.quabevel.stickee.bean.getTagBgColor1
import com.quabevel.stickee.bean.getTagBgColor2
import com.quabevel.stickee.bean.getTagTextColor
import com.quabevel.stickee.bean.isHideGender
import com.quabevel.stickee.bean.isOpera
import com.quabevel.stickee.bean.isShowDot
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentModule04Binding
import com.quabevel.stickee.ext.formatBigNumber
import com.quabevel.stickee.ext.getColor
import com.quabevel.stickee.ext.checkEmpty
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.ext.setVisible
import com.quabevel.stickee.ext.showLogin
import com.quabevel.stickee.ext.statusBarHeight
import com.quabevel.stickee.ext.toastSuccess
import com.quabevel.stickee.ext.unreadResult
import com.quabevel.stickee.ext.bind
import com.quabevel.stickee.mvvm.vm.UserViewModel
import com.quabevel.stickee.ui.post.PostListFragment
import com.quabevel.stickee.ui.user.CommentListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragmentPlus::class)
class Module04Fragment : Hilt_Module04Fragment<UserViewModel, FragmentModule04Binding>() {

    /*用户ID*/
    internal val accountId by lazy {
        arguments?.getString("accountId").orEmpty()
    }

    //是否是自己的主页
    private val isSelf by lazy {
        GlobalCache.isSelf(accountId)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getUserInfo(accountId)
    }

    override fun initialize() = mBinding.run {
        //刷新个人信息
        once("refresh_user") {
            mViewModel.getUserInfo(accountId)
        }

        once("post_release") {
            mTabLayout.getTabAt(0)?.select()
        }

        //未登录时禁止折叠栏滚动
        mCollapsing.disableScroll(!GlobalCache.isLogin)
        mToolBar.setPadding(0, statusBarHeight, 0, 0)
        flBlock.layoutParams = (flBlock.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = statusBarHeight + 50f.dp2px()
        }

        arrayOf(btnBack, btnBackTop).click { navigateUp() }

        //聊天
        arrayOf(btnChat, btnChatTop).click {
            navigate(
                R.id.action_global_to_chat_fragment,
                bundleOf("conversationId" to V2NIMConversationIdUtil.p2pConversationId(accountId))
            )
        }

        //关注
        arrayOf(btnFollow, btnFollowTop, btnFollowed, btnFollowedTop).click {
            mViewModel.userInfoResult.value?.let {
                mViewModel.invokeFollow(it.accountId, it.isFollow.not().toInt().toString())
            }
        }

        ivAvatar.click {
            if (GlobalCache.isLogin)
                return@click
            showLogin(false)
        }

        tvNickname.click {
            if (GlobalCache.isLogin)
                return@click
            showLogin(false)
        }

        vLogin.click {
            if (GlobalCache.isLogin)
                return@click
            showLogin(false)
        }

        //设置 或 底部弹窗
        btnSettings.click {
            if (isSelf) {
                navigate(R.id.action_global_to_settings_fragment)
            } else {
                CustomDialog.show(Module04FragmentInitializeClosure1x10x1(this@Module04Fragment, R.layout.remeber_bottom))
            }
        }

        //复制
        btnCopy.click {
            val clipData = ClipData.newPlainText("", tvNo.text)
            val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(clipData)
            toastSuccess("已复制到剪贴板")
        }

        //编辑个性签名
        btnEdit.click {
            if (GlobalCache.isLogin)
                navigate(R.id.action_global_to_signature_fragment, bundleOf("submit" to true))
        }

        //认证
        maskAuth.click {
            if (isSelf) {
                navigate(R.id.action_global_to_my_auth_v2_fragment)
            } else {
                navigate(
                    R.id.action_global_to_auth_v2_fragment,
                    bundleOf("accountId" to accountId)
                )
            }
        }

        //关注
        tvFollowCount.click { navigateFans(0) }

        //粉丝
        tvFansCount.click { navigateFans(1) }

        //好友
        tvFriendCount.click { navigateFans(2) }

        //管理自己页面的地方
        btnBack.applyVisible(accountId.isNotEmpty() || !isSelf)
        if (!isSelf) {
            btnSettings.setImageResource(R.mipmap.mine_icon_more)
            btnEdit.applyGone()
            tvSignature.setHint(R.string.hint_signature_other)
        }

        //顶部滑动效果
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.totalScrollRange
            mToolBar.setBackgroundColor(
                alpha.interpolateColor(
                    getColor(R.color.white_alpha_0p),
                    getColor(R.color.white)
                )
            )
            btnBack.applyGone(accountId.isEmpty() || alpha > 0)
            btnBackTop.applyVisible((accountId.isNotEmpty() || !isSelf) && alpha > 0)
            if (alpha > .9f) {
                tvNameTop.applyVisible()
                if (!isSelf) {
                    btnChatTop.applyVisible()
                    mViewModel.userInfoResult.value?.run {
                        if (isFollow) {
                            btnFollowedTop.applyVisible()
                        } else {
                            btnFollowTop.applyVisible()
                        }
                    }
                }
            } else {
                tvNameTop.applyVisible(false)
                if (!isSelf) {
                    btnChatTop.applyVisible(false)
                    btnFollowTop.applyVisible(false)
                    btnFollowedTop.applyVisible(false)
                }
            }
        })

        mViewPager.adapter = PagerFragmentAdapter(this@Module04Fragment).apply {
            if (isSelf) {
                fragments.add(PostListFragment.newInstance(PostType.SELF.value))
                fragments.add(CommentListFragment())
                fragments.add(PostListFragment.newInstance(PostType.LIKED.value))
            } else {
                fragments.add(PostListFragment.newInstance(PostType.OTHER.value, accountId))
            }
        }
        mViewPager.isSaveEnabled = false
        mViewPager.offscreenPageLimit = 3
        if (isSelf) {
            mTabLayout.bind(mViewPager, resources.getStringArray(R.array.user_tabs), R.layout.layout_tab_user)
        } else {
            mTabLayout.applyVisible(false)
            llTitle.applyVisible()
        }
    }

    /*未读消息监听*/
    private val observer = Observer<Unread?> {
        it?.let {
            if (isSelf)
                mBinding.tvDot2.applyVisible(it.hasUnread)
        }
    }

    override fun startObserver() {
        mViewModel.userInfoResult.observe(this@Module04Fragment) {
            mBinding.run {
                if (isSelf) {
                    tvDot.applyVisible(it.isShowDot())
                    if (it.isOpera() && GlobalCache.operaHasUnread)
                        tvDot2.applyVisible()
                    emit("mine_dot_show", it.isShowDot(), destinationId = R.id.main_fragment)
                }
                vLogin.applyGone(GlobalCache.isLogin)
                if (GlobalCache.isLogin.not()) {
                    btnSettings.applyGone()
                    tvDot.applyGone()
                }
                ivAvatar.loadAvatar(it.avatar, it.getAvatarRes())
                tvNameTop.text = it.nickName
                tvNickname.text =
                    if (GlobalCache.isLogin) {
                        it.nickName
                    } else "登录/注册"
                ivGender.setImageResource(it.getGenderRes())
                ivGender.applyGone(it.isHideGender())
                groupLogin.applyVisible(GlobalCache.isLogin)
                tvNo.text = "ID:${it.accountId}"
                ivAuthStatus.setImageResource(it.getAuthStatusRes())
                tvAuthStatus.text = it.getAuthStatusStr()
                tvAuthStatus.setTextColor(it.getAuthStatusColor())
                tvSignature.text = it.signature

                //贴标签
                listOf(
                    it.universityEnName,
                    it.professionalName,
                    it.getSchoolYearStr()
                ).filterNot { it.isNullOrEmpty() }.apply {
                    tvTag1.apply {
                        setTextNormalColor(it.getTagTextColor())
                        shapeHelper.setSelectorNormalColor(it.getTagBgColor1()).apply()
                        text = getOrNull(0)
                        checkEmpty()
                    }
                    tvTag2.apply {
                        setTextNormalColor(it.getTagTextColor())
                        shapeHelper.setSelectorNormalColor(it.getTagBgColor1()).apply()
                        text = getOrNull(1)
                        checkEmpty()
                    }
                    tvTag3.apply {
                        setTextNormalColor(it.getTagTextColor())
                        shapeHelper.setSelectorNormalColor(it.getTagBgColor1()).apply()
                        text = getOrNull(2)
                        checkEmpty()
                        if (getOrNull(2) == "不显示") setVisible(false)
                    }
                }

                tvConstellation.apply {
                    text = it.getConstellationStr()
                    checkEmpty()
                    if (it.getConstellationStr() == "不显示") setVisible(false)
                    setTextNormalColor(it.getTagTextColor())
                    shapeHelper.setSelectorNormalColor(it.getTagBgColor2()).apply()
                }

                tvMbti.apply {
                    text = it.getMbtiStr()
                    checkEmpty()
                    if (it.getMbtiStr() == "不显示") setVisible(false)
                    setTextNormalColor(it.getTagTextColor())
                    shapeHelper.setSelectorNormalColor(it.getTagBgColor2()).apply()
                }

                //关注、粉丝、好友
                tvFollowCount.text = it.followCount?.followCount.formatBigNumber()
                tvFansCount.text = it.followCount?.fansCount.formatBigNumber()
                tvFriendCount.text = (it.followCount?.friendCount ?: 0).toString()

                if (!isSelf) {
                    btnChat.applyVisible()
                    btnChatTop.applyVisible()
                    if (it.isFollow) {
                        btnFollow.applyVisible(false)
                        btnFollowTop.applyVisible(false)
                        btnFollowed.applyVisible()
                        btnFollowedTop.applyVisible()
                    } else {
                        btnFollow.applyVisible()
                        btnFollowTop.applyVisible()
                        btnFollowed.applyVisible(false)
                        btnFollowedTop.applyVisible(false)
                    }
                }

                //监听未读消息
                unreadResult.observe(this@Module04Fragment, observer)
            }
        }

        //关注成功回调
        mViewModel.followResult.observe(this@Module04Fragment) {
            val accountId = it["accountId"] as String
            var isFollow = (it["type"] as String).toInt().toBoolean()
            mViewModel.userInfoResult.value?.let {
                it.isFollow = isFollow
                mViewModel.userInfoResult.postValue(it)
            }
        }
    }

    private fun navigateFans(index: Int) {
        if (GlobalCache.isLogin && isSelf) {
            if (accountId.isEmpty()) {
                navigate(R.id.action_global_to_fans_parent_fragment, bundleOf("index" to index))
            } else {
                navigate(R.id.action_global_to_fans_parent_fragment, bundleOf("index" to index))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unreadResult.removeObserver(observer)
    }

}

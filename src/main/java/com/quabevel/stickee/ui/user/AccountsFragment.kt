/*
 * Lists the accounts from the view model, switches to one of them on tap, and logs out after a
 * confirmation. initialize binds the adapter, wires the logout button and row clicks, and then
 * requests the list. startObserver turns each view model result into UI work: it fills the list,
 * restarts MainActivity after a login, and navigates to main_fragment after a logout. Row 0 acts
 * as a back entry, while every other row starts a login for that row's account.
 */
package com.quabevel.stickee.ui.user

import android.content.Intent
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.dortarix.basejetpack.base.BaseFragment
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.dortarix.basejetpack.ext.navigateUp
import com.lxj.xpopup.XPopup
import com.quabevel.stickee.R
import com.quabevel.stickee.adapter.base.BaseAdapter
import com.quabevel.stickee.bean.UserInfo
import com.quabevel.stickee.bean.enum_.FromType
import com.quabevel.stickee.bean.avatarRes
import com.quabevel.stickee.bean.isRemind
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentAccountsBinding
import com.quabevel.stickee.ext.loadAvatar
import com.quabevel.stickee.mvvm.vm.OperaViewModel
import com.quabevel.stickee.ui.activity.MainActivity
import com.quabevel.stickee.ui.dialog.CommonDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AccountsFragment : Hilt_AccountsFragment<OperaViewModel, FragmentAccountsBinding>() {
    private val mAdapter = object : BaseAdapter<UserInfo>(R.layout.item_opera_account_recycler) {
        override fun convert(holder: QuickViewHolder, item: UserInfo) {
            // The login tag is hidden for every account except the current one, and the dot shows
            // whenever isRemind is true.
            holder.loadAvatar(R.id.iv_avatar, item.avatar, item.avatarRes)
                .setText(R.id.tv_name, item.nickName)
                .setGone(R.id.tv_login, !GlobalCache.isSelf(item.accountId))
                .setVisible(R.id.tv_dot, item.isRemind)
        }
    }

    /**
     * Built on the first logout tap and reused after that; confirming only calls logout, and its
     * result is handled in startObserver.
     */
    private val logoutDialog by lazy {
        XPopup.Builder(requireContext())
            .asCustom(CommonDialog(requireContext()).apply {
                contentText = getString(R.string.dialog_content_logout)
                cancelText = getString(R.string.cancel)
                confirmText = getString(R.string.confirm)
                confirm = {
                    mViewModel.logout()
                }
            })
    }

    override fun initialize() {
        mBinding.mRecyclerView.adapter = mAdapter
        mBinding.btnLogout.click {
            logoutDialog.show()
        }
        // Position 0 navigates up instead of logging in; other positions log in only when getItem
        // returns an item.
        mAdapter.setOnDebouncedItemClick { _, _, position ->
            if (position == 0) {
                navigateUp()
            } else {
                mAdapter.getItem(position)?.let { mViewModel.login(it.accountId) }
            }
        }
        mViewModel.getOperaUserList()
    }

    override fun startObserver() {
        mViewModel.operaUserListResult.observe(this) {
            mAdapter.submitList(it)
        }

        mViewModel.loginResult.observe(this) {
            // The current activity finishes before MainActivity starts, carrying the login value
            // under "from".
            requireActivity().finish()
            Intent(requireActivity(), MainActivity::class.java).apply {
                putExtra("from", FromType.LOGIN.value)
                startActivity(this)
            }
        }

        mViewModel.logoutResult.observe(this) {
            // main_fragment is both the destination and the inclusive pop-up target.
            navigate(R.id.main_fragment, popUpToId = R.id.main_fragment, inclusive = true)
        }
    }
}

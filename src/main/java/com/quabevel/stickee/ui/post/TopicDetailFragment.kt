/*
 * Shows one topic's screen: it reads the topic id and name from the arguments, displays the name,
 * embeds a post list for that topic, and opens post-release from either discuss control.
 */
package com.quabevel.stickee.ui.post

import androidx.core.os.bundleOf
import com.dortarix.basejetpack.base.fragment.BaseVmDbFragment
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.dortarix.basejetpack.ext.click
import com.dortarix.basejetpack.ext.navigate
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.enum_.PostType
import com.quabevel.stickee.databinding.FragmentTopicDetailBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 *@describe 某一个具体的话题详情，比如#ATRI#
 * [topicId] 在服务器数据库中的id
 * [topicName] 话题名字，比如#Java#、#ATRI#
 */

@AndroidEntryPoint(BaseVmDbFragment::class)
class TopicDetailFragment : Hilt_TopicDetailFragment<BaseViewModel, FragmentTopicDetailBinding>() {

    private val topicId by lazy {
        requireArguments().getString("topicId", "")
    }

    private val topicName by lazy {
        requireArguments().getString("topicName", "")
    }

    // 去掉话题名的第一个字符
    private val topic: String by lazy {
        // An empty name makes substring(1) throw, so runCatching falls back to an empty string;
        // for example "#ATRI#" becomes "ATRI#".
        runCatching { topicName.substring(1) }.getOrDefault("")
    }

    override fun initialize() {
        mBinding.run {
            tvTopicName.text = topicName
            btnDiscuss.click {
                navigate(R.id.action_global_to_post_release_fragment, bundleOf("topic" to topic))
            }
            flDiscuss.click {
                navigate(R.id.action_global_to_post_release_fragment, bundleOf("topic" to topic))
            }
        }

        // The post list is added to the child fragment manager so it lives inside this fragment,
        // and commitAllowingStateLoss lets the commit go through even after state is saved.
        childFragmentManager.beginTransaction()
            .add(R.id.fcv_container, PostListFragment.newInstance(PostType.TOPIC_DETAIL.value, topicId = topicId, topicName = topicName))
            .commitAllowingStateLoss()
    }
}

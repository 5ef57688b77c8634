package com.quabevel.stickee.ui

import android.annotation.SuppressLint
import android.webkit.WebViewClient
import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.quabevel.stickee.databinding.FragmentHtmlBinding

/**
 * A web page (agreement, privacy policy, rules, feedback): the title from the string [titleId] and the
 * page at [url].
 */
class HtmlFragment : BaseVBFragment<FragmentHtmlBinding>() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initialize() {
        val args = requireArguments()
        mBinding.mAppBarLayout.setTitle(args.getInt("titleId"))
        mBinding.mWebView.apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(args.getString("url", ""))
        }
    }
}

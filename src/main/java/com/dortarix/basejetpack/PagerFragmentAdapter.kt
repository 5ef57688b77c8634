package com.dortarix.basejetpack

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter over the pages added to [fragments], hosted by [fragment]. A new view of the host
 * (back from the back stack) takes the adapter over from the old view's pager.
 */
class PagerFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val fragments = mutableListOf<Fragment>()

    private var pager: RecyclerView? = null

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        pager?.takeIf { it !== recyclerView }?.let { onDetachedFromRecyclerView(it) }
        pager = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }
}

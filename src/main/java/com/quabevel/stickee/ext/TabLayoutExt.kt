/*
 * Extension helpers give TabLayout tabs a custom view, inflated from a tab layout resource, with
 * the label written into its tv_label text view. bind lets TabLayoutMediator create one tab per
 * ViewPager2 page and keep the tabs and pages in sync. createTab and createChannelTab build a
 * single tagged tab that the caller must add itself.
 */
package com.quabevel.stickee.ext

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter4.util.getItemView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quabevel.stickee.R
import com.quabevel.stickee.widget.ScaleTextView

fun TabLayout.bind(vp: ViewPager2, tabTexts: Array<String>, tabLayoutId: Int = R.layout.layout_tab) {
    // autoRefresh is true, so tabs are rebuilt when the pager adapter's data changes. Smooth
    // scrolling on tab click follows whether the pager accepts swipes, and that is read once, at
    // bind time.
    TabLayoutMediator(this, vp, true, vp.isUserInputEnabled) { tab, position ->
        val itemView = getItemView(tabLayoutId)
        // tabTexts must have at least as many entries as the pager has pages, or this index
        // throws.
        itemView.findViewById<AppCompatTextView>(R.id.tv_label)
            .text = tabTexts[position]
        tab.customView = itemView
    }.attach()
}

fun TabLayout.createTab(label: String, idRes: Int): TabLayout.Tab {
    val tab = newTab()
    val itemView = getItemView(R.layout.layout_tab)
    itemView.findViewById<ScaleTextView>(R.id.tv_label)
        .text = label
    tab.customView = itemView
    // The id lets callers tell tabs apart in selection listeners without relying on their
    // position.
    tab.id = idRes
    return tab
}

fun TabLayout.createChannelTab(label: String, idRes: Int = 0): TabLayout.Tab {
    val tab = newTab()
    val itemView = getItemView(R.layout.layout_tab_channel)
    itemView.findViewById<ScaleTextView>(R.id.tv_label)
        .text = label
    tab.customView = itemView
    tab.id = idRes
    return tab
}

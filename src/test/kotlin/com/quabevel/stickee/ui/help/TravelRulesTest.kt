/*
 * Checks the rules behind the travel screens without opening any of them: the view model's month
 * grid, and the two checklist adapters' view types, row ordering and collapse behaviour. Both
 * adapters take one flat mixed list of group headers (TravelListOption) and rows (TravelListItem).
 * Collapsing a header moves the rows that follow it into that header's items list, and a second
 * call puts them back after the header.
 */
package com.quabevel.stickee.ui.help

import com.quabevel.stickee.adapter.TravelListEditAdapter
import com.quabevel.stickee.adapter.TravelListInfoAdapter
import com.quabevel.stickee.bean.TravelListItem
import com.quabevel.stickee.bean.TravelListOption
import com.quabevel.stickee.bean.isComplete
import com.quabevel.stickee.mvvm.CommonRepository
import com.quabevel.stickee.mvvm.TravelRepository
import com.quabevel.stickee.mvvm.vm.PartnerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the travel screens rest on: the month grid, checklist rows and their states. */
@RunWith(RobolectricTestRunner::class)
class TravelRulesTest {

    /**
     * Maps a mixed adapter list to display names, with item names for rows and option names for
     * headers. Any other element type fails the cast.
     */
    private fun names(items: List<Any>) = items.map { (it as? TravelListItem)?.name ?: (it as TravelListOption).name }

    @Test
    fun theMonthGridStartsOnSundayAndKnowsEachMonthsLength() {
        val vm = PartnerViewModel(TravelRepository(), CommonRepository())
        vm.generateMonthCalendar(2024, 3) // 1 March 2024 was a Friday
        // The grid is a flat list of strings: one empty string for each weekday before the first
        // day, counting from Sunday, then the day numbers. A month that starts on a Friday
        // therefore gets five blanks.
        assertEquals(List(5) { "" } + (1..31).map { "$it" }, vm.monthCalendarResult.value)
        vm.generateMonthCalendar(2024, 2) // leap year, starts on a Thursday
        assertEquals(List(4) { "" } + (1..29).map { "$it" }, vm.monthCalendarResult.value)
        vm.generateMonthCalendar(2026, 2) // starts on a Sunday: no blanks
        // A month that starts on a Sunday gets no padding, and no trailing blanks are added after
        // the last day either.
        assertEquals((1..28).map { "$it" }, vm.monthCalendarResult.value)
    }

    @Test
    fun editRowsMoveTickedItemsUpAndDropUntickedCustomOnes() {
        val docs = TravelListOption(1, "证件", mutableListOf())
        val passport = TravelListItem("1", 1, "护照")
        val visa = TravelListItem("2", 1, "签证")
        val mine = TravelListItem(type = 1, name = "雨伞", selected = true)
        val adapter = TravelListEditAdapter()
        adapter.submitList(mutableListOf(docs, passport, visa, mine, TravelListItem(type = 1), TravelListOption(2, "其他", mutableListOf())))
        // As reported here, type 1 is a header, 2 a template row with an id, 3 the ticked row with
        // no id, and 4 the unnamed empty row that serves as the add row.
        assertEquals(listOf(1, 2, 2, 3, 4, 1), (0 until 6).map { adapter.getItemViewType(it) })

        visa.selected = true
        // The signatory is ticked, so the row at index 2 moves up to index 1, just under its
        // header.
        adapter.moveOrDeleteItem(2) // a ticked item goes to the top of its group
        assertEquals(listOf("证件", "签证", "护照", "雨伞", "", "其他"), names(adapter.items))
        passport.selected = true
        // With both rows ticked, the one just ticked moves to the top of the group again, ahead of
        // the row ticked earlier.
        adapter.moveOrDeleteItem(2)
        assertEquals(listOf("证件", "护照", "签证", "雨伞", "", "其他"), names(adapter.items))
        passport.selected = false
        // The unticked row at index 1 moves below every ticked row of its group (two of them), so
        // it lands at index 3.
        adapter.moveOrDeleteItem(1) // an unticked one goes after the ticked ones
        assertEquals(listOf("证件", "签证", "雨伞", "护照", "", "其他"), names(adapter.items))
        mine.selected = false
        // An unticked custom row has no id, so it is removed instead of moved, and the list
        // shrinks from six rows to five.
        adapter.moveOrDeleteItem(2) // an unticked custom item is gone
        assertEquals(listOf("证件", "签证", "护照", "", "其他"), names(adapter.items))

        adapter.closeOption(docs, 0) // collapsing keeps the rows (the add row too) in the option
        assertEquals(listOf("证件", "其他"), names(adapter.items))
        assertEquals(listOf("签证", "护照", ""), docs.items.map { it.name })
        // A second closeOption on the same header expands it again: the rows return right after
        // it, and the header's own list is emptied.
        adapter.closeOption(docs, 0)
        assertEquals(listOf("证件", "签证", "护照", "", "其他"), names(adapter.items))
        assertTrue(docs.items.isEmpty())
    }

    @Test
    fun infoRowsCollapseTheirItemsAndStatusOneIsDone() {
        val docs = TravelListOption(1, "证件", mutableListOf())
        val other = TravelListOption(4, "其他", mutableListOf())
        val adapter = TravelListInfoAdapter()
        // The fourth constructor argument is the status, 0 for the first row and 1 for the second.
        adapter.submitList(mutableListOf(docs, TravelListItem("1", 1, "护照", 0), TravelListItem("2", 1, "签证", 1), other, TravelListItem("3", 4, "银行卡")))
        adapter.closeOption(docs, 0)
        assertEquals(listOf("证件", "其他", "银行卡"), names(adapter.items))
        // From these two rows, isComplete is true for status 1 and false for status 0.
        assertEquals(listOf(false, true), docs.items.map { it.isComplete() })
        // The second argument is the header's current adapter index. Because the first group is
        // collapsed, the second header is at index 1.
        adapter.closeOption(other, 1)
        assertEquals(listOf("证件", "其他"), names(adapter.items))
        adapter.closeOption(docs, 0)
        assertEquals(listOf("证件", "护照", "签证", "其他"), names(adapter.items))
        assertFalse(docs.items.isNotEmpty())
    }
}

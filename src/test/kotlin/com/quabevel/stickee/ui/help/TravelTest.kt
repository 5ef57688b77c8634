/*
 * Runs the campus-help travel features end to end: checklists (listing, creating, editing,
 * ticking, deleting), flights with their companions, and the companion search by university, major
 * and grade. @Before saves a university and logs in, and each test then opens MainActivity on its
 * second tab and taps one travel button. Setup data is written and results are read straight
 * through ApiClient.apiService inside runBlocking, so the tests compare the screen with what the
 * API returns. Views are found by resource entry name or by text through AppRule, and list rows
 * are reached by climbing parents until the RecyclerView.
 */
package com.quabevel.stickee.ui.help

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.net.ApiClient
import com.quabevel.stickee.ui.activity.MainActivity
import com.quabevel.stickee.ui.main.MainFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TravelTest {

    @get:Rule
    val app = AppRule()

    private lateinit var activity: MainActivity
    /**
     * This is a getter, so each use reads ApiClient.apiService again instead of keeping the one
     * seen at construction.
     */
    private val api get() = ApiClient.apiService

    /** Alice (UCL) on the main screen's campus-help tab taps one of its travel buttons. */
    @Before
    fun login() {
        GlobalCache.saveUniversity(University(id = "1", name = "UCL"))
        app.loginAs("+44", "7700900001")
    }

    private fun open(button: String) {
        // Builds a fresh MainActivity and stores it in activity, which screen() and inRow() read,
        // so open must run before either of them.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        app.settle()
        // The first child of the nav host is the MainFragment, and the travel buttons sit on its
        // second tab.
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.fragments.first()
        (main as MainFragment).mBinding.mTabLayout.getTabAt(1)!!.select()
        app.settle()
        tap(button)
    }

    /**
     * Returns the nick names from the first page, of up to 20, of follows of type 1.
     */
    private fun following() = runBlocking { api.getFollowList(hashMapOf("type" to 1, "page" to 1, "size" to 20)).data.map { it.nickName } }

    private fun flights() = runBlocking { api.getTravelFlightList().data.map { it.name } }

    /**
     * Screens are pushed on top, so the current one is the last fragment in the nav host's child
     * manager.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.fragments.last()

    /** Taps the view with this id name or text (or the list row holding it) and lets the app settle. */
    private fun tap(what: String, row: Boolean = false) {
        // The id name is tried before the text. If neither is found, the test fails with the list
        // of visible texts.
        var v: View = app.viewWithId(what) ?: app.viewWithText(what) ?: error("no $what on screen: ${app.texts()}")
        // With row set, the loop climbs to the direct child of the RecyclerView, so the row's own
        // click handler gets the tap. The view must therefore sit inside a list.
        if (row) while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
        app.settle()
    }

    /** The view with id [name] in the list row that shows [text]. */
    private fun inRow(text: String, name: String): View {
        var v: View = app.viewWithText(text)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        // The id is resolved from its resource entry name at run time, so callers use the same
        // names as the layouts.
        return v.findViewById(activity.resources.getIdentifier(name, "id", activity.packageName))
    }

    private fun type(id: String, text: String) {
        (app.viewWithId(id) as TextView).text = text
        app.settle(300)
    }

    /** Deletes the flight [name] from its banner card's long-press menu. */
    private fun deleteFlight(name: String) {
        var card: View = app.viewWithText(name)!!
        while (card.parent !is RecyclerView) card = card.parent as View
        // The long press goes to the card itself. It opens a menu whose delete button is then
        // followed by a confirmation.
        card.performLongClick()
        app.settle()
        tap("btn_delete")
        tap("btn_confirm")
    }

    private fun newChecklist(name: String, vararg items: String) = runBlocking {
        // Items from all template groups are flattened and picked by name. Names that are not in
        // the template are dropped, and no custom items are sent.
        val template = api.getTravelTemp().data.flatMap { it.items }
        api.saveTravel(hashMapOf("name" to name, "itemIds" to template.filter { it.name in items }.map { it.id }, "cusItems" to listOf<Any>()))
    }

    @Test
    fun checklistsAreListedAndOneIsDeleted() {
        // Both checklists are saved through the API before the screen opens, so the list shows
        // them on its first load.
        newChecklist("去伦敦", "护照", "手机")
        newChecklist("回国", "银行卡")
        open("ll_travel_list")
        assertTrue(screen() is TravelListFragment)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("去伦敦", "回国")))
        // The delete button is taken from the row that shows this name, so the other checklist
        // stays.
        inRow("回国", "btn_delete").performClick()
        app.settle()
        tap("btn_confirm")
        assertFalse("回国" in app.texts())
        assertEquals(listOf("去伦敦"), runBlocking { api.getTravelList(hashMapOf("page" to 1, "size" to 20)).data.map { it.name } })
    }

    @Test
    fun aChecklistIsCreatedWithTemplateAndCustomItemsThenEdited() {
        open("ll_travel_list")
        // The create button is a list row, so the tap is routed to its row.
        tap("btn_create", row = true)
        assertTrue(screen().toString(), screen() is TravelListEditFragment)
        type("et_input", "一二三四五六七八九")
        (app.viewWithId("et_input") as TextView).editableText.insert(9, "十一二") // a paste is cut to the name's 10 characters
        // The field held nine characters and three were inserted at index 9. Only the first
        // inserted character fits under the ten-character limit, giving ten.
        assertEquals("一二三四五六七八九十", (app.viewWithId("et_input") as TextView).text.toString())
        type("et_input", "新学期")
        inRow("护照", "iv_status").performClick()
        app.settle()
        val rows = screen().requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        // Scrolls to position 6 so that the add row, and with it btn_add, is laid out and can be
        // found.
        rows.scrollToPosition(6) // the first group's add row
        app.settle(300)
        // btn_add opens an input for a custom item. The first btn_confirm below adds the item and
        // the second saves the checklist.
        tap("btn_add")
        type("et_input", "转换插头")
        tap("btn_confirm")
        // The count is 2: the ticked template item plus the custom one.
        assertEquals("2", (app.viewWithId("tv_count") as TextView).text.toString())
        tap("btn_confirm")
        assertTrue(screen() is TravelListFragment)
        val saved = runBlocking { api.getTravelList(hashMapOf("page" to 1, "size" to 20)).data.single() }
        assertEquals("新学期", saved.name)
        // The saved items are read group by group: the ticked template item comes first, then the
        // custom item.
        assertEquals(listOf("护照", "转换插头"), runBlocking { api.getTravelInfo(saved.id).data.itemTypes!!.flatMap { it.items }.map { it.name } })
        assertTrue(app.texts().toString(), "新学期" in app.texts())

        inRow("新学期", "btn_edit").performClick()
        app.settle()
        assertEquals("新学期", (app.viewWithId("et_input") as TextView).text.toString())
        assertEquals("2", (app.viewWithId("tv_count") as TextView).text.toString())
        // Unticking the template item while editing leaves only the custom item once the checklist
        // is saved.
        inRow("护照", "iv_status").performClick()
        app.settle()
        tap("btn_confirm")
        assertEquals(listOf("转换插头"), runBlocking { api.getTravelInfo(saved.id).data.itemTypes!!.flatMap { it.items }.map { it.name } })
    }

    @Test
    fun aChecklistIsViewedTickedAndDeleted() {
        newChecklist("去伦敦", "护照", "手机")
        open("ll_travel_list")
        tap("去伦敦", row = true)
        assertTrue(screen().toString(), screen() is TravelListInfoFragment)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("护照", "电子产品")))
        val id = runBlocking { api.getTravelList(hashMapOf("page" to 1, "size" to 20)).data.single().id }
        // A lambda, so each call reads the server again and returns the names of items whose
        // status is 1.
        val done = { runBlocking { api.getTravelInfo(id).data.itemTypes!!.flatMap { it.items }.filter { it.status == 1 }.map { it.name } } }
        // Each tap on the status icon is saved at once, as done() shows after each tap, and the
        // shown count follows it.
        inRow("护照", "iv_status").performClick()
        app.settle()
        assertEquals(listOf("护照"), done())
        assertEquals("1", (app.viewWithId("tv_count") as TextView).text.toString())
        inRow("护照", "iv_status").performClick()
        app.settle()
        assertEquals(listOf<String>(), done())

        // The edit screen opens with the checklist's name filled in. btn_cancel followed by
        // btn_confirm returns to the details screen.
        tap("btn_edit")
        assertTrue(screen() is TravelListEditFragment)
        assertEquals("去伦敦", (app.viewWithId("et_input") as TextView).text.toString())
        tap("btn_cancel")
        tap("btn_confirm")
        assertTrue(screen() is TravelListInfoFragment)
        // Deleting from the details screen goes back to the list, and the API then returns no
        // checklists.
        tap("btn_delete")
        tap("btn_confirm")
        assertTrue(screen() is TravelListFragment)
        assertFalse("去伦敦" in app.texts())
        assertEquals(0, runBlocking { api.getTravelList(hashMapOf("page" to 1, "size" to 20)).data.size })
    }

    @Test
    fun aFlightIsAddedAndAnEmptyNumberIsRefused() {
        // The partner screen opens with one flight, CA937, already in the user's list.
        open("ll_travel_partner")
        assertTrue(app.texts().toString(), "CA937" in app.texts())
        tap("btn_add_flight")
        assertTrue(screen().toString(), screen() is TravelFlightFragment)
        // Clicked with only a short settle, so the refusal toast is read before it goes.
        app.viewWithId("btn_confirm")!!.performClick()
        app.settle(100) // the toast goes after 2 s
        // An empty number is refused: the prompt shows, the screen stays, and the API still lists
        // only the one flight.
        assertTrue(app.texts().toString(), activity.getString(R.string.label_input_flight_no) in app.texts())
        assertTrue(screen() is TravelFlightFragment)
        assertEquals(listOf("CA937"), flights())
        type("et_input", "BA168")
        tap("btn_confirm")
        assertTrue(screen() is TravelPartnerFragment)
        assertEquals(listOf("CA937", "BA168"), flights())
        // the banner moves to the new flight and lists its companion
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("BA168", "小明")) && "Lina" !in app.texts())
        // a third flight is taken, a fourth refused
        tap("btn_add_flight")
        type("et_input", "MU551")
        tap("btn_confirm")
        assertEquals(listOf("CA937", "BA168", "MU551"), flights())
        // With three flights in the list, the add button shows the limit message and opens no
        // screen.
        app.viewWithId("btn_add_flight")!!.performClick()
        app.settle(100)
        assertTrue(app.texts().toString(), activity.getString(R.string.error_flight_limit) in app.texts())
        assertTrue(screen() is TravelPartnerFragment)
        // paged back to the first flight, its companions are listed
        (screen() as TravelPartnerFragment).mBinding.mBanner.setCurrentItem(0)
        app.settle()
        assertTrue(app.texts().toString(), "Lina" in app.texts() && "小明" !in app.texts())
        // that flight deleted, the banner moves to the last flight, which has no companions
        deleteFlight("CA937")
        assertEquals(listOf("BA168", "MU551"), flights())
        assertTrue(app.texts().toString(), activity.getString(R.string.label_empty_travel_partner) in app.texts() && "Lina" !in app.texts())
    }

    @Test
    fun companionsOnTheSameFlightAreFollowedAndAFlightIsDeleted() {
        open("ll_travel_partner")
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("CA937", "Lina")))
        // The follow button is taken from the companion's row, and the follow is then checked in
        // the first page of follows.
        inRow("Lina", "btn_follow").performClick()
        app.settle()
        assertTrue(following().toString(), "Lina" in following())

        deleteFlight("CA937")
        // Deleting the only flight leaves the list empty, and the empty view is shown.
        assertEquals(listOf<String>(), flights())
        assertTrue(app.viewWithId("ll_empty")!!.isShown)
    }

    @Test
    fun companionsAreFoundByUniversityMajorAndGradeAndFollowed() {
        open("ll_travel_search")
        assertTrue(screen().toString(), screen() is TravelFilterFragment)
        tap("ll_select_university")
        // The region row is tapped as a whole. The university row's btn_go then picks that
        // university.
        tap("苏格兰", row = true)
        inRow("爱丁堡大学", "btn_go").performClick()
        app.settle()
        assertEquals("爱丁堡大学", (app.viewWithId("tv_university") as TextView).text.toString())
        tap("ll_select_major")
        // Confirming the major picker without moving it keeps the value it shows.
        tap("btn_confirm")
        assertEquals("计算机", (app.viewWithId("tv_major") as TextView).text.toString())
        tap("ll_select_grade")
        val wheel = app.viewWithId("mRecyclerView") as RecyclerView
        (wheel.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).scrollToPositionWithOffset(4, 0)
        app.settle(300)
        tap("btn_confirm")
        assertEquals("硕士", (app.viewWithId("tv_grade") as TextView).text.toString())
        // The final confirm runs the search with the three filters and opens the results screen.
        tap("btn_confirm")
        assertTrue(screen().toString(), screen() is TravelSearchFragment)
        assertTrue(app.texts().toString(), "Lina" in app.texts())
        inRow("Lina", "btn_follow").performClick()
        app.settle()
        assertTrue(following().toString(), "Lina" in following())
    }
}

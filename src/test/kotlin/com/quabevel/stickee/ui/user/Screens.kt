/*
 * Reads and drives Compose content in every shown window through the semantics tree, the way a
 * person would tap and type. start caches a university, logs in when a mobile number is given, and
 * launches MainActivity; nav, go, click and type all depend on the activity it sets. click and
 * type find the last node showing a text. They then climb to the nearest ancestor that has the
 * needed action and call it. Every action ends with app.settle, so the next lookup sees the
 * updated UI.
 */
package com.quabevel.stickee.ui.user

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.fragment.NavHostFragment
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ui.activity.MainActivity
import org.robolectric.Robolectric

/** Compose screens in every window, read and driven through their semantics as a person would tap and type. */
class Screens(private val app: AppRule) {

    /**
     * Set only by start; using nav before start throws, because the property is lateinit.
     */
    lateinit var activity: MainActivity

    /** A returning user of UCL, logged in as [mobile] when given, on the main screen. */
    fun start(mobileCode: String = "", mobile: String = ""): Screens {
        GlobalCache.saveUniversity(University(id = "1", name = "伦敦大学学院"))
        // An empty mobile skips the login, so the app starts as a guest.
        if (mobile.isNotEmpty()) app.loginAs(mobileCode, mobile)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        app.settle()
        return this
    }

    /**
     * Looked up again on each read, so it always follows the current activity.
     */
    val nav get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_container) as NavHostFragment).navController

    fun go(action: Int, args: android.os.Bundle? = null) {
        nav.navigate(action, args)
        app.settle()
    }

    /**
     * Walks the view tree depth first, stopping at each Compose root; plain Views inside a root
     * are not searched.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Hidden windows and hidden roots are skipped. The false argument gives unmerged nodes, so a
     * label inside a button stays its own node.
     */
    private fun nodes(): List<SemanticsNode> = app.windows().filter { it.isShown }.flatMap { roots(it) }
        .filter { it.view.isShown }.flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }

    /**
     * Includes the editable text, so a field can be found by its typed value as well as by its
     * label.
     */
    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** The texts of the Compose screens shown. */
    fun texts(): List<String> = nodes().flatMap { texts(it) }

    /**
     * When several nodes show the text, the last one in window and tree order wins. On a miss,
     * every text shown is put in the error.
     */
    private fun node(text: String) = nodes().lastOrNull { text in texts(it) } ?: error("no \"$text\" in ${texts()}")

    /**
     * For example, a label inside a clickable row has no OnClick of its own, so the walk goes up
     * to the row.
     */
    private fun up(text: String, has: (SemanticsNode) -> Boolean): SemanticsNode =
        generateSequence(node(text)) { it.parent }.firstOrNull(has) ?: error("\"$text\" can't be acted on")

    fun click(text: String) {
        up(text) { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        app.settle()
    }

    /** Types [value] into the field whose hint or text is [text]. */
    fun type(text: String, value: String) {
        up(text) { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        // Waits longer than click does after typing.
        app.settle(300)
    }
}

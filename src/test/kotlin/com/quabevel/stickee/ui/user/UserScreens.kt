package com.quabevel.stickee.ui.user

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.quabevel.stickee.AppRule
import com.quabevel.stickee.R
import com.quabevel.stickee.bean.University
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.databinding.FragmentSettingsBinding
import com.quabevel.stickee.ui.activity.MainActivity
import org.robolectric.Robolectric

/** Seeded accounts (the backend numbers them in Seed's order). */
const val ALICE = "10000003"
const val MING = "10000004"
const val LINA = "10000005"

/** A returning user: the university is chosen, [mobile] logs in, and MainActivity starts on the main screen. */
fun AppRule.startAs(mobileCode: String, mobile: String): MainActivity {
    GlobalCache.saveUniversity(University(id = "1", name = "UCL"))
    loginAs(mobileCode, mobile)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    settle()
    return activity
}

/** The fragment shown by main_graph. */
val MainActivity.top: Fragment
    get() = (supportFragmentManager.findFragmentById(R.id.nav_container) as NavHostFragment).childFragmentManager.fragments.last()

/** Opens Settings and taps the row that [row] picks, and lets it load; gives the Settings screen. */
fun AppRule.openSettingsRow(activity: MainActivity, row: (FragmentSettingsBinding) -> View): SettingsFragment {
    go(activity, R.id.action_global_to_settings_fragment)
    val settings = activity.top as SettingsFragment
    row(settings.mBinding).performClick()
    settle()
    return settings
}

/** Goes to [destination] as the app's own navigate does, and lets it load. */
fun AppRule.go(activity: MainActivity, destination: Int, vararg args: Pair<String, Any?>) {
    activity.navController!!.navigate(destination, androidx.core.os.bundleOf(*args))
    settle()
}

/** The Compose semantics nodes of all windows. */
fun AppRule.composeNodes(): List<SemanticsNode> {
    fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return windows().flatMap { roots(it) }.filterIsInstance<RootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

/** The texts shown by Compose. */
fun AppRule.composeTexts(): List<String> =
    composeNodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Clicks the Compose node with [text] (or its nearest clickable parent) and settles. */
fun AppRule.clickCompose(text: String) {
    var node: SemanticsNode? = composeNodes().lastOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    checkNotNull(node) { "no $text in ${composeTexts()}" }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Types [text] into the first Compose text field and settles. */
fun AppRule.typeCompose(text: String) {
    composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    settle()
}

package com.quabevel.stickee.ui.post

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.quabevel.stickee.AppRule

/** The semantics nodes of every composition shown in [app]'s windows, top window first. */
private fun nodes(app: AppRule): List<SemanticsNode> {
    fun roots(v: View): List<ViewRootForTest> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return app.windows().reversed().flatMap { roots(it) }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Texts shown by compositions. */
fun AppRule.composeTexts() = nodes(this).flatMap { it.texts() }

/** Clicks the innermost clickable node that shows [text] (or has a child that does). */
fun AppRule.composeClick(text: String) {
    val node = nodes(this).filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && (n.texts() + n.children.flatMap { it.texts() }).contains(text) }
        .minBy { it.children.size }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the first text field of the compositions. */
fun AppRule.composeType(text: String) {
    nodes(this).first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Clicks the [index]th clickable node of the composition that shows [text] (for icons that show no text). */
fun AppRule.composeClickIcon(text: String, index: Int) {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    val root = generateSequence(nodes(this).first { text in it.texts() }) { it.parent }.last()
    all(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[index].config[SemanticsActions.OnClick].action!!.invoke()
}

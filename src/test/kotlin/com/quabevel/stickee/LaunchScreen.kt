/*
 * Runs the app as one Robolectric test against the backend that AppRule starts. launch builds the
 * launcher activity, then performs each click named in launch.clicks in order. After the start and
 * after each click, show prints the visible texts and writes screenN.png, with every shown window
 * drawn into one image.
 */
package com.quabevel.stickee

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowView
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import javax.imageio.ImageIO

/**
 * The program's start (build/start.sh): launches the app's launcher activity under Robolectric against
 * the backend stand-in, taps what -Dlaunch.clicks names (view id names or texts, comma separated), and
 * after each step prints the texts on screen and saves app/target/screens/screenN.png: a real
 * screenshot with NATIVE graphics, elsewhere a drawing of the view tree.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchScreen {

    @get:Rule
    val app = AppRule()

    /**
     * The path is resolved against the working directory.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    @Test
    fun launch() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // The activity is found from the manifest's launcher entry, so the test never names it.
        val activityClass = Class.forName(launcher.component!!.className).asSubclass(android.app.Activity::class.java)
        Robolectric.buildActivity(activityClass, Intent(launcher)).setup().visible()
        // Three seconds give the launch's requests time to answer and the main looper time to
        // drain before the first screen.
        app.settle(3000)
        show(0)
        // An unset or empty property means no clicks. Each entry is trimmed, and an id name is
        // tried before a text, so a target matching both gets the view with that id.
        System.getProperty("launch.clicks", "").split(",").filter { it.isNotBlank() }.forEachIndexed { i, target ->
            val view = app.viewWithId(target.trim()) ?: app.viewWithText(target.trim())
                ?: error("nothing on screen named $target")
            view.performClick()
            app.settle(2000)
            show(i + 1)
        }
    }

    private fun show(step: Int) {
        val windows = app.windows().filter { it.isShown }
        println("=== screen $step: ${windows.size} window(s)")
        app.texts().forEach { println("  $it") }
        // The bottom window, normally the activity, sets the image size. first() throws if no
        // window is shown.
        val root = windows.first()
        val file = File(dir, "screen$step.png")
        if (ShadowView.useRealGraphics()) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Each window is translated to its on-screen position, so dialogs land over the
            // activity as they appear.
            windows.forEach { w ->
                val at = IntArray(2).also { w.getLocationOnScreen(it) }
                canvas.save()
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                w.draw(canvas)
                canvas.restore()
            }
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } else {
            // Without real graphics, AWT draws a wireframe instead: an outline for each view plus
            // the text of each TextView.
            val image = BufferedImage(root.width, root.height, BufferedImage.TYPE_INT_RGB)
            val g = image.createGraphics()
            g.color = Color.WHITE
            g.fillRect(0, 0, root.width, root.height)
            g.stroke = BasicStroke(1f)
            windows.forEach { draw(g, it) }
            ImageIO.write(image, "png", file)
        }
        println("  -> ${file.absolutePath}")
    }

    private fun draw(g: java.awt.Graphics2D, view: View) {
        // A hidden or zero-size view is skipped together with all its children.
        if (!view.isShown || view.width == 0 || view.height == 0) return
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        g.color = Color(180, 180, 200)
        g.drawRect(at[0], at[1], view.width - 1, view.height - 1)
        if (view is TextView && !view.text.isNullOrBlank()) {
            g.color = Color(30, 30, 30)
            // The baseline sits at most 16 px below the view's top, less for short views: a 12 px
            // tall view puts it at 8 px.
            g.drawString(view.text.toString(), at[0] + 4, at[1] + minOf(view.height - 4, 16))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) draw(g, view.getChildAt(i))
    }
}

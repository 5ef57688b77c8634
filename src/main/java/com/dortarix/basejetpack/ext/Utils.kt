/*
 * Runs a per-second countdown as a Flow launched in the activity's lifecycleScope, and shows or
 * hides the soft keyboard through InputMethodManager.
 */
package com.dortarix.basejetpack.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Emits time down to 0, each value after a one-second delay, so time = 5 gives six values (5, 4,
 * …, 0) over about six seconds; the job ends when lifecycleScope is cancelled.
 */
fun AppCompatActivity.countDown(
    time: Int = 5,
    start: CoroutineScope.() -> Unit,
    end: () -> Unit,
    err: (Throwable) -> Unit,
    next: (Int) -> Unit
) {
    lifecycleScope.launch {
         // start runs against the outer lifecycle-launched scope
         val outerScope = this
         this.launch {
             // onCompletion sits before catch, so end runs after normal finish, error or
             // cancellation, and then err receives any exception.
             flow {
            for (secondsLeft in time downTo 0) {
                delay(1000)
                emit(secondsLeft)
            }
        }.onStart { start(outerScope) }
            .onCompletion { end() }
            .catch { err(it) }
            .collect { next(it) }
    }
        }
}

/**
 * 隐藏软键盘
 *
 * @param activity
 */
fun hideSoftKeyboard(activity: Activity?) {
    if (null == activity) return
    // Without a focused view there is no window token, so nothing is hidden.
    val view: View = activity.currentFocus ?: return
    val inputMethodManager: InputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(
        view.windowToken,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
    // Clearing focus keeps the view from holding focus after the keyboard closes.
    view.clearFocus()
}

/**
 * 打开软键盘
 *
 * @param activity
 * @param et
 */
fun showSoftKeyboard(activity: Context?, et: EditText) {
    if (null == activity) return
    // The EditText takes focus first, because showSoftInput targets the view it is given.
    et.requestFocus()
    val inputMethodManager: InputMethodManager =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
}

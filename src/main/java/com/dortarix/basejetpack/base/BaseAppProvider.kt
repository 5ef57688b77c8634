package com.dortarix.basejetpack.base

import android.app.Application
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * The Application base: it keeps the one instance for code with no Context at hand, and feeds
 * [ActivityManager] from the activity lifecycle.
 *
 * The base fragments show their ViewModel's load state through [onLoading], [onLoadSuccess] and
 * [onLoadFailed]; the app overrides them with its own loading dialog and toasts.
 */
open class BaseAppProvider : Application() {

    init {
        app = this
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityManager.getInstance())
    }

    /** [fragment]'s ViewModel started a request it shows as loading. */
    open fun onLoading(fragment: Fragment) {}

    /** [fragment]'s ViewModel finished loading; [msg] is a string to show, or 0 for none. */
    open fun onLoadSuccess(fragment: Fragment, @StringRes msg: Int) {}

    /** A request of [fragment]'s ViewModel failed with [throwable]. */
    open fun onLoadFailed(fragment: Fragment, throwable: Throwable) {}

    companion object {
        private lateinit var app: BaseAppProvider

        @get:JvmName("instance")
        val instance: BaseAppProvider
            get() = app

        fun getInstance(): BaseAppProvider = app
    }
}

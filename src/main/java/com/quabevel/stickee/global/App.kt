/*
 * This application class has its Hilt base generated over BaseAppProvider. It creates a
 * main-thread Handler shared through the companion object and sets up the crash error screen. It
 * also implements the load callbacks, which show or dismiss a Fragment's loading indicator and
 * toast the outcome.
 */
package com.quabevel.stickee.global

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.dortarix.basejetpack.base.BaseAppProvider
import com.quabevel.stickee.ext.toastError
import com.quabevel.stickee.ext.toastSuccess
import com.quabevel.stickee.net.dismissLoadingExt
import com.quabevel.stickee.net.handleThrowableMessage
import com.quabevel.stickee.net.showLoadingExt
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(BaseAppProvider::class)
class App : Hilt_App() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var handler: Handler
    }

    override fun onCreate() {
        super.onCreate()
        // handler is lateinit, so reading it before onCreate runs throws; it posts work to the
        // main thread.
        handler = Handler(Looper.getMainLooper())
        CaocConfig.Builder.create()
            .backgroundMode(1)
            .enabled(true)
            .showErrorDetails(true)
            .showRestartButton(true)
            .logErrorOnRestart(true)
            .trackActivities(true)
            .minTimeBetweenCrashesMs(2000).apply()
    }

    override fun onLoading(fragment: Fragment) = fragment.showLoadingExt()

    override fun onLoadSuccess(fragment: Fragment, msg: Int) {
        fragment.dismissLoadingExt()
        // A msg of 0 means no string resource, so no success toast is shown.
        if (msg != 0) fragment.toastSuccess(getString(msg))
    }

    override fun onLoadFailed(fragment: Fragment, throwable: Throwable) {
        fragment.dismissLoadingExt()
        // requireContext throws if the fragment has already been detached when the failure
        // arrives.
        fragment.toastError(fragment.requireContext().handleThrowableMessage(throwable))
    }
}

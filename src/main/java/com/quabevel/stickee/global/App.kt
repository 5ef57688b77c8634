package com.quabevel.stickee.global

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.dortarix.basejetpack.base.BaseAppProvider
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(BaseAppProvider::class)
class App : Hilt_App() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var handler: Handler
    }

    override fun onCreate() {
        super.onCreate()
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
}

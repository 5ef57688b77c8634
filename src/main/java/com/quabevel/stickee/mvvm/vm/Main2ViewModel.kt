package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.quabevel.stickee.bean.Update
import com.quabevel.stickee.cache.DictCache
import com.quabevel.stickee.cache.GlobalCache
import com.quabevel.stickee.ext.unreadResult
import com.quabevel.stickee.mvvm.AuthRepository
import com.quabevel.stickee.mvvm.CommonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

/**
 * The main screen's start: the dictionaries, the update check and an operator's unread notices.
 */
@HiltViewModel
class Main2ViewModel @Inject constructor(
    private val mRepository: CommonRepository,
    private val mOperaRepository: AuthRepository
) : BaseViewModel() {

    val dictResult = MutableLiveData<Boolean>()
    val updateResult = MutableLiveData<Update>()
    val downloadProgress = MutableLiveData<Float>()
    val downloadResult = MutableLiveData<File>()

    /**
     * Loads every dictionary (an empty type) into DictCache; a failure still lets the app start.
     */
    fun loadDict() {
        launchOnUI {
            try {
                DictCache.write(mRepository.getDictList("") ?: emptyList())
            } finally {
                dictResult.postValue(true)
            }
        }
    }

    /** An operator's unread notices (/oper/hasUnread): kept in GlobalCache and posted to unreadResult (the Me dots). */
    fun operaHasUnread() {
        launchOnUI { mOperaRepository.operaHasUnread()?.let { GlobalCache.saveOperaHasUnread(it.hasUnread); unreadResult.value = it } }
    }

    /**
     * Posts the current release to [updateResult] when its version is above [versionName].
     */
    fun checkUpdate(versionName: String) {
        launchOnUI {
            mRepository.checkUpdate()?.takeIf { isNewer(it.appVersion.orEmpty(), versionName) }?.let { updateResult.postValue(it) }
        }
    }

    /**
     * Saves the APK at [url] to [file], posting the share written (0..1) and then the file.
     */
    fun downloadApk(url: String, file: File) {
        launchOnUI {
            val body = mRepository.downloadApk(url) ?: return@launchOnUI
            launchOnIO {
                body.use {
                    val total = it.contentLength()
                    it.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var read = input.read(buffer)
                            while (read >= 0) {
                                output.write(buffer, 0, read)
                                done += read
                                if (total > 0) downloadProgress.postValue(done.toFloat() / total)
                                read = input.read(buffer)
                            }
                        }
                    }
                }
                downloadResult.postValue(file)
            }
        }
    }

    /** Compares dotted versions part by part, a missing part counting as 0. */
    private fun isNewer(version: String, current: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = current.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}

package com.dortarix.basejetpack.base.vm

import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortarix.basejetpack.net.IResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the ViewModels. Requests run in [launchOnUI]; what they report through [loadLoading],
 * [loadSuccess] and their failures reaches the base fragment as [loadState].
 */
open class BaseViewModel : ViewModel() {

    sealed class LoadState {
        object Loading : LoadState()
        class Success(val msg: Int) : LoadState()
        class Failed(val throwable: Throwable) : LoadState()
    }

    private val state = MutableLiveData<LoadState>()
    val loadState: LiveData<LoadState> get() = state

    /** Runs [block] on the main thread; a throwable it ends with becomes a failed load state. */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            setState(LoadState.Failed(t))
        }
    }

    /** Runs [block] on the IO dispatcher and returns its result. */
    suspend fun <T> launchOnIO(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

    fun loadLoading() = setState(LoadState.Loading)

    /** Ends the loading; a non-zero [msg] is shown as a success message. */
    fun loadSuccess(@StringRes msg: Int = 0) = setState(LoadState.Success(msg))

    fun <T> handleApiData(resp: IResponse<T>): T = unwrap(resp)

    private fun setState(s: LoadState) {
        if (Looper.myLooper() == Looper.getMainLooper()) state.value = s else state.postValue(s)
    }
}

package com.dortarix.basejetpack.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dortarix.basejetpack.base.BaseAppProvider
import com.dortarix.basejetpack.base.vm.BaseViewModel
import com.dortarix.basejetpack.base.vm.BaseViewModel.LoadState
import java.lang.reflect.ParameterizedType

/**
 * The base of the app's fragments. Its type arguments name the ViewModel, taken from
 * ViewModelProvider(this) (Hilt's factory in an @AndroidEntryPoint fragment), and the binding,
 * inflated by its static inflate(LayoutInflater, ViewGroup, Boolean).
 *
 * The view is made once and kept while the fragment is on the back stack, so what [initialize] set
 * up (pagers with their child fragments, lists, listeners) is there again when it comes back;
 * [initialize] and [startObserver] run once, with the first view. The ViewModel's load state goes to
 * [BaseAppProvider]'s hooks and failures to [onStateFailed].
 */
abstract class BaseVMFragment<out VM : BaseViewModel, VB : ViewBinding> : Fragment() {

    lateinit var mBinding: VB
        private set

    @Suppress("UNCHECKED_CAST")
    val mViewModel: VM by lazy { ViewModelProvider(this)[typeArgument(BaseViewModel::class.java)] as VM }

    val root: View get() = mBinding.root

    /** The tag of this fragment's log lines. */
    val mTag: String = javaClass.simpleName

    private var observing = false

    /** The load state handled now is one the surviving ViewModel already held; the previous view showed its message. */
    private var replaying = false

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // a page of a pager (no container) keeps its place in the page holder; a view in a container is put back by the FragmentManager
        if (::mBinding.isInitialized) return mBinding.root.also { if (container != null) (it.parent as? ViewGroup)?.removeView(it) }
        mBinding = typeArgument(ViewBinding::class.java)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (observing) return
        observing = true
        initialize()
        val app = BaseAppProvider.instance
        // a result the surviving ViewModel already held was handled by the previous view
        var replayed: Any? = mViewModel.loadState.value.takeIf { it !is LoadState.Loading }
        mViewModel.loadState.observe(this) {
            replaying = it != null && it === replayed
            replayed = null
            when (it) {
                is LoadState.Loading -> app.onLoading(this)
                is LoadState.Success -> if (!replaying) app.onLoadSuccess(this, it.msg)
                is LoadState.Failed -> onStateFailed(it.throwable)
            }
            replaying = false
        }
        startObserver()
    }

    open fun initialize() {}

    open fun startObserver() {}

    /** A request of the ViewModel failed; by default the app shows the error, not again for one the previous view showed. */
    open fun onStateFailed(throwable: Throwable) { if (!replaying) BaseAppProvider.instance.onLoadFailed(this, throwable) }

    /** Back does nothing while this fragment is shown. */
    fun disableBack() {
        requireActivity().onBackPressedDispatcher.addCallback(this) {}
    }

    infix fun <T> LiveData<T>.observe(block: (T) -> Unit) = observe(this@BaseVMFragment, Observer(block))

    /** The first class type argument along the superclasses that is a [type]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typeArgument(type: Class<T>): Class<T> {
        var c: Class<*>? = javaClass
        while (c != null) {
            (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && type.isAssignableFrom(it)) return it as Class<T>
            }
            c = c.superclass
        }
        throw IllegalStateException("${javaClass.name} names no ${type.simpleName}")
    }
}

package com.dortarix.basejetpack.base.fragment

import androidx.fragment.app.Fragment
import com.dortarix.basejetpack.base.vm.BaseViewModel

// The names under which the app's fragments extend BaseVMFragment.
typealias BaseVmVbFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseVMVBFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseVmBindFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseVmBindingFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseVmFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseVmDbFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseMVVMFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias BaseFragmentPlus<VM, VB> = BaseVMFragment<VM, VB>
typealias XYBaseFragment<VM, VB> = BaseVMFragment<VM, VB>
typealias FxBaseVbFragment<VM, VB> = BaseVMFragment<VM, VB>

/** A fragment with only a binding; its ViewModel is a plain [BaseViewModel]. */
typealias BaseVBFragment<VB> = BaseVMFragment<BaseViewModel, VB>

/** The fragments that build their own view (a ComposeView) and need nothing of the base. */
typealias BaseFragment = Fragment

package com.dortarix.basejetpack.base

import com.dortarix.basejetpack.base.fragment.BaseVMFragment

/**
 * The generic name of [BaseVMFragment]; it lives here because base.fragment.BaseFragment is the
 * plain Fragment of the Compose screens.
 */
typealias BaseFragment<VM, VB> = BaseVMFragment<VM, VB>

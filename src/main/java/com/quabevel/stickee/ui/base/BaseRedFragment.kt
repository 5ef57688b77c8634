package com.quabevel.stickee.ui.base

import com.dortarix.basejetpack.base.fragment.BaseVMFragment

/**
 * The base of the fans screens: basejetpack's fragment base under the name they use.
 */
typealias BaseRedFragment<VM, VB> = BaseVMFragment<VM, VB>

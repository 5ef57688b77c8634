/*
 * Declares a fragment typed to the empty-post view binding, adding no behaviour of its own.
 */
package com.quabevel.stickee.ui.post

import com.dortarix.basejetpack.base.fragment.BaseVBFragment
import com.quabevel.stickee.databinding.FragmentPostEmptyBinding

class EmptyPostFragment: BaseVBFragment<FragmentPostEmptyBinding>()

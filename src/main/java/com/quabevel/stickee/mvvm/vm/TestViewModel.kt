/*
 * Empty ViewModel with no state or behaviour.
 */
package com.quabevel.stickee.mvvm.vm

import androidx.lifecycle.ViewModel

class TestViewModel : ViewModel()

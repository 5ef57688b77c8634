/*
 * Caps input text at maxLength characters through the platform LengthFilter.
 */
package com.quabevel.stickee.ui.login

import android.text.InputFilter

class LengthLimitFilter(maxLength: Int) : InputFilter.LengthFilter(maxLength)

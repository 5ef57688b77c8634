/*
 * Authentication states, each carrying an integer code from -1 through 2.
 */
package com.quabevel.stickee.bean

enum class AuthStatus(val value: Int) {
    FAILED(-1),
    NORMAL(0),
    REVIEW(1),
    PASS(2)
}

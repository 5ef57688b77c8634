/*
 * Wraps a single read-only post ID string, without data-class equality or copy.
 */
package com.quabevel.stickee.bean

class ExtInfo(
    val postID: String
)

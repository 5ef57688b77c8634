/*
 * Topic id and name; goneDel's backing field is transient.
 */
package com.quabevel.stickee.bean

data class Topic(
    val id: String = "",
    val name: String = "",
    @Transient
    val goneDel: Boolean = false
) {
    /**
     * Id-less topics get "#", e.g. "cats" becomes "#cats".
     */
    val topicStr: String get() = if (id.isEmpty()) "#$name" else name
}

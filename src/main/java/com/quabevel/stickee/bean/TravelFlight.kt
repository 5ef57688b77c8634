/*
 * Value holder pairing an id and name with an integer date.
 */
package com.quabevel.stickee.bean

data class TravelFlight(
    val id: String,
    val name: String,
    val date: Int
)

/*
 * Serializable pair of a point count and a description, stored under a fixed serial name rather
 * than one taken from this package.
 */
package app.pastorders.ui

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("digital.purs.androidpurs.screens.discover.Milestone")
data class Milestone(
    val points: Int,
    val description: String
)

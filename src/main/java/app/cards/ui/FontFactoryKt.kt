/*
 * Builds an F_2 from the typeface and weight, with zeros and a new y_2.
 */
package app.cards.ui

import Y0.F_2
import Y0.y_2
import Y0.z_2

fun createFont(
    typeface: Int,
    weight: z_2,
): F_2 {
    val font = F_2(
        typeface,
        weight,
        0,
        y_2(),
        0,
    )
    return font
}

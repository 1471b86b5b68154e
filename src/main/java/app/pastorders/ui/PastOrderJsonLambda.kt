/*
 * One function type serves two roles, chosen by caseIndex: setting up a Json builder for decoding
 * stored orders and store menus, and reading a modifier's name.
 */
package app.pastorders.ui

import digital.purs.androidpurs.screens.pastOrders.PastOrderModifier
import kotlinx.serialization.json.JsonBuilder

// Cases 0 and 1 configure a Json builder; case 2 maps a modifier to its name
class PastOrderJsonLambda(private val caseIndex: Int): (Any) -> Any {

    companion object {
        @JvmField
        val jsonConfigDefault = PastOrderJsonLambda(0)

        @JvmField
        val jsonConfigAlternate = PastOrderJsonLambda(1)

        /**
         * Index 2 falls through to the else branch, so this instance expects a PastOrderModifier,
         * not a builder.
         */
        @JvmField
        val jsonConfigLenient = PastOrderJsonLambda(2)
    }

    override fun invoke(o: Any): Any {
        return when (caseIndex){
            // Keys missing from the target class are skipped instead of failing the decode; Unit
            // is returned only to fit the (Any) -> Any signature.
            0 -> {
                (o as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            1 -> {
                (o as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            else -> (o as PastOrderModifier).name
        }
    }

}

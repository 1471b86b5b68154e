/*
 * Holds three icon composables, for the list, orders and profile tabs, each drawn without a
 * content description.
 */
package app.checkout

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.runtime.Composable

/** The icons of the store's tabs (ScreenContentLambda2 kind 0). */
object ComposableSingletons {
    /**
     * Each is created once with the object, so every use gets the same lambda instance.
     */
    val tabIcon: @Composable () -> Unit = { Icon(Icons.Filled.List, contentDescription = null) }
    val ordersIcon: @Composable () -> Unit = { Icon(Icons.Filled.ShoppingCart, contentDescription = null) }
    val profileIcon: @Composable () -> Unit = { Icon(Icons.Filled.Person, contentDescription = null) }
}

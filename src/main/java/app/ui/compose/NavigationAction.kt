/*
 * Zero-argument action that drives a NavHostController according to variant. Most values navigate
 * to a fixed route or pop the back stack, then return Unit, while variant 8 builds and returns a
 * NavInflater instead. Variants 6, 7 and 11 also pass a NavOptionsBuilder lambda defined
 * elsewhere, cast to its function type, to configure the navigation.
 */
package app.ui.compose

import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import app.checkout.JsonConfigLambda
import app.checkout2.CartFunction

class NavigationAction(val navController: NavHostController, val variant: Int) :
    Function0<Any> {
    /**
     * Each route must match a destination in the controller's graph, or navigate throws
     * IllegalArgumentException.
     */
    override fun invoke(): Any {
        when (variant) {
            4 -> {
                navController.navigate("login/customTabBar")
                return Unit
            }

            // Variants 14 and 12 both open notifications.
            14 -> {
                navController.navigate("notifications")
                return Unit
            }

            13 -> {
                navController.navigate("qr_code_scanner")
                return Unit
            }

            // Variant 8 does not navigate; it returns a new NavInflater built from the controller's a and
            // v.
            8 -> {
                // Callers receive this inflater as the Any result, whereas every other branch
                // returns Unit.
                return NavInflater(navController.context, navController.navigatorProvider)
            }

            16 -> {
                navController.navigate("payment_activity")
                return Unit
            }

            15 -> {
                navController.navigate("profile")
                return Unit
            }

            6 -> {
                // The cast throws ClassCastException if the referenced object is not a
                // NavOptionsBuilder lambda; the same holds for variants 7 and 11.
                navController.navigate("customTabBar", JsonConfigLambda.POP_UP_TO_START_FIRST as (androidx.navigation.NavOptionsBuilder) -> Unit)
                return Unit
            }

            7 -> {
                navController.navigate("StoreDetails", JsonConfigLambda.SINGLE_TOP_FIRST as (androidx.navigation.NavOptionsBuilder) -> Unit)
                return Unit
            }

                17 -> {
            navController.navigate("past_orders")
            return Unit
        }

            12 -> {
                navController.navigate("notifications")
                return Unit
            }

                11 -> {
            navController.navigate(
                "store",
                CartFunction.NAVIGATE_CART as (androidx.navigation.NavOptionsBuilder) -> Unit
            )
            return Unit
        }

            10 -> {
                navController.navigate("cart")
                return Unit
            }

                // Variants 18, 0, 1, 2, 3, 5, 9 and 19, and every unlisted value, all pop the back
                // stack. The Boolean from popBackStack is dropped, so a stack with nothing to pop
                // still yields Unit.
                18 -> {
            navController.popBackStack()
            return Unit
        }

            0 -> {
                navController.popBackStack()
                return Unit
            }

            1 -> {
                navController.popBackStack()
                return Unit
            }

            2 -> {
                navController.popBackStack()
                return Unit
            }

            3 -> {
                navController.popBackStack()
                return Unit
            }

            5 -> {
                navController.popBackStack()
                return Unit
            }

            9 -> {
                navController.popBackStack()
                return Unit
            }

            19 -> {
                navController.popBackStack()
                return Unit
            }

            else -> {
                navController.popBackStack()
                return Unit
            }
        }


    }
}

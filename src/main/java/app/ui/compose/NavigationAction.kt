package app.ui.compose

import T1.C_2
import T1.D_2
import app.checkout.JsonConfigLambda
import app.checkout2.CartFunction

/**
 * Routes are literal strings, so renaming a destination means editing it here too.
 */
class NavigationAction(val navController: C_2, val variant: Int) :
    Function0<Any> {
    /**
     * Returns Unit for every variant except 8, so callers cannot assume Unit.
     */
    override fun invoke(): Any {
        when (variant) {
            4 -> {
                navController.o("login/customTabBar")
                return Unit
            }

            // Variants 12 and 14 open the same "notifications" route.
            14 -> {
                navController.o("notifications")
                return Unit
            }

            13 -> {
                navController.o("qr_code_scanner")
                return Unit
            }

            // Variant 8 does not navigate; it returns a new D_2 built from the controller's a and
            // v.
            8 -> {
                return D_2(navController.a, navController.v)
            }

            16 -> {
                navController.o("payment_activity")
                return Unit
            }

            15 -> {
                navController.o("profile")
                return Unit
            }

            // Variants 6, 7 and 11 use n with a second argument, the others call o with only a
            // route.
            6 -> {
                navController.n("customTabBar", JsonConfigLambda.JSON_NULLABLE)
                return Unit
            }

            7 -> {
                navController.n("StoreDetails", JsonConfigLambda.JSON_FLAT)
                return Unit
            }

                17 -> {
            navController.o("past_orders")
            return Unit
        }

            12 -> {
                navController.o("notifications")
                return Unit
            }

                11 -> {
            navController.n(
                "store",
                CartFunction.NAVIGATE_CART
            )
            return Unit
        }

            10 -> {
                navController.o("cart")
                return Unit
            }

                // Variants 0, 1, 2, 3, 5, 9, 18, 19 and any unknown value all end in p(), so
                // adding a variant without a branch still calls it.
                18 -> {
            navController.p()
            return Unit
        }

            0 -> {
                navController.p()
                return Unit
            }

            1 -> {
                navController.p()
                return Unit
            }

            2 -> {
                navController.p()
                return Unit
            }

            3 -> {
                navController.p()
                return Unit
            }

            5 -> {
                navController.p()
                return Unit
            }

            9 -> {
                navController.p()
                return Unit
            }

            19 -> {
                navController.p()
                return Unit
            }

            else -> {
                navController.p()
                return Unit
            }
        }


    }
}

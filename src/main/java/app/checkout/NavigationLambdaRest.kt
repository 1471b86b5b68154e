package app.checkout

/**
 * Ids 1 and 2 of NavigationLambda, moved out of NavigationLambda.kt word for word: NavController's
 * own lambdas that R8 merged into the class (popBackStack's `takeWhile { !backStackMap.containsKey(it.id) }`
 * over a destination's parents). Navigation-runtime 2.9 keeps backStackMap in the private
 * `NavController.impl` (NavControllerImpl), which no suppression reaches; the build takes them from
 * the library. Nothing calls this class, and this file stays out of the build.
 */
class NavigationLambdaRest(private val id: Int,
                                   private val navController: T1.C_2) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        if (id != 0) {

        if (id != 1) {
        val destination = p1 as T1.x_2
        return !navController.m.containsKey(destination.h)
    }
        val destination = p1 as T1.x_2
        return !navController.m.containsKey(destination.h)
    }

        return Unit
    }

}

package app.checkout

class NavigationLambda(private val id: Int,
                                   private val navController: androidx.navigation.NavHostController) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        // Every id except 0 reads p1 as T1.x_2 and returns true when its h key is absent from m.
        // Those ids (NavController's own popBackStack lambdas, which R8 merged in) are moved word for
        // word to NavigationLambdaRest.kt; id 0 is the app's navigate options.

        val builder = p1 as androidx.navigation.NavOptionsBuilder
        builder.popUpTo(navController.graph.id)
        return Unit
    }

}

package app.checkout

class NavigationLambda(private val id: Int,
                                   private val navController: T1.C_2) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        // Every id except 0 reads p1 as T1.x_2 and returns true when its h key is absent from m.
        if (id != 0) {

        if (id != 1) {
        val destination = p1 as T1.x_2
        return !navController.m.containsKey(destination.h)
    }
        val destination = p1 as T1.x_2
        return !navController.m.containsKey(destination.h)
    }

        val builder = p1 as T1.G_2
        builder.a(navController.i().l, EMPTY)
        return Unit
    }

}

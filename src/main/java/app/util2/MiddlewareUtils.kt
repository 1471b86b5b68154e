package app.util2

import Q.p_2
import r4.e_2
import t4.a_2
import t4.b_2

object MiddlewareUtils {
    /**
     * With no middleware the handler itself is returned; otherwise the first middleware is applied
     * last, so it wraps all the others.
     */
    fun chainMiddleware(handler: e_2, vararg middleware: b_2): e_2 {
        return if (middleware.isEmpty()) handler else {
            // The last middleware wraps the handler; the others are wrapped around it from right to left.
            middleware.dropLast(1).foldRight(a_2(handler, middleware.last())) { middleware, acc ->
                a_2(acc, middleware)
            }
        }
    }

    fun copyElements(p: p_2): p_2 {
        val shell = copyShell(p)
        repeat(shell.b()) { i ->
            shell.e(p.a(i), i)
        }
        return shell
    }

    fun copyShell(p: p_2): p_2 {
        return p.c()
    }
}

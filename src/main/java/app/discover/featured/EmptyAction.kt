/*
 * A no-argument callback that does nothing and returns Unit.
 */
package app.discover.featured

import kotlin.jvm.internal.Lambda

object EmptyAction : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return Unit
    }
}

/*
 * Adapts a message lambda to Java's Supplier, and each get() runs the lambda again.
 */
package app.logging

import java.util.function.Supplier

class LazyMessageSupplier(val messageProvider: () -> String?) : Supplier<String?> {

    override fun get(): String? {
        return messageProvider.invoke()
    }
}

/*
 * Performs one of several reads or writes on the single MutableState it holds, chosen by kind.
 * Writing kinds set the value to false, true or its negation and return Unit. Reading kinds cast
 * the value to the type that kind expects and return it, or something built from it, so a value of
 * the wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.lambdas

import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

/** Small actions on a single state holder; [kind] selects the action. */
class FlagStateLambda(val flag: MutableState<Any?>, val kind: Int) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0, 1, 2, 12 -> {
                flag.value = false
                Unit
            }

            3, 11 -> {
                // Throws if the value is null or not a Boolean.
                flag.value = !(flag.value as Boolean)
                Unit
            }

            4 -> {
                val value = flag.value as ScrollingLogic
                val result = value.shouldScrollImmediately()
                result
            }

            // Wraps the stored LazyListScope builder in a new LazyListIntervalContent on every
            // call.
            5 -> LazyListIntervalContent(flag.value as LazyListScope.() -> Unit)
            // Calls the stored function and returns its result cast to LazyListItemProvider.
            6 -> (flag.value as Function0<*>).invoke() as LazyListItemProvider
            7 -> flag.value as List<*>
            8 -> {
                val value = flag.value as Boolean
                value
            }

            9 -> {
                val entries = flag.value as List<*>
                val composableEntries = mutableListOf<Any?>()
                for (entry in entries) {
                    // Keeps, in back stack order, only entries whose destination uses the
                    // navigator named composable; an empty list gives an empty list.
                    if ((entry as NavBackStackEntry).destination.navigatorName == "composable") {
                        composableEntries.add(entry)
                    }
                }
                composableEntries
            }

            10 -> {
                (flag.value as Function0<*>).invoke()
                Unit
            }

            13 -> {
                flag.value = true
                Unit
            }

            else -> {
                // Every kind not listed, including negatives, behaves like kind 0.
                flag.value = false
                Unit
            }
        }
    }
}

/*
 * A one-argument callback that acts on one captured string, with the action chosen by kind. Kind 0
 * adds a lazy list item showing the string. Kinds 1, 3 and 7 set the content description and the
 * image role, kind 2 sets only the description, and kind 6 sets a test tag. Kinds 4 and 5 return a
 * Boolean match against the string. Any other kind returns a substring. The argument must have the
 * type that the chosen branch casts to, or a ClassCastException is thrown.
 */
package app.eula

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.ranges.IntRange

class CartAction(private val value: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        when (kind) {
            // The item has no key and no content type. Its content is a kind 0 ResourceErrorItem,
            // and because value is non-null here, the item shows value and never the fallback
            // message.
            0 -> {
                (a as LazyListScope).item(
                    null,
                    null,
                    composableLambdaInstance(
                        -950232411,
                        true,
                        ResourceErrorItem(value, 0)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                return Unit
            }

            1 -> {
                (a as SemanticsPropertyReceiver).contentDescription = value
                a.role = Role.Image
                return Unit
            }

            2 -> {
                (a as SemanticsPropertyReceiver).contentDescription = value
                return Unit
            }

            3 -> {
                (a as SemanticsPropertyReceiver).contentDescription = value
                a.role = Role.Image
                return Unit
            }

            4 -> {
                // This is an exact, case-sensitive comparison, and the Boolean is returned boxed
                // as Any?.
                return ((a as String) == value)
            }

            5 -> {
                // Only the first element of the pair is compared, and the second is ignored.
                return (a as Pair<*, *>).first == value
            }

            6 -> {
                (a as SemanticsPropertyReceiver).testTag = value
                return Unit
            }

            7 -> {
                (a as SemanticsPropertyReceiver).contentDescription = value
                a.role = Role.Image
                return Unit
            }

            else -> {
                // The range end is inclusive, so "abcdef" with 1..3 gives "bcd". A range that goes
                // past the string's bounds throws StringIndexOutOfBoundsException.
                return value.substring(
                    a as IntRange
                )
            }
        }
    }
}

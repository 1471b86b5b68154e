package app.ui

import android.os.Bundle
import kotlin.jvm.internal.Lambda

// True when the bundle has no value under the given name.
public class MissingArgPredicate(
    val caseIndex: Int,
    val bundle: Bundle,
) : Lambda<Any>(1), (Any) -> Any {

    /**
     * Both cases run the same check; a non-String argument fails the cast.
     */
    override fun invoke(obj: Any): Any {
        return when (caseIndex) {
            0 -> !bundle.containsKey(obj as String)
            else -> !bundle.containsKey(obj as String)
        }
    }
}

/*
 * Maps a view parent to its own parent, or to null when it has none.
 */
package app.fragment

import android.view.ViewParent

object ParentGetterFunction : Function1<ViewParent, ViewParent?> {
    override fun invoke(parent: ViewParent): ViewParent? {
        return parent.parent
    }
}

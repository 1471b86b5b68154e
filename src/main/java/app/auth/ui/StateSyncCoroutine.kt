package app.auth.ui

import app.ui.components.J0_2
import p9.y_2

class StateSyncCoroutine(val store: J0_2) : suspend (y_2) -> Unit {
    /**
     * Same body as StateCollectCoroutine; the scope is ignored.
     */
    override suspend fun invoke(scope: y_2) {
        store.c()
    }
}

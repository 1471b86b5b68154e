/*
 * Coordinates one pending waiter through an atomic slot holding null or a CompletableDeferred:
 * tryAwait claims the empty slot and suspends, and cancelJob empties the slot and cancels the held
 * job.
 */
package io.adapter

import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.Job

class JobHolder {

    // Accessed by name through the updater below.
    @Volatile
    @JvmField
    var a: Any? = null

    companion object {
        @JvmField
        val updater: AtomicReferenceFieldUpdater<JobHolder, Any> =
            AtomicReferenceFieldUpdater.newUpdater(JobHolder::class.java, Any::class.java, "a")
    }

    suspend fun awaitAndCancel(block: () -> Boolean) {
        if (!tryAwait(block)) cancelJob()
    }

    suspend fun tryAwait(block: () -> Boolean): Boolean {
        val new = CompletableDeferred<Unit>()

        // Fails without suspending if another waiter already holds the slot or block returns
        // false.
        if (!updater.compareAndSet(this, null, new) || !block()) return false
        new.await()
        return true
    }

    fun cancelJob() {
        val old = updater.getAndSet(this, null) as Job?
        old?.cancel()
    }
}

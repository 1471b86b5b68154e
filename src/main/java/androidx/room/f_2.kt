/*
 * Runs database work from coroutines on executors held by the database, with a shortcut when the
 * database is already open inside a transaction. Both functions create a dispatcher for their
 * executor on first use, cache it in the database's backingFieldMap, and reuse it afterwards.
 * Function a launches the callable on the query dispatcher and ties the caller's cancellation to
 * the signal and the job, while b switches to the transaction dispatcher through withContext.
 */
@file:JvmName("f_2")

package androidx.room

import android.os.CancellationSignal
import app.cards.ui.Interception
import async.AppScope
import async.Dispatcher
import async.ExecutorDispatcher
import async.Launchers
import async.SuspendedCall
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation

// Runs the query on the database's query dispatcher; cancelling the caller cancels the signal and the job.
fun a(
    db: u_2,
    signal: CancellationSignal?,
    callable: Callable<*>,
    continuation: Continuation<*>,
): Any? {
    // Inside an open transaction, the callable runs directly on the caller's thread and its result
    // is returned without any dispatch.
    val inTransaction = db.isOpen && db.inTransaction()
    if (inTransaction) {
        return callable.call()
    }
    if (continuation.context[D_2.a] != null) {
        throw ClassCastException()
    }
    // The dispatcher is built from the query executor on first use and stored under
    // "QueryDispatcher", so later calls share it.
    var javaObject: Any? = db.backingFieldMap["QueryDispatcher"]
    if (javaObject == null) {
        javaObject = ExecutorDispatcher(db.queryExecutor)
        db.backingFieldMap.put("QueryDispatcher", javaObject)
    }
    val call = SuspendedCall(1, Interception.intercept(continuation))
    // The call is prepared before the job is launched and before the cancel hook is installed.
    call.prepare()
    val job = Launchers.launch(AppScope.INSTANCE, javaObject as Dispatcher, null, e_2(callable, call, null), 2)
    // Index 0 of d_2: when the caller is cancelled, the signal is cancelled first and then the
    // job.
    call.onCancel(d_2(0, signal, job))
    return call.result()
}

/**
 * Works like a but takes no signal; it runs the callable through withContext on the transaction
 * dispatcher, so the caller stays suspended until the callable finishes.
 */
fun b(
    db: u_2,
    callable: Callable<*>,
    continuation: Continuation<*>,
): Any? {
    val inTransaction = db.isOpen && db.inTransaction()
    if (inTransaction) {
        return callable.call()
    }
    if (continuation.context[D_2.a] != null) {
        throw ClassCastException()
    }
    // Cached under its own key, separate from the query dispatcher, so each executor keeps its own
    // dispatcher.
    var javaObject: Any? = db.backingFieldMap["TransactionDispatcher"]
    if (javaObject == null) {
        javaObject = ExecutorDispatcher(db.transactionExecutor)
        db.backingFieldMap.put("TransactionDispatcher", javaObject)
    }
    return Launchers.withContext(javaObject as Dispatcher, c_2(callable, null), continuation)
}

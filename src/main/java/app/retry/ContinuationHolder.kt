/*
 * Pairs an owner with a continuation, casting the continuation once, at construction.
 */
package app.retry

class ContinuationHolder(
    val owner: kotlin.jvm.internal.e_2,
    continuation: e9.c_2
) {
    val continuation: kotlin.jvm.internal.j = continuation as kotlin.jvm.internal.j
}

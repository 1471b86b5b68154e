/*
 * Suspend block, run in a coroutine scope, that reacts to the menu item sheet's state. When the
 * sheet is hidden it scrolls the sheet's list to the first item; otherwise it records a
 * MenuItemSheetShown analytics event. It is a hand-built state machine in which label says where
 * invokeSuspend resumes: 0 for a fresh start, and 1 after the scroll has suspended and come back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.checkout

import app.eula2.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.checkout.CheckoutViewModel

class MenuItemSheetLogger(private val sheetState: androidx.compose.material.ModalBottomSheetState, private val listState: androidx.compose.foundation.lazy.LazyListState, private val viewModel: CheckoutViewModel, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each call builds a fresh instance through create, so label starts at 0 even if this
        // object has already run.
        return (create(scope, continuation) as MenuItemSheetLogger).invokeSuspend(Result.success(Unit))
    }
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return MenuItemSheetLogger(sheetState, listState, viewModel, completion as Continuation<Any?>)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when(label) {
            0 -> {
                result.getOrThrow()
                // When isVisible is false the list is scrolled. Otherwise a shown event is logged, with
                // placeholder names for a null item or menu.
                if(!sheetState.isVisible) {
                    // label is set before the scroll starts so that, if the scroll suspends, the
                    // resumed call enters branch 1 instead of starting over.
                    label = 1
                    // scroll the sheet's list back to the top while the sheet is hidden
                    if((suspend { listState.scrollToItem(0) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } else {
                    EventTracker.recordEventWithProperties("MenuItemSheetShown", mapOf(
                        Pair("ItemName", (viewModel.cartStore.selectedItemState.value?.name ?: "no name")), Pair("LocationName", (viewModel.storeMenu.value?.name ?: "no location name"))))
                }
            }
            1 -> {
                // Rethrows any failure from the scroll, while success ends the block with Unit.
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine") }
        return Unit }
}

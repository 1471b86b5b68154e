/*
 * Suspend lambda taking a coroutine scope; it shows the held modal bottom sheet and finishes when
 * the show call completes. invoke builds a fresh copy bound to the given continuation and starts
 * it with a Unit result. The label field tracks whether show has been started, so each copy runs
 * its body once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.payment

import androidx.compose.material.ModalBottomSheetState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class SheetSettleCoroutine(
    val sheetState: ModalBottomSheetState,
    completion: Continuation<Any?>?
  ) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0
    /**
     * The scope argument is ignored; only the sheet state and the completion carry over into the
     * new instance.
     */
    override fun create(
      value: Any?,
      completion: Continuation<*>
    ): Continuation<Unit> = SheetSettleCoroutine(sheetState, completion as Continuation<Any?>)

    override fun invoke(
      p1: Any?,
      p2: Any?
    ): Any? = (create(p1 as CoroutineScope, p2 as Continuation<*>) as SheetSettleCoroutine).invokeSuspend(
      Result.success(Unit))

    override fun invokeSuspend(value: Result<Any?>): Any? {
      val ds = CoroutineSingletons.COROUTINE_SUSPENDED
      when(label) {
        0 -> {
          value.throwOnFailure()
          // Label is set before suspending, so the resume goes to state 1 and only rethrows a
          // failure from sheetState.show.
          label = 1
          // If show finishes without suspending, control falls through and returns Unit at once.
          if (sheetState::show.startCoroutineUninterceptedOrReturn(this) === ds) return ds
        }
        1 -> value.throwOnFailure()
        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      return Unit
    }
  }

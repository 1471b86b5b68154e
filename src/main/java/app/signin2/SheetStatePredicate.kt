/*
 * Holds a one-argument function object with two behaviours chosen by kind; NotHalfExpanded is the
 * shared kind 0 instance.
 */
package app.signin2

import androidx.compose.material.ModalBottomSheetValue
import java.util.Objects
import kotlin.jvm.internal.Lambda

class SheetStatePredicate(arity: Int, private val kind: Int) :
    Lambda<Any>(arity), (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (this.kind) {
            0 -> {
                val v = arg as ModalBottomSheetValue
                // True for every state except HalfExpanded. An argument that is not a ModalBottomSheetValue throws.
                return v != ModalBottomSheetValue.HalfExpanded
            }
            else -> {
                // Only null or a Void passes this cast; the call returns Unit whatever the input.
                val r = arg as Void?
                val text = "OTP receiver success $r"
                Objects.toString(r)
                return Unit
            }
        }
    }

    companion object {
        val NotHalfExpanded: SheetStatePredicate = SheetStatePredicate(1, 0)
    }
}

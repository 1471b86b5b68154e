package app.ui.screens

/**
 * SelectionHandler's variants 1 and 2, moved out of SelectionHandler.kt word for word: Compose library
 * code that R8 merged into the class (foundation Draggable's pointer handler, which feeds the velocity
 * tracker and sends DragEvent.DragDelta to the drag channel, and the ModalBottomSheetState factory of
 * material's rememberModalBottomSheetState). They repeat code the build takes from the real libraries;
 * nothing calls them, and this file stays out of the build.
 */
class SelectionHandlerRest(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean
) : Function1<Any?, Any> {

    override fun invoke(input: Any?): Any {
        return when (variant) {
            1 -> {
                val event = input as H0.w_2
                d6.l4_2.a(first as I0.e_2, event)
                if (!H0.u_2.b(event)) {
                    val delta = H0.u_2.g(event, false)
                    event.a()
                    val dragDelta = S.p_2(if (flag) w0.b_2.g(-1.0F, delta) else delta)
                    (second as r9.e_2).j(dragDelta)
                }
                Unit
            }
            else -> {
                val value = input as app.ui.components.K0_2
                val spec = first as Q.k_2
                @Suppress("UNCHECKED_CAST")
                val confirm = second as (Any?) -> Any?
                app.ui.components.I0_2.a
                app.ui.components.J0_2(spec, value, confirm, flag)
            }
        }
    }
}

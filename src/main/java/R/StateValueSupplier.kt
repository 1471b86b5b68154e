package R

/** Reads the current value of [state]; [caseId] selects how it is returned. */
class StateValueSupplier(
    val state: h0.P0_2,
    val caseId: Int,
) : () -> Any? {
    /**
     * Case 0 and the else branch both wrap the state's current value the same way.
     */
    override fun invoke(): Any? =
        when (caseId) {
            0 -> w0.b_2((state.getValue() as w0.b_2).a)
            1 -> app.cards.ui.B_2.c((state.getValue() as w0.b_2).a)
            else -> w0.b_2((state.getValue() as w0.b_2).a)
        }
}

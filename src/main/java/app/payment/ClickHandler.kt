package app.payment

/**
 * A click callback that forwards the click to [action]; [kind] is the lambda's case (10: the pay
 * sheet's Cancel).
 */
class ClickHandler(private val action: () -> Unit, private val kind: Int) : () -> Unit {
    override fun invoke() {
        action()
    }
}

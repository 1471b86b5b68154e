package app.sheets

/** The home sheet's button action: runs [action] (ContextAction: the user's attributes, then the refresh). */
class ModalSheetLambda(private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}

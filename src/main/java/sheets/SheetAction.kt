package sheets

/** The sheet panel's action, made by ThreeArgumentLambda kind 2 as SheetAction(sheet, 3). */
class SheetAction(val sheet: SheetModel, val kind: Int) : () -> Unit {
    override fun invoke() {}
}

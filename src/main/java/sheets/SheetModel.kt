package sheets

import menu.MenuSelection

/** A sheet's model: ThreeArgumentLambda kind 2 draws its content in SheetPanels.sheetPanel. */
class SheetModel(val content: MenuSelection)

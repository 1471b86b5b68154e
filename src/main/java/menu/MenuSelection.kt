package menu

/** What is chosen on a menu sheet, handed to SheetPanels.sheetPanel by ThreeArgumentLambda kind 2. */
class MenuSelection

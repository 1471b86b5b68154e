package app.checkout

/** What the item sheet's button does with the edited item. */
enum class CartAction {
    ITEM_UPDATE,
    PAY_WITH_PURS
}

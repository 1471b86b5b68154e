package app.order.ui

/** An option that ActionLambda kind 0 selects when tapped; a disabled one is left unselected. */
class SelectableOption(val enabled: Boolean)

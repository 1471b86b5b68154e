package app.ui.click

import app.ui.input.ClickConfig

/** Handles a forwarded click (PaymentActions' last mode): the action, what was clicked, its label and settings. */
interface ClickHandler {
    fun handleClick(onClick: Function0<*>, target: ClickTarget?, label: String?, config: ClickConfig?)
}

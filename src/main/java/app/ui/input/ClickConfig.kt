package app.ui.input

/** The settings of a forwarded click (PaymentActions' last mode hands them to app.ui.click.ClickHandler). */
interface ClickConfig

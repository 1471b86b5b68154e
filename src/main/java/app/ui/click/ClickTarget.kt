package app.ui.click

/** What a forwarded click was made on (PaymentActions' last mode hands it to [ClickHandler]). */
interface ClickTarget

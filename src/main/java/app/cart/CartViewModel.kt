package app.cart

import androidx.lifecycle.ViewModel

/** The cart screen's view model, created with the navigation host and handed to its routes. */
class CartViewModel : ViewModel()

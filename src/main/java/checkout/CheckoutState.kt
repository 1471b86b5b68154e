package checkout

/** The checkout state that ComposeContentLambda kind 13 hands to OrderScreen. */
class CheckoutState

package cards

/** The card that ComposeContentLambda kinds 16 and 17 show in CardDetails. */
class CardItem

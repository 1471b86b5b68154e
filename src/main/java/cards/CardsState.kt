package cards

/** The cards that ComposeContentLambda kinds 13 and 15 hand to OrderScreen and CardList. */
class CardsState

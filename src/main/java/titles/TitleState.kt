package titles

/** The title state that ComposeContentLambda kind 12 hands to TitleBar. */
class TitleState

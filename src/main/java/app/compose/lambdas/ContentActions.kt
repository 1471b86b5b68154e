package app.compose.lambdas

/** The actions that ComposeContentLambda kind 0 hands to SheetScreen. */
class ContentActions

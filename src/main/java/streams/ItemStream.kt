package streams

/** The items that ComposeContentLambda kind 9 hands to FlowContent. */
class ItemStream

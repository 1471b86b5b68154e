package flows

/** The flow state that ComposeContentLambda kind 9 hands to FlowContent. */
class FlowState

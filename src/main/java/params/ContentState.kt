package params

/** The state of a panel's content that ThreeArgumentLambda hands to its panels with their data. */
class ContentState

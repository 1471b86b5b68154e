package layout

/** The layout that ComposeContentLambda kind 5 hands to MeasuredContent. */
class LayoutSpec

package pages

/** The page that ComposeContentLambda kind 1 hands to PageScreen. */
class PageData

package viewmodels

/** The view model that ComposeContentLambda kind 1 hands to PageScreen. */
class PageViewModel

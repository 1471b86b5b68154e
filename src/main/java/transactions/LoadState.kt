package transactions

/** Where loading the transactions stands; FETCHING shows the pull-to-refresh spinner. */
enum class LoadState { IDLE, FETCHING, LOADED, ERROR }

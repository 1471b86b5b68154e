package app.core

/** How a canned response is served. */
enum class MockResponseType {
    STANDARD,
}

package app.core

/** A canned response body for one URL. */
data class MockResponse(val body: String, val type: MockResponseType)

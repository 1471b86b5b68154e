package app.shared

import okhttp3.Request

/** Headers of a request sent before sign-in (no bearer token): the body is JSON. */
fun prepareRequest(builder: Request.Builder) {
    builder.header("Content-Type", "application/json")
}

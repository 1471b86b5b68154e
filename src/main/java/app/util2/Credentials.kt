/*
 * Passes the key pair, region and optional expiration to P3.d_2.a with an environment value that
 * depends on whether a credentials host or path was supplied.
 */
package app.util2

fun createCredentialsProvider(
    accessKeyId: String,
    secretAccessKey: String,
    region: String?,
    expiration: O4.e_2? = null,
    credentialsHost: String? = null,
    credentialsPath: String? = null,
): P3.f_2 {
    // Either value alone takes this branch, and the other is still written, possibly as null.
    val envConfig: a4.b_2 = if (credentialsHost != null || credentialsPath != null) {
        val attributes = app.cards.ui.U3_2.c()
        app.cards.ui.U3_2.f(attributes, q4.b_2.a, credentialsHost)
        app.cards.ui.U3_2.f(attributes, X2.a_2.b, credentialsPath)
        attributes
    } else {
        a4.g_2.a
    }
    // The trailing 16 leaves the fifth argument at its default.
    return P3.d_2.a(accessKeyId, secretAccessKey, region, expiration, null, envConfig, 16)
}

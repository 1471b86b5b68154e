package app.eula

import app.signin.PursApiClient

/** The settings screen's requests; kind 1 deletes the user's account (DELETE /user) and answers whether it worked. */
class ViewModelRequestLambda(
    private val viewModel: EULAViewModel,
    private val kind: Int,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean = when (kind) {
        1 -> {
            var deleted = false
            try {
                PursApiClient.deleteUser(onFailure = { deleted = false }, onSuccess = { deleted = true })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            deleted
        }
        else -> throw IllegalStateException("ViewModelRequestLambda kind $kind is not written yet")
    }
}

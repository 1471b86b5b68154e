package app.compose.lambdas

import androidx.compose.runtime.MutableState
import app.signin.PursApiClient as NetworkAuth
import kotlinx.coroutines.CoroutineScope

/** Loads the terms of service body into [loadingFlag] and clears [dialogFlag] when done. */
class ResetFlagsCoroutine(
    val dialogFlag: MutableState<Boolean>,
    val loadingFlag: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both callbacks leave dialogFlag false. Kind 0 sets it directly, and the body callback
        // clears it after storing the body in loadingFlag.
        NetworkAuth.fetchEula(
            FlagStateLambda(dialogFlag as MutableState<Any?>, 0) as () -> Unit,
            TosBodyCallback(loadingFlag, dialogFlag, 0) as (org.json.JSONObject) -> Unit
        )
    }
}

/*
 * Calls fetchEula with the no-op UnitFunction and the parseAgreement callback.
 */
package app.eula2

import app.signin.PursApiClient
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.saveEulaAgreement() {
    PursApiClient.fetchEula(UnitFunction, EulaJsonHandler.parseAgreement)
}

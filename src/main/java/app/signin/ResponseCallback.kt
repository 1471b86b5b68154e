package app.signin

import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates
import app.compose.lambdas.UserBankData
import app.pastorders.ui.Milestone
import app.request.RequestStatus
import app.util2.CrashLogger
import digital.purs.androidpurs.screens.discover.featured.FeaturedGuide
import digital.purs.androidpurs.screens.discover.featured.UserInfo
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * Shared callbacks that receive a response body from PursApiClient and AuthManager requests.
 */
enum class ResponseCallback : (String) -> Unit {
    /** The body of GET /user/guides: the featured guides go to [AuthManager.resultState]. */
    USER_GUIDES {
        override fun invoke(responseBody: String) {
            try {
                val guides = json.decodeFromString(ListSerializer(FeaturedGuide.serializer()), responseBody)
                AuthManager.resultState.value = guides
                AuthManager.guideState.value = if (guides.isEmpty()) RequestStatus.EMPTY_SUCCESS else RequestStatus.SUCCESS
            } catch (e: Exception) {
                CrashLogger.reporter?.report(e, "error parsing user guides $responseBody")
                AuthManager.guideState.value = RequestStatus.ERROR
            }
        }
    },
    /**
     * The body of GET /user (started by AuthManager.startRequest): the user's details go to
     * RequestStates.emptyRequestState, the reward points to AuthManager.counter and a point's worth
     * to AuthManager.progress; the request
     * state tells whether a bank account is linked. A body that can't be read counts as a failed
     * request.
     */
    REQUEST_RESULT {
        override fun invoke(responseBody: String) {
            try {
                val user = JSONObject(responseBody)
                val bankAccounts = json.decodeFromString(
                    ListSerializer(UserBankData.serializer()),
                    user.getJSONArray("bank_accounts").toString()
                )
                val userInfo = UserInfo(
                    user.getString("user_id"),
                    user.getString("phone_number"),
                    if (user.isNull("recovery_email")) null else user.getString("recovery_email"),
                    user.getInt("reward_points_balance"),
                    bankAccounts,
                    user.getDouble("points_redemption_factor").toFloat()
                )
                RequestStates.emptyRequestState.value = userInfo
                AuthManager.counter.intValue = userInfo.rewardPointsBalance
                AuthManager.progress.floatValue = userInfo.redemptionFactor
                AuthManager.isRequesting.value = false
                RequestStates.notRequestedState.value =
                    if (bankAccounts.isEmpty()) RequestState.SUCCESS_WITHOUT_DETAILS else RequestState.SUCCESS_WITH_DETAILS
            } catch (e: Exception) {
                CrashLogger.reporter?.report(e, "error parsing user $responseBody")
                ActionCallback.MARK_REQUEST_FAILED()
            }
        }
    },
    /**
     * The body of GET /rewards/settings: the milestones' amounts go to AuthManager.waiters and the
     * milestones themselves (amount and what it gives) to AuthManager.otherWaiters.
     */
    REWARD_SETTINGS {
        override fun invoke(responseBody: String) {
            try {
                val milestones = json.decodeFromString(
                    ListSerializer(Milestone.serializer()),
                    JSONObject(responseBody).getJSONArray("milestones").toString()
                )
                AuthManager.otherWaiters.clear()
                AuthManager.otherWaiters.addAll(milestones)
                AuthManager.waiters.clear()
                AuthManager.waiters.addAll(milestones.map { it.points })
            } catch (e: Exception) {
                CrashLogger.reporter?.report(e, "error parsing reward settings $responseBody")
            }
        }
    };

    internal val json: Json get() = Json { ignoreUnknownKeys = true }
}

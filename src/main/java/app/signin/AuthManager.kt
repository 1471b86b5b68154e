/*
 * Keeps the signed-in user and the Compose state that screens observe, and drives phone sign-in,
 * session restore, sign-out and a few user requests. signInWithPhone hands failures to a mode-2
 * SignInConsumer, which may navigate or call signInWithPhone again with the SRP flow.
 * SignUpConsumer also ends in signInWithPhone. awaitSession fills currentUser from an existing
 * Amplify session, and clearSession resets user state and restarts MainActivity. Writing
 * currentUser keeps userName in step, because its setter copies the username on every assignment.
 */
package app.signin

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.core.Amplify

import android.app.Activity
import android.content.Context
import android.content.Intent

import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates
import app.pastorders.ui.Milestone
import app.request.RequestStatus
import app.util2.CrashLogger
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.navigation.NavHostController
import okhttp3.Request
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import digital.purs.androidpurs.MainActivity

/**
 * A single process-wide instance; its mutableState fields are snapshot state, so composables that
 * read them recompose when they change.
 */
object AuthManager {
    /**
     * Every write goes through this setter, including the null from clearSession and from a failed
     * lookup in awaitSession, so userName never drifts from the user.
     */
    var currentUser: AuthUser? = null
        set(value) {
            field = value
            userName.value = value?.username
        }

    /** The signed-in user's name, shown in the home screen's welcome. */
    val userName = mutableStateOf<String?>(null, structuralEqualityPolicy())

    var phoneNumber: String? = null

    val userProfile = mutableStateOf<Any?>(null, structuralEqualityPolicy())
    val phoneState = mutableStateOf<Any?>(null, structuralEqualityPolicy())
    val counter = mutableIntStateOf(0)
    /** What one reward point is worth in cents (GET /user's points_redemption_factor); the rewards card and the checkout's total use it. */
    val progress = mutableFloatStateOf(0.5f)
    val tokenState = mutableStateOf<Any?>(null, structuralEqualityPolicy())
    /** The rewards milestones' point amounts (GET /rewards/settings); the rewards card puts a dot on all but the last. */
    val waiters = SnapshotStateList<Int>()
    /** The rewards milestones with what each gives, listed when the rewards card is opened. */
    val otherWaiters = SnapshotStateList<Milestone>()
    /**
     * Set to true by startRequest and back to false by ActionCallback.MARK_REQUEST_FAILED.
     */
    val isRequesting = mutableStateOf(false, structuralEqualityPolicy())

    /**
     * Starts at EMPTY_SUCCESS. fetchUserGuides moves it to FETCHING, and to ERROR on a bad
     * response. Any success state is left to ResponseCallback.USER_GUIDES.
     */
    val guideState = mutableStateOf(RequestStatus.EMPTY_SUCCESS, structuralEqualityPolicy())
    val resultState = mutableStateOf(emptyList<Any>(), structuralEqualityPolicy())

    /**
     * With no signed-in user it returns at once and calls neither callback. A synchronous
     * exception while starting the Amplify fetch is reported, and then callback still runs, so the
     * caller carries on as if the fetch had succeeded.
     */
    fun checkAndUpdateUserAttributes(context: Context, callback: () -> Unit, error: () -> Unit) {
        try {
            if (currentUser == null) {
                return
            }
            Amplify.Auth.fetchUserAttributes(
                com.amplifyframework.auth.a_2(context, error),
                com.amplifyframework.auth.cognito.a_2(callback)
            )
        } catch (e: Exception) {
            CrashLogger.reporter?.report(e, "checkAndUpdateUserAttributes failure")
            e.printStackTrace()
            callback()
        }
    }

    /**
     * execute() blocks the calling thread, so this must run off the main thread. An IOException
     * from execute is not caught; it reaches the caller and leaves guideState at FETCHING.
     */
    fun fetchUserGuides() {
        guideState.value = RequestStatus.FETCHING
        val url = PursApiClient.baseUrl + "/user/guides"
        val builder = Request.Builder()
        builder.url(url)
        val request = builder.build()
        val response = PursApiClient.httpClient.newCall(request).execute()
        // use closes the response even if the body handling throws.
        response.use {
            PursApiClient.logNon200(response)
            // isSuccessful accepts any 2xx code, and the extra check narrows it to 200 alone, so a
            // 204 ends as ERROR.
            if (response.isSuccessful && response.code == 200) {
                val body = response.body
                val responseBody = body?.string()
                if (responseBody != null) {
                    ResponseCallback.USER_GUIDES(responseBody)
                } else {
                    guideState.value = RequestStatus.ERROR
                }
            } else {
                guideState.value = RequestStatus.ERROR
            }
        }
    }

    suspend fun startRequest() {
        // Both flags are set before the call, so the UI shows the in-progress state while
        // fetchUser runs.
        isRequesting.value = true
        RequestStates.notRequestedState.value = RequestState.BEING_REQUESTED
        PursApiClient.fetchUser(ActionCallback.MARK_REQUEST_FAILED, ResponseCallback.REQUEST_RESULT)
    }

    /**
     * Keeps only the digit characters, so "(555) 123-4567" gives "5551234567". The result is null
     * when phoneNumber is null, and an empty string when the text has no digits.
     */
    fun getPhoneDigits(): String? {
        val str = phoneNumber
        return if (str != null) {
            val sb = StringBuilder()
            for (c in str) {
                if (Character.isDigit(c)) {
                    sb.append(c)
                }
            }
            sb.toString()
        } else {
            null
        }
    }

    fun isSignedOut(): Boolean
        = currentUser == null

    /**
     * Navigate to a route string on the Main thread.
     */
    fun navigateTo(navHostController: NavHostController, route: String, clearStack: Boolean) {
        // Navigation is posted to the UI thread, so this can be called from SDK callbacks that run
        // on other threads.
        ThreadUtils.runOnUiThread(androidx.fragment.app.g_2(navHostController, route, clearStack))
    }

    fun signInWithPhone(
        username: String,
        otp: String?,
        options: AWSCognitoAuthSignInOptions,
        navHostController: NavHostController,
        onError: (AuthException) -> Unit,
        onDone: () -> Unit
    ) {
        // The username is expected without a country code; "5551234567" is sent as "+15551234567".
        val phoneNumber = "+1$username"
        // When otp is null, the literal "password" is sent. A resulting incorrect-password failure
        // is what SignInConsumer mode 2 turns into navigation to pin_code_login.
        Amplify.Auth.signIn(
            phoneNumber,
            otp ?: "password",
            options,
            com.amplifyframework.auth.a_2(6, onDone, navHostController),
            SignInConsumer(otp, navHostController, onError, username, onDone)
        )
    }

    /**
     * Waits for Amplify's auth session; a signed-in session makes its user the current user.
     */
    suspend fun awaitSession() {
        // Each Amplify callback resumes the coroutine once. A failed session fetch is reported and
        // treated as signed out.
        val signedIn = suspendCoroutine<Boolean> { continuation ->
            Amplify.Auth.fetchAuthSession(
                { session -> continuation.resume(session.isSignedIn) },
                { error -> CrashLogger.reporter?.report(error, "fetchAuthSession failure"); continuation.resume(false) }
            )
        }
        // The user is looked up only for a signed-in session. If that lookup fails, currentUser is
        // set to null, which also clears userName.
        if (signedIn) {
            currentUser = suspendCoroutine<AuthUser?> { continuation ->
                Amplify.Auth.getCurrentUser({ continuation.resume(it) }, { continuation.resume(null) })
            }
        }
    }

    fun signOutUser(context: Context) {
        Amplify.Auth.signOut(
            com.amplifyframework.auth.a_2(7, ActionCallback.IGNORE_SIGN_OUT, context)
        )
    }

    fun clearSession(context: Context, callback: () -> Unit) {
        // callback runs first, before any state is cleared.
        callback()

        // Removes the "recentOrders" key from the preferences file of the same name; apply()
        // writes to disk asynchronously.
        val prefs = context.getSharedPreferences("recentOrders", 0)
        val editor = prefs.edit()
        editor.remove("recentOrders")
        editor.apply()

        currentUser = null
        userProfile.value = null
        RequestStates.emptyRequestState.value = null
        RequestStates.notRequestedState.value = RequestState.NOT_REQUESTED

        // The context must be an Activity, or this cast throws ClassCastException.
        val activity = context as Activity
        val intent = Intent(activity, MainActivity::class.java)
        // The current activity finishes and a fresh MainActivity starts, so screens rebuild from
        // the cleared state.
        activity.finish()
        context.startActivity(intent)
    }
}

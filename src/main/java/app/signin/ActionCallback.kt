/*
 * Each constant is itself a no-argument function, so a named enum value can be passed wherever a
 * () -> Unit callback is expected.
 */
package app.signin

import app.compose.lambdas.RequestState
import app.compose.lambdas.RequestStates

/**
 * Shared no-argument callbacks passed to Amplify SDK calls and request helpers.
 * Only [MARK_REQUEST_FAILED] does any work.
 */
enum class ActionCallback : () -> Unit {
    NONE {
        override fun invoke() {}
    },
    IGNORE {
        override fun invoke() {}
    },
    SKIP {
        override fun invoke() {}
    },
    IGNORE_CONFIRM_SIGN_UP {
        override fun invoke() {}
    },
    MARK_REQUEST_FAILED {
        // AuthManager.startRequest passes this constant as the failure callback of fetchUser, so a
        // failed fetch undoes both values that startRequest set before the call.
        override fun invoke() {
            AuthManager.isRequesting.value = false
            RequestStates.notRequestedState.value = RequestState.FAILED_REQUEST
        }
    },
    DISCARD {
        override fun invoke() {}
    },
    IGNORE_SIGN_OUT {
        override fun invoke() {}
    },
    NO_OP {
        override fun invoke() {}
    },
    DO_NOTHING {
        override fun invoke() {}
    }
}

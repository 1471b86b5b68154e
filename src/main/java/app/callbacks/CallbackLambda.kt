package app.callbacks

import app.gate.PaymentGate
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Task listeners. Kind 17: the Google Pay readiness answer, kept on the payment gate. */
class CallbackLambda<T>(private val target: Any, private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (kind) {
            17 -> {
                // A failed check leaves Google Pay unavailable.
                if (task.isSuccessful) (target as PaymentGate).isGooglePayReady.value = task.result == true
            }
        }
    }
}

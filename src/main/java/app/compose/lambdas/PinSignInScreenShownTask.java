/*
 * Coroutine body run when the PIN sign-in screen is shown. It records a named event, then either
 * closes an open PIN dialog or resets the view model's linking state to the start of PIN creation.
 * create makes a fresh copy bound to the same view model, and invoke runs that copy at once.
 */
package app.compose.lambdas;

import app.eula2.EventTracker;
import app.util2.CrashLogger;
import U7.ErrorReporter;

public final class PinSignInScreenShownTask extends X8.j implements e9.e_2 {
    public final BankLinkViewModel viewModel;

    public PinSignInScreenShownTask(BankLinkViewModel viewModel, V8.d_2 completion) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final V8.d_2 create(Object value, V8.d_2 completion) {
        return new PinSignInScreenShownTask(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body never suspends, so invoke calls invokeSuspend directly and returns the unit
        // value.
        PinSignInScreenShownTask task = (PinSignInScreenShownTask) create(scope, (V8.d_2) continuation);
        R8.y_2 unit = R8.y_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        W8.a_2 suspended = W8.a_2.COROUTINE_SUSPENDED;
        e6.s_2.c(result);
        EventTracker.recordNamedEvent("PINSignInScreenShown");
        // An open dialog takes priority: closing it leaves every other field unchanged.
        if (((Boolean) this.viewModel.showPinDialog.getValue()).booleanValue()) {
            this.viewModel.showPinDialog.setValue(false);
        } else {
            // Otherwise the whole flow restarts: a new session object, empty PIN strings, terms
            // unchecked, loading and failure flags cleared, and the step set back to CREATING_PIN.
            this.viewModel.plaidSession = new A.u0_2(1);
            this.viewModel.pinInput.setValue("");
            this.viewModel.linkingThroughCustom.setValue(false);
            this.viewModel.userPin.setValue("");
            this.viewModel.pinStep.setValue(PinStep.CREATING_PIN);
            this.viewModel.termsChecked.setValue(false);
            this.viewModel.linkLoading.setValue(false);
            this.viewModel.linkFailed.setValue(false);
            this.viewModel.failureMessage.setValue(null);
            // When both the signature path and the pending intent are null, the case goes to the
            // crash reporter if one is set, then to reportPinFailure.
            if (this.viewModel.signatureSvgPath.getValue() == null && this.viewModel.pendingIntent.getValue() == null) {
                ErrorReporter reporter = CrashLogger.errorReporter;
                if (reporter != null) {
                    reporter.report(null, "both link token and chase return values are null");
                }
                this.viewModel.reportPinFailure(null);
            }
        }
        return R8.y_2.a;
    }
}

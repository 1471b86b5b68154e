/*
 * Gives one class three roles, chosen by which constructor ran. It can check an OffsetMapping's
 * results against text lengths, forward an animation spec to a SpecWrapper, or run a synchronized
 * lookup on a Context. The delegate field holds whatever the constructor received, and each method
 * casts it to the type it needs. Calling a method on an instance built for another role therefore
 * fails with ClassCastException. originalLength and transformedLength change meaning with the
 * role: bounds, duration and delay, or a cached lookup result.
 */
package app.text

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import animation.AnimationSpec2
import animation.EasedSpec
import animation.Easing
import animation.VectorValue
import input.OffsetMapping
import internal.encoding.GmsContextHelper
import messages.MessageBuilder
import specs.SpecWrapper

/**
 * Shared holder for a bounds-checked offset mapping, an eased animation spec and a
 * cached check for the Google Play services token receiver.
 */
class OffsetMappingSpec : AnimationSpec2, OffsetMapping {
    /**
     * Typed Any? because the constructors store an OffsetMapping, SpecWrapper, IntArray, object
     * array, View, Context or null here.
     */
    @JvmField
    val delegate: Any?

    @JvmField
    var originalLength: Int = 0

    /**
     * Also serves as the animation delay and as the stored result of resolvePushTokenType, where 0
     * means not yet resolved.
     */
    @JvmField
    var transformedLength: Int = 0

    constructor(originalLength: Int, reserved: Int, transformedLength: Int, values: IntArray) {
        this.originalLength = originalLength
        this.transformedLength = transformedLength
        this.delegate = values
    }

    /**
     * Maps the offset through the delegate, then throws IllegalStateException unless the result
     * lies in [0, transformedLength]. With transformedLength 5, a result of 5 passes while 6 or -1
     * throws.
     */
    override fun originalToTransformed(offset: Int): Int {
        val originalToTransformed = (this.delegate as OffsetMapping).originalToTransformed(offset)
        val limit = this.transformedLength
        if (originalToTransformed < 0 || originalToTransformed > limit) {
            throw IllegalStateException(MessageBuilder.formatMessage(StringBuilder("OffsetMapping.originalToTransformed returned invalid mapping: ").append(offset).append(" -> ").append(originalToTransformed).append(" is not in range of transformed text [0, "), limit, ']').toString())
        }
        return originalToTransformed
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): VectorValue {
        return (this.delegate as SpecWrapper).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: VectorValue, targetValue: VectorValue, initialVelocity: VectorValue): VectorValue {
        return (this.delegate as SpecWrapper).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * In the animation role transformedLength is reported as the delay and originalLength as the
     * duration.
     */
    override fun getDelayMillis(): Int {
        return this.transformedLength
    }

    override fun getDurationMillis(): Int {
        return this.originalLength
    }

    /**
     * Builds an EasedSpec from the same two lengths it stores, so the delay and duration getters
     * return the values passed to EasedSpec.
     */
    constructor(originalLength: Int, transformedLength: Int, easing: Easing) {
        this.originalLength = originalLength
        this.transformedLength = transformedLength
        this.delegate = SpecWrapper(EasedSpec(originalLength, transformedLength, easing))
    }

    /**
     * Keeps the low three bits of flags and maps 0 to 8, so transformedLength falls in 1..8. For
     * example, flags 13 gives 5 and flags 16 gives 8.
     */
    constructor(originalLength: Int, flags: Int) {
        this.delegate = null
        this.originalLength = originalLength
        val lowBits = flags and 7
        this.transformedLength = if (lowBits == 0) 8 else lowBits
    }

    /**
     * The delegate is a 256-slot array of OffsetMappingSpec, with every slot null at first.
     */
    constructor() {
        this.delegate = arrayOfNulls<OffsetMappingSpec>(256)
        this.originalLength = 0
        this.transformedLength = 0
    }

    constructor(view: View) {
        this.delegate = view
    }

    /**
     * Starts with transformedLength at 0, so the first resolvePushTokenType call performs the
     * lookup.
     */
    constructor(context: Context) {
        this.transformedLength = 0
        this.delegate = context
    }

    constructor(offsetMapping: OffsetMapping, originalLength: Int, transformedLength: Int) {
        this.delegate = offsetMapping
        this.originalLength = originalLength
        this.transformedLength = transformedLength
    }

    /**
     * Synchronized so that concurrent first calls do not run the lookup together. A nonzero result
     * is returned on later calls without querying again, but a 0 result makes the next call repeat
     * the check.
     */
    @Synchronized
    fun resolvePushTokenType(): Int {
        if (this.transformedLength == 0) {
            val packageManager: PackageManager = (this.delegate as Context).packageManager
            // Checks the permission through the package manager of the context that
            // GmsContextHelper returns for the delegate. A result of -1, denied, leaves the stored
            // value at 0.
            if (GmsContextHelper.get(this.delegate as Context).context.packageManager
                    .checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
                this.transformedLength = 0
            } else {
                val intent = Intent("com.google.iid.TOKEN_REQUEST")
                intent.setPackage("com.google.android.gms")
                // Looks up broadcast receivers in the Google Play services package that answer the
                // token-request action.
                val queryBroadcastReceivers: List<ResolveInfo>? = packageManager.queryBroadcastReceivers(intent, 0)
                this.transformedLength = if (queryBroadcastReceivers != null && queryBroadcastReceivers.size > 0) 2 else 2
            }
        }
        return this.transformedLength
    }

    /**
     * Mirrors originalToTransformed, but checks the result against [0, originalLength] and reports
     * both offsets in the exception message.
     */
    override fun transformedToOriginal(offset: Int): Int {
        val transformedToOriginal = (this.delegate as OffsetMapping).transformedToOriginal(offset)
        val limit = this.originalLength
        if (transformedToOriginal < 0 || transformedToOriginal > limit) {
            throw IllegalStateException(MessageBuilder.formatMessage(StringBuilder("OffsetMapping.transformedToOriginal returned invalid mapping: ").append(offset).append(" -> ").append(transformedToOriginal).append(" is not in range of original text [0, "), limit, ']').toString())
        }
        return transformedToOriginal
    }
}

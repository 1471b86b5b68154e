package app.util2

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter

/**
 * Helpers that create and copy float animation states.
 */
object AnimatedValueUtils {

    /**
     * Creates a float animation state that has not run any frame yet.
     * @param value The initial float value of the animation.
     * @param velocity The initial velocity of the animation. Defaults to 0.
     */
    fun createAnimatedValue(
        value: Float, velocity: Float = 0f
    ): AnimationState<Float, AnimationVector1D> {
        val floatConverter = Float.VectorConverter
        val initialVector = AnimationVector1D(velocity)

        // Both frame times start at Long.MIN_VALUE and the running flag at false.
        return AnimationState(floatConverter, value, initialVector, Long.MIN_VALUE, Long.MIN_VALUE, false)
    }

    /**
     * Copies a float animation state with its value set to 0, keeping its velocity,
     * frame times and running flag.
     */
    fun copyAnimatedValue(
        state: AnimationState<Float, AnimationVector1D>
    ): AnimationState<Float, AnimationVector1D> {
        val velocity = state.velocityVector.value
        val startTimeNanos = state.lastFrameTimeNanos
        val endTimeNanos = state.finishedTimeNanos
        val isRunning = state.isRunning
        // A new vector is built from the velocity, so the copy does not share its vector object
        // with state.
        val newVelocity = AnimationVector1D(velocity)
        val typeConverter = state.typeConverter
        // The copy reuses the type converter from state.
        return AnimationState(typeConverter, 0.0f, newVelocity, startTimeNanos, endTimeNanos, isRunning)
    }
}

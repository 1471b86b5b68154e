package app.util2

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
    ): Q.l_2<Float, Q.m_2> {
        val floatConverter = Q.p0_2.a
        val initialVector = Q.m_2(velocity)

        // Both frame times start at Long.MIN_VALUE and the running flag at false.
        return Q.l_2(floatConverter, value, initialVector, Long.MIN_VALUE, Long.MIN_VALUE, false)
    }

    /**
     * Copies a float animation state with its value set to 0, keeping its velocity,
     * frame times and running flag.
     */
    fun copyAnimatedValue(
        state: Q.l_2<Float, Q.m_2>
    ): Q.l_2<Float, Q.m_2> {
        val velocity = state.c.a
        val startTimeNanos = state.d
        val endTimeNanos = state.e
        val isRunning = state.f
        // A new vector is built from the velocity, so the copy does not share its vector object
        // with state.
        val newVelocity = Q.m_2(velocity)
        val typeConverter = state.a
        // The copy reuses the type converter from state.
        return Q.l_2(typeConverter, 0.0f, newVelocity, startTimeNanos, endTimeNanos, isRunning)
    }
}

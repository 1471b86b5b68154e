// Stand-in for CameraX (androidx.camera:camera-core, not served by the registries): the option
// bundles that use-case configs are built from. Only the members the app calls.
package androidx.camera.core.impl

/** A config's keys: each option names one setting and the type of its value. */
interface Config {
    class Option<T>(val id: String) {
        override fun toString() = id
    }
}

/** An option bundle that can no longer change. */
open class OptionsBundle protected constructor(protected val options: MutableMap<Config.Option<*>, Any?>) : Config {

    /** The value set for [option]; an option that was never set throws, as in CameraX. */
    fun <T> retrieveOption(option: Config.Option<T>): T {
        if (!options.containsKey(option)) throw IllegalArgumentException("Option does not exist: $option")
        @Suppress("UNCHECKED_CAST")
        return options[option] as T
    }

    fun containsOption(option: Config.Option<*>) = options.containsKey(option)

    companion object {
        /** A copy of [config] that no later change to [config] reaches. */
        @JvmStatic
        fun from(config: OptionsBundle): OptionsBundle = OptionsBundle(LinkedHashMap(config.options))
    }
}

/** The option bundle a use-case builder fills in. */
class MutableOptionsBundle private constructor() : OptionsBundle(LinkedHashMap()) {
    fun <T> insertOption(option: Config.Option<T>, value: T) {
        options[option] = value
    }

    companion object {
        @JvmStatic
        fun create() = MutableOptionsBundle()
    }
}

/** Options that every image-producing use case shares. */
interface ImageOutputConfig : Config {
    companion object {
        @JvmField val OPTION_TARGET_ASPECT_RATIO = Config.Option<Int>("camerax.core.imageOutput.targetAspectRatio")
        @JvmField val OPTION_TARGET_RESOLUTION = Config.Option<android.util.Size>("camerax.core.imageOutput.targetResolution")
    }
}

/** ImageAnalysis's settled config. */
class ImageAnalysisConfig(val config: OptionsBundle) : ImageOutputConfig {
    /** STRATEGY_KEEP_ONLY_LATEST (0) unless set: a frame is handed on only once the last one is closed. */
    val backpressureStrategy: Int
        get() = if (config.containsOption(OPTION_BACKPRESSURE_STRATEGY)) config.retrieveOption(OPTION_BACKPRESSURE_STRATEGY) else 0

    companion object {
        @JvmField val OPTION_BACKPRESSURE_STRATEGY = Config.Option<Int>("camerax.core.imageAnalysis.backpressureStrategy")
    }
}

/** Keeps the cameras that face one way (CameraSelector.LENS_FACING_FRONT 0, LENS_FACING_BACK 1). */
class LensFacingCameraFilter {
    @JvmField var lensFacing: Int = 1
}

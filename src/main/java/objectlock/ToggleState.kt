package objectlock

/** A toggle's setting as read from text: off, on, or a custom value. */
sealed class ToggleState {
    object ToggleOff : ToggleState()
    object ToggleOn : ToggleState()
    data class ToggleCustom(val value: String) : ToggleState()
}

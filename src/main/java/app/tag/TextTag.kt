package app.tag

/**
 * A simple text-backed tag.
 */
data class TextTag(val text: String) : FetchState() {

    /**
     * toString names the class Text rather than TextTag, so logs show the shorter name.
     */
    override fun toString(): String = "Text(text=$text)"
}

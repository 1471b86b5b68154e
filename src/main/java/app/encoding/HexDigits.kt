package app.encoding

/** The lower-case hex digits, by value (0..15). */
const val HEX_DIGITS = "0123456789abcdef"

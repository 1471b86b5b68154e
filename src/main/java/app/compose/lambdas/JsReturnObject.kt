/*
 * Holds three strings; toString prints them under the label JSReturnObject.
 */
package app.compose.lambdas

data class JsReturnObject(val key: String, val value: String, val castType: String) {
    override fun toString(): String =
        "JSReturnObject(key=$key, value=$value, castType=$castType)"
}

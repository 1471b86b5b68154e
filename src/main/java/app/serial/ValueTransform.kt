/*
 * Maps one argument to a result through one of 29 numbered branches fixed at construction: number
 * parsing, pushes and pops on mutable lists, string trimming and quoting, reshaping of entries and
 * pairs, and header formatting. Each branch casts the argument to the type it needs, so a wrong
 * input type throws ClassCastException. Branches that change a list return Unit, and selector 22
 * nests a ValueTransform(18) to join values.
 */
package app.serial

import app.bindings.BoundFunction
import app.cache.CacheEntry
import app.cache.CacheRegistry
import app.dsl.BuilderScope
import app.format.Patterns
import app.http.HeaderFormatter
import app.support.CacheLookup
import app.text.Delimiters
import app.util.ParserStacks

/** Function object whose behaviour is chosen by [selector]. */
class ValueTransform( val selector: Int ): (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke( data: Any? ): Any? {
        return when( selector ) {
            // Tries an exact parse first, then falls back to parsing a Double and truncating
            // toward zero, so "3.9" gives 3, while non-numeric text throws NumberFormatException.
            // Selector 1 does the same for Long.
            0 -> ( data as String ).toIntOrNull() ?: data.toDouble().toInt()
            1 -> ( data as String ).toLongOrNull() ?: data.toDouble().toLong()
            2 -> { ( data as MutableList<Any?> ).add( EntryView.ArrayFirstValueOrEnd ); Unit }
            3 -> { ( data as MutableList<Any?> ).add( EntryView.ObjectFirstKeyOrEnd ); Unit }
            4 -> { ParserStacks.replaceLast( data as MutableList<Any?>, EntryView.ArrayNextValueOrEnd ); Unit }
            5 -> "`" + ( data as String ) + "`"
            6 -> { ParserStacks.replaceLast( data as MutableList<Any?>, EntryView.ObjectNextKeyOrEnd ); Unit }
            // Selectors 7 and 8 both drop the last element, and an empty list throws
            // NoSuchElementException.
            7 -> { ( data as MutableList<Any?> ).removeLast(); Unit }
            8 -> { ( data as MutableList<Any?> ).removeLast(); Unit }
            9 -> { ParserStacks.replaceLast( data as MutableList<Any?>, EntryView.ObjectFieldValue ); Unit }
            10 -> false
            11 -> {
                Patterns.pattern
                0
            }
            12 -> 0
            13 -> data
            14 -> Unit
            15 -> true
            16 -> CacheLookup.resolve( CacheRegistry.primary, ( data as CacheEntry ).value )
            17 -> data
            // Each spacePattern match becomes one space before the ends are trimmed.
            18 -> Delimiters.spacePattern.replace( data as String, " " ).trim()
            19 -> ( data as String ).trim()
            20 -> {
                val entry = data as Map.Entry<*, *>
                ( entry.key as String ).lowercase() to entry.value
            }
            21 -> ( data as Pair<*, *> ).first as CharSequence
            22 -> {
                val pair = data as Pair<*, *>
                Delimiters.knownKeys
                // "name:value1,value2" with each value normalised by selector 18
                val joined = ( pair.second as Iterable<*> ).joinToString( ",", transform = ValueTransform( 18 ) as (Any?) -> CharSequence )
                ( pair.first as String ) + ":" + joined
            }
            23 -> ( data as String ).trim()
            24 -> {
                val target = ( data as BuilderScope ).target()
                BoundFunction( target, 14 )
            }
            25 -> ( data as Enum<*> ).name.lowercase()
            26 -> data
            27 -> {
                val entry = data as Map.Entry<*, *>
                val value = entry.value as String?
                HeaderFormatter.format( "md", entry.key as String, if( value.equals( "true", ignoreCase = true ) ) null else value )
            }
            28 -> true
            else -> Unit
        }
    }
}

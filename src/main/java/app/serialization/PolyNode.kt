/*
 * Holds one of several unrelated kinds of data in four shared fields, with `type` recording which
 * constructor filled them. Each constructor stores its own meaning in `size`, `keysOrTag` and
 * `valuesOrTags`, and each method casts those fields to the shape it expects, so calling a method
 * meant for another type fails with a ClassCastException. Types 5 and 8 are the most involved:
 * type 5 walks a BER byte stream and builds a nested node for every constructed element, and type
 * 8 keeps parallel key and value arrays sorted by identity hash, so `put`, `lookup` and
 * `findIndex` all depend on that order.
 */
package app.serialization

import asn1.*
import android.util.Log
import app.cards.ui.NodeIndex
import app.core.BufferWriter
import app.core.CommonHelpers
import app.discover.guides.ArrayUtils
import app.discover.guides.EmptyArrays
import app.http.HttpVersion
import app.util2.ConfigBuilder
import app.util2.LogConfig
import app.util2.OutputSink
import app.util2.ValueEncoder
import descriptors.SerialDescriptor
import descriptors.SerialKinds
import logging.LogValue
import hours.OpeningHoursBuilder
import crypto.CryptoState
import visitors.RangeVisitor
import messages.MessageBuilder
import content.RangeContent
import indexing.KeyIndexer
import indexing.Segment
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.F0_2
import functions.Factory
import lists.SegmentList
import intervals.IntRange
import config.SchemaConfig
import schema.Schema
import schema.SchemaRef
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Arrays
import java.util.HashMap
import java.util.Locale

open class PolyNode : KeyIndexer {
    /**
     * Selects the meaning of the other three fields, and `toString` switches on it; it is set once
     * by a constructor.
     */
    @JvmField var type: Int = 0
    /**
     * Depending on type: an entry count, a stream length limit, a log level, an HTTP status code,
     * a start offset, a schema version, or the total length of all segments.
     */
    @JvmField var size: Int = 0
    @JvmField var keysOrTag: Any? = null
    @JvmField var valuesOrTags: Any? = null

    // Type chosen by the caller
    constructor(type: Int, @Suppress("UNUSED_PARAMETER") ignored: Boolean) {
        this.type = type
    }

    // Type 5, limited by the stream's own length
    constructor(dldc: DefiniteLengthStream) : this(dldc, dldc.limit)

    // Type 5
    constructor(stream: ByteSource, length: Int) {
        this.type = 5
        this.valuesOrTags = arrayOfNulls<ByteArray>(11)
        this.keysOrTag = stream
        this.size = length
    }

    // Type 7
    constructor(format: OpeningHoursBuilder, length: Int) {
        this.type = 7
        this.valuesOrTags = CryptoState()
        this.keysOrTag = format
        LogConfig.ensureInitialized()
        this.size = length
    }

    // Type 1
    constructor(tag: String, values: Array<String>) {
        this.type = 1
        val length = values.size
        val prefix: String
        // With no values the prefix is empty; otherwise the values are joined in brackets with a
        // trailing space, so ["x","y"] gives "[x,y] ".
        if (length == 0) {
            prefix = ""
        } else {
            val builder = StringBuilder()
            builder.append('[')
            for (value in values) {
                // A comma is added once anything follows the opening bracket.
                if (builder.length > 1) {
                    builder.append(",")
                }
                builder.append(value)
            }
            prefix = builder.append("] ").toString()
        }
        this.valuesOrTags = prefix
        this.keysOrTag = tag
        // Runs after the fields are set, but a tag over 23 characters still makes the constructor
        // throw IllegalArgumentException.
        require(tag.length <= 23) { String.format("tag \"%s\" is longer than the %d character maximum", tag, 23) }
        // Lowest log level that is enabled for the tag, 8 if none
        var level = 2
        // Tries levels 2 through 7 (Log.VERBOSE to Log.ASSERT) and stops at the first enabled one;
        // if none is enabled, the loop leaves 8, which makes `append(text, args)` skip logging.
        while (level <= 7 && !Log.isLoggable(tag, level)) {
            level++
        }
        this.size = level
    }

    // Type 2
    constructor(response: HttpVersion, statusCode: Int, reasonPhrase: String) {
        this.type = 2
        this.keysOrTag = response
        this.size = statusCode
        this.valuesOrTags = reasonPhrase
    }

    // Type 4: maps the keys of the segments within the range to their indices
    constructor(nearestRange: IntRange, intervalContent: RangeContent) {
        this.type = 4
        val first = nearestRange.first
        // A negative start throws IllegalStateException before anything is stored.
        check(first >= 0)
        val intervals = intervalContent.intervals
        val lastIndex = intervals.size - 1
        // Clamps the end to the last interval, so a range of 3..10 over 6 intervals becomes 3..5.
        val last = Math.min(nearestRange.last, lastIndex)
        // An empty or inverted range leaves an empty node with size 0.
        if (last < first) {
            this.valuesOrTags = EmptyArrays.INSTANCE
            this.keysOrTag = arrayOfNulls<Any>(0)
            this.size = 0
        } else {
            // One slot per index in the range; `size` keeps the first index as the offset of slot
            // 0.
            this.keysOrTag = arrayOfNulls<Any>(last - first + 1)
            this.size = first
            val map = HashMap<Any?, Any?>()
            val visitor = RangeVisitor(first, last, map, this)
            // Throws IndexOutOfBoundsException if either end lies outside the intervals' total
            // length.
            intervals.checkIndex(first)
            intervals.checkIndex(last)
            require(last >= first) { "toIndex ($last) should be not smaller than fromIndex ($first)" }
            val segments = intervals.keysOrTag as SegmentList
            // The walk starts at the segment found for `first`, whose start may lie before
            // `first`.
            var segmentIndex = NodeIndex.binarySearch(first, segments)
            var start = (segments.content[segmentIndex] as Segment).startIndex
            // Visits consecutive segments until one starts past `last`. Example: segments starting
            // at 0, 4 and 8 (each 4 long) with range 5..9 visit the segments at 4 and 8, then stop
            // at 12.
            while (start <= last) {
                val segment = segments.content[segmentIndex] as Segment
                visitor.invoke(segment)
                start += segment.size
                segmentIndex++
            }
            // Stored last so that `indexOf` can read it.
            this.valuesOrTags = map
        }
    }

    // Type 10
    constructor(factoryDescriptor: SchemaConfig) {
        this.type = 10
        // Both factories are invoked once, here; the node keeps the resulting schema and
        // reference.
        this.keysOrTag = (factoryDescriptor.schemaProvider.factory as Factory).invoke() as Schema
        this.size = factoryDescriptor.version
        this.valuesOrTags = (factoryDescriptor.refProvider.factory as Factory).invoke() as SchemaRef
    }

    // Type chosen by the caller: 6 and 8 hold entry arrays, any other a segment list
    constructor(type: Int) {
        this.type = type
        // Type 6 starts with 8 slots, which hold 4 interleaved pairs. Type 8 starts with parallel
        // key and value arrays of 16 each. Any other type gets an empty segment list with room for
        // 16, and `size` stays 0 as the running total length.
        when (type) {
            6 -> {
                this.keysOrTag = arrayOfNulls<Any>(8)
                this.size = 0
            }
            8 -> {
                this.keysOrTag = arrayOfNulls<Any>(16)
                this.valuesOrTags = arrayOfNulls<Any>(16)
            }
            else -> {
                val segments = arrayOfNulls<Segment>(16)
                val list = SegmentList()
                @Suppress("UNCHECKED_CAST")
                list.content = segments as Array<Any?>
                list.size = 0
                this.keysOrTag = list
            }
        }
    }

    override fun indexOf(key: Any): Int {
        // A key missing from the type-4 map gives -1; a stored value must be a Number.
        return (((valuesOrTags as Map<*, *>)[key] ?: -1) as Number).toInt()
    }

    /**
     * Places segments end to end: each new segment starts at the current total, and the total then
     * grows by `byteCount`. Example: with size 10, appending 5 adds a segment at 10 and sets size
     * to 15.
     */
    fun append(byteCount: Int, writeChanges: BufferWriter) {
        require(byteCount >= 0) { F0_2.d(byteCount, "size should be >=0, but was ") }
        // Zero-length appends add nothing, so the list never holds empty segments.
        if (byteCount == 0) return

        val segment = Segment(size, byteCount, writeChanges)
        size += byteCount
        (keysOrTag as SegmentList).add(segment)
    }

    fun checkIndex(index: Int) {
        // Valid indices are 0 until size; any other index throws IndexOutOfBoundsException.
        if (index in 0 until size) return
        throw IndexOutOfBoundsException(MessageBuilder.begin(index, "Index ", ", size ").append(size).toString())
    }

    // Binary search by identity hash, then a linear scan among equal hashes
    fun findIndex(key: Any?): Int {
        // The keys array must be sorted by identity hash, an order that `put` keeps by inserting
        // at the position this method returns.
        val fromHashCode = System.identityHashCode(key)
        var high = size - 1
        var positionForHashCode = 0
        val keys = keysOrTag as Array<Any?>

        while (positionForHashCode <= high) {
            // The unsigned shift halves the sum correctly even if the addition overflows.
            val mid = (positionForHashCode + high) ushr 1
            val midVal = keys[mid]
            val midValHash = System.identityHashCode(midVal)
            when {
                midValHash < fromHashCode -> positionForHashCode = mid + 1
                midValHash > fromHashCode -> high = mid - 1
                else -> {
                    if (key === midVal) return mid

                    // Search backwards for identity match
                    var m = mid - 1
                    while (m > -1) {
                        val midTrav = keys[m]
                        if (midTrav === key) return m
                        if (System.identityHashCode(midTrav) != fromHashCode) break
                        m--
                    }

                    // Search forwards for identity match
                    val searchSize = size
                    var n = mid + 1
                    while (n < searchSize) {
                        val midTrav = keys[n]
                        if (midTrav === key) return n
                        if (System.identityHashCode(midTrav) != fromHashCode) break
                        n++
                    }

                    // No instance in the run matched, so the insertion point is just past the run.
                    // Example: hashes [3,5,5,9] and an absent key with hash 5 give -4, meaning
                    // insert at index 3.
                    return -n - 1
                }
            }
        }
        // Gives -(insertion point) - 1, so a non-negative result always means found.
        return -positionForHashCode - 1
    }

    fun append(text: String, vararg args: Any?) {
        // Formats only when arguments are given, so a bare message containing '%' is logged
        // unchanged; Locale.US keeps number formatting the same on every device.
        val formatted = if (args.isNotEmpty()) String.format(Locale.US, text, *args) else text
        // The prefixed message is logged at the lowest level enabled for the tag, if any
        if (size <= Log.ASSERT) {
            Log.println(size, keysOrTag as String, (valuesOrTags as String) + formatted)
        }
    }

    /**
     * Keeps the last segment found in `valuesOrTags`, so repeated reads inside one segment skip
     * the binary search.
     */
    fun findSegment(index: Int): Segment {
        // The index is validated first, so the cache and the search only ever see indices in
        // range.
        checkIndex(index)
        val lastAccessedSegment = valuesOrTags as Segment?
        if (lastAccessedSegment != null) {
            val start = lastAccessedSegment.startIndex
            val end = start + lastAccessedSegment.size
            if (index in start until end) {
                return lastAccessedSegment
            }
        }

        val tree: SegmentList = keysOrTag as SegmentList
        val segmentIndex = NodeIndex.binarySearch(index, tree)
        val segment = tree.content[segmentIndex] as Segment
        // The segment found by the search becomes the new cached segment.
        valuesOrTags = segment
        return segment
    }

    fun lookup(key: Any): Any? {
        val i = findIndex(key)
        // Returns null both for an absent key and for a key stored with a null value.
        return if (i >= 0) (valuesOrTags as Array<Any?>)[i] else null
    }

    /**
     * Builds a JSONPath-like string starting with "$": list entries add "[i]" unless their index
     * is -1, other descriptors add ".name" when their index is non-negative, and non-descriptor
     * keys other than NoValue add "['key']". For example, a class entry at element 1 named "items"
     * followed by a list entry at 2 gives "$.items[2]".
     */
    fun buildPath(): String {
        val result = StringBuilder("$")
        // The range includes `size`, so here `size` is the index of the last entry rather than a
        // count.
        for (i in 0..size) {
            val element = (keysOrTag as Array<Any?>)[i]
            if (element is SerialDescriptor) {
                if (element.kind == SerialKinds.LIST) {
                    if ((valuesOrTags as IntArray)[i] != -1) {
                        result.append("[").append((valuesOrTags as IntArray)[i]).append("]")
                    }
                    continue
                }
                val index = (valuesOrTags as IntArray)[i]
                if (index >= 0) {
                    result.append(".").append(element.getElementName(index))
                }
            } else if (element !== NoValue.INSTANCE) {
                result.append("['").append(element).append("']")
            }
        }
        return result.toString()
    }

    // Type 5: reads the next element from the stream
    @Throws(IOException::class)
    fun readElement(): Asn1Element? {
        val stream = keysOrTag as ByteSource
        val tag = stream.read()
        // A read of -1 means the stream is exhausted, which ends `readElements`.
        if (tag == -1) return null

        val isCons = stream is IndefiniteLengthStream
        if (isCons) {
            (stream as IndefiniteLengthStream).stopAtZeros = false
            stream.checkForEnd()
        }

        val kind = Asn1Util.readTagNumber(stream, tag)
        // Bit 0x20 of the identifier byte marks a constructed encoding.
        val isConstructed = (tag and 0x20) != 0
        val isOctet = kind == 4 || kind == 16 || kind == 17 || kind == 8
        // A negative length means indefinite length, which is only allowed for constructed
        // encodings.
        val limit = Asn1Util.readLength(stream, size, isOctet)

        if (limit < 0) {
            if (!isConstructed) {
                throw IOException("indefinite-length primitive encoding encountered")
            }
            // Nested elements are read through a new node that shares this node's size limit.
            val nested = PolyNode(IndefiniteLengthStream(stream, size), size)
            // The 0xC0 test must come first, because a byte with both class bits set would also
            // pass the 0x40 and 0x80 tests.
            if ((tag and 0xC0) == 0xC0) return TaggedParser(kind, nested, 1)
            if ((tag and 0x40) != 0) return TaggedParser(kind, nested, 0)
            if ((tag and 0x80) != 0) return Asn1IndefiniteTagged(true, kind, nested)
            return when (kind) {
                4 -> Asn1ConstructedOctetString(nested)
                8 -> Asn1ConstructedSequence(nested)
                16 -> Asn1ConstructedSet(0).apply { parser = nested }
                17 -> Asn1ConstructedSequence(0).apply { parser = nested }
                else -> throw Asn1ParsingException("unknown BER object encountered: 0x" + Integer.toHexString(kind))
            }
        }

        // Reads of this element are bounded to its declared length.
        val defStream = DefiniteLengthStream(stream, limit, size)
        return if ((tag and 0xC0) == 0xC0) {
            Asn1ApplicationPrimitive(defStream.toByteArray(), kind, 1, isConstructed)
        } else if ((tag and 0x40) != 0) {
            Asn1ContextPrimitive(defStream.toByteArray(), kind, 1, isConstructed)
        } else if ((tag and 0x80) != 0) {
            Asn1IndefiniteTagged(isConstructed, kind, PolyNode(defStream))
        } else if (isConstructed) {
            when (kind) {
                4 -> Asn1ConstructedOctetString(PolyNode(defStream))
                8 -> Asn1ConstructedSequence(PolyNode(defStream))
                16 -> {
                    val nested = PolyNode(defStream)
                    Asn1ConstructedSet(1).apply { parser = nested }
                }
                17 -> {
                    val nested = PolyNode(defStream)
                    Asn1ConstructedSequence(2).apply { parser = nested }
                }
                else -> throw IOException(CommonHelpers.wrap(kind, "unknown tag ", " encountered"))
            }
        } else {
            // A primitive of kind 4 keeps the stream; other kinds are decoded using the 11-slot
            // buffer array created by the stream constructor.
            if (kind == 4) {
                Asn1ConstructedOctetString().apply { source = defStream }
            } else {
                try {
                    Asn1Util.createPrimitive(kind, defStream, valuesOrTags as Array<ByteArray?>)
                } catch (e: IllegalArgumentException) {
                    // A decode failure is rethrown as a parsing error so that callers only need to
                    // handle IOException.
                    throw Asn1ParsingException("corrupted stream detected", e)
                }
            }
        }
    }

    // Type 5: reads the contents of a tagged object
    @Throws(IOException::class)
    fun readTaggedObject(tagNumber: Int, constructed: Boolean): Asn1TaggedObject {
        val stream = keysOrTag as ByteSource
        // A primitive tagged object reads all its bytes at once, which requires a definite-length
        // stream.
        if (!constructed) {
            return Asn1TaggedObject(false, tagNumber, OctetStringBuffer((stream as DefiniteLengthStream).toByteArray()), 2)
        }

        val vector = readElements()
        return if (stream is IndefiniteLengthStream) {
            // A single inner element is stored as explicit (true); zero or several are wrapped as
            // non-explicit. The last argument is 0 for indefinite-length streams and 2 for
            // definite ones.
            if (vector.count == 1) {
                Asn1TaggedObject(true, tagNumber, vector.get(0), 0)
            } else {
                Asn1TaggedObject(false, tagNumber, if (vector.count < 1) Asn1Constants.EMPTY else Asn1Array(vector), 0)
            }
        } else {
            if (vector.count == 1) {
                Asn1TaggedObject(true, tagNumber, vector.get(0), 2)
            } else {
                val contents = if (vector.count < 1) EmptyHolder.EMPTY else LazyVector(vector, 1).apply { this.cachedLength = -1 }
                Asn1TaggedObject(false, tagNumber, contents, 2)
            }
        }
    }

    @Throws(IOException::class)
    fun readElements(): Asn1EncodableVector {
        // Returns an empty vector at once if the stream holds no elements.
        var v: Asn1Element? = readElement() ?: return Asn1EncodableVector(0)
        val encodableVector = Asn1EncodableVector()
        while (v != null) {
            // Elements that provide a value are loaded; all others are converted with
            // `toPrimitive`.
            encodableVector.add(if (v is ValueProvider) v.load() else v.toPrimitive())
            v = readElement()
        }
        return encodableVector
    }

    // Type 8
    fun put(entryKey: Any, entryValue: Any?) {
        val keys = keysOrTag as Array<Any?>
        val values = valuesOrTags as Array<Any?>
        val s = size
        val index = findIndex(entryKey)
        
        // An existing identical key has its value replaced, and the size does not change.
        if (index >= 0) {
            values[index] = entryValue
        } else {
            // Turns the negative `findIndex` result back into the insertion point, which keeps
            // keys sorted by identity hash.
            val capIndex = -(index + 1)
            // When both arrays are full they are doubled, so a 17th entry moves from 16 slots to
            // 32.
            val shouldGrow = s == keys.size
            val newK: Array<Any?> = if (shouldGrow) arrayOfNulls(s * 2) else keys
            // The tail starting at the insertion point moves one slot right to open the slot.
            ArrayUtils.copyInto(keys, newK, capIndex + 1, capIndex, s)
            if (shouldGrow) ArrayUtils.copyIntoWithDefaults(keys, newK, 0, capIndex, 6)
            newK[capIndex] = entryKey
            keysOrTag = newK

            val newV: Array<Any?> = if (shouldGrow) arrayOfNulls(s * 2) else values
            ArrayUtils.copyInto(values, newV, capIndex + 1, capIndex, s)
            if (shouldGrow) ArrayUtils.copyIntoWithDefaults(values, newV, 0, capIndex, 6)
            newV[capIndex] = entryValue
            valuesOrTags = newV
            size++
        }
    }

    // Type 6: keys and values are stored interleaved
    fun addEntry(key: String?, value: LogValue?) {
        // Each entry takes two slots, the key at 2*size and the value at 2*size+1, so `capacity`
        // counts pairs.
        val capacity = size + 1
        val ksCapacity = keysOrTag as Array<Any?>
        val good = ksCapacity.size
        if (capacity + capacity > good) {
            // A negative slot count means the doubling overflowed Int.
            if (capacity + capacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows to 1.5 times the length plus 1 when that is enough; otherwise grows to the
            // power of two just above what is needed. Example: length 8 with 4 pairs needs 10
            // slots, and 13 is enough.
            val twiceLength = good + (good shr 1) + 1
            var newSize = if (capacity + capacity <= twiceLength) twiceLength else {
                val decrement = capacity + capacity - 1
                Integer.highestOneBit(decrement) * 2
            }
            if (newSize < 0) {
                newSize = Int.MAX_VALUE // Overflow
            }
            keysOrTag = Arrays.copyOf(ksCapacity, newSize)
        }
        val ks = keysOrTag as Array<Any?>
        ks[size * 2] = key
        ks[size * 2 + 1] = value
        size++
    }

    // Type 7
    fun toByteArray(): ByteArray {
        val cryptoState = valuesOrTags as CryptoState
        // Both flags are cleared before the sink is attached, so encoding starts from that state.
        cryptoState.enabled = false
        cryptoState.active = false
        val outputSink = OutputSink(cryptoState)
        val hoursBuilder = keysOrTag as OpeningHoursBuilder
        hoursBuilder.sink = outputSink

        return try {
            LogConfig.ensureInitialized()
            val logger = LogConfig.INSTANCE
            val encoder = ValueEncoder(hoursBuilder)
            val configBuilder = ConfigBuilder()
            logger.configure(configBuilder)
            // Copies the encoder maps into a fresh builder, so the encoding works on its own
            // copies of what `configure` registered.
            ConfigBuilder(
                HashMap(configBuilder.encoders),
                HashMap(configBuilder.valueEncoders),
                configBuilder.fallbackEncoder
            ).encode(encoder)
        } catch (e: UnsupportedEncodingException) {
            // The encoding exception is rethrown as an unchecked one, so this method declares no
            // checked exceptions.
            throw UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e)
        }
    }

    override fun toString(): String {
        when (type) {
            0 -> return buildPath()
            2 -> {
                val sb = StringBuilder()
                // Any version other than HTTP_1_0 prints as HTTP/1.1, giving for example "HTTP/1.1
                // 404 Not Found".
                if ((keysOrTag as HttpVersion) == HttpVersion.HTTP_1_0) {
                    sb.append("HTTP/1.0")
                } else {
                    sb.append("HTTP/1.1")
                }
                sb.append(' ').append(size).append(' ').append(valuesOrTags as String)
                return sb.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }
}

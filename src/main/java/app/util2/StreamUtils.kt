/*
 * Reads InputStreams into byte arrays, and finds one trait by exact class among a descriptor's
 * entries.
 */
package app.util2

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object StreamUtils {
    /**
     * Each entry of descriptor.c is cast to A4.c_2, and the first whose runtime class is exactly
     * C4.i_2 wins; a subclass does not match. With no match, require throws
     * IllegalArgumentException.
     */
    fun findTraitOrThrow(descriptor: A4.i_2): String {

        var found: A4.c_2? = null
        for (trait in descriptor.c as Iterable<*>) {
            if ((trait as A4.c_2).javaClass == C4.i_2::class.java) {
                found = trait
                break
            }
        }
        require(found != null) {
            "Expected to find trait " + C4.i_2::class + " in " + descriptor + " but was not present."
        }
        return (found as C4.i_2).a

    }


    @Throws(IOException::class)
    fun readAllBytes(stream: InputStream): ByteArray {

        val bOut = ByteArrayOutputStream()
        val buf = ByteArray(4096)
        // Ends only when read reports end of stream with a negative count. A zero-length read just
        // repeats.
        while (true) {
            val readLen: Int = stream.read(buf, 0, buf.size)
            if (readLen < 0) {
                return bOut.toByteArray()
            }
            bOut.write(buf, 0, readLen)
        }
    }

    @Throws(IOException::class)
    fun readFully(inputStream: InputStream, buffer: ByteArray, length: Int): Int {
        var remaining = length
        var read: Int
        var offset = 0
        while (offset < remaining) {
            read = inputStream.read(buffer, offset, remaining - offset)
            val count = read
            if (count < 0) {
                break
            }
            offset += count
        }
        return offset

    }
}

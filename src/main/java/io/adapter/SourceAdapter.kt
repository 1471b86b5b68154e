package io.adapter

import bytestream.BufferWrapper
import bytestream.ByteSource
import java.io.IOException
import okio.Source

/**
 * Pass-through adapter around okio sources for consumers other than okio.
 */
internal class SourceAdapter(val delegate: Source) : ByteSource {
    /**
     * This follows okio's read contract: -1 means the source is exhausted.
     */
    override fun read(sink: BufferWrapper, byteCount: Long): Long =
        delegate.read(sink.buffer, byteCount)

    @Throws(IOException::class) override fun close() = delegate.close()
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.adapter

import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkSource
import java.io.IOException
import okio.Source

/**
 * Pass-through adapter around okio sources for consumers other than okio.
 */
internal class SourceAdapter(val delegate: Source) : SdkSource {
    /**
     * This follows okio's read contract: -1 means the source is exhausted.
     */
    override fun read(sink: SdkBuffer, byteCount: Long): Long =
        delegate.read(sink.inner, byteCount)

    @Throws(IOException::class) override fun close() = delegate.close()
}

/*
 * Lets okio code write into an SdkSink: each write wraps the okio Buffer in an SdkBuffer, while
 * flush and close pass straight through with no timeout.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.adapter

import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkSink
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * Exposes a [SdkSink] as an okio [Sink].
 */
internal class SinkAdapter(val delegate: SdkSink) : Sink {
    override fun timeout(): Timeout = Timeout.NONE

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(SdkBuffer(source), byteCount)
    }

    override fun flush() = delegate.flush()

    override fun close() = delegate.close()
}

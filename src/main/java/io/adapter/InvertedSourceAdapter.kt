/*
 * Lets okio code read from an SdkSource: each read wraps the okio Buffer in an SdkBuffer and
 * forwards it with the byte count, and close passes straight through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.adapter

import aws.smithy.kotlin.runtime.io.SdkBuffer
import aws.smithy.kotlin.runtime.io.SdkSource
import java.io.IOException
import okio.Buffer
import okio.Source
import okio.Timeout

/**
 * Exposes a [SdkSource] as an okio [Source].
 */
internal class InvertedSourceAdapter(val delegate: SdkSource) : Source {
    /**
     * No timeout is enforced on reads.
     */
    override fun timeout(): Timeout = Timeout.NONE
    override fun read(sink: Buffer, byteCount: Long): Long =
        delegate.read(SdkBuffer(sink), byteCount)

    @Throws(IOException::class) override fun close() = delegate.close()
}

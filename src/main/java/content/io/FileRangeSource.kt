@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package content.io

import io.adapter.SourceAdapter
import aws.smithy.kotlin.runtime.io.SdkSource
import aws.smithy.kotlin.runtime.io.RandomAccessFileSource
import java.io.File

/**
 * [ContentSource] that serves [length] bytes of [file] beginning at [start].
 *
 * @property start starting byte offset
 * @property end ending byte offset, inclusive
 */
public class FileRangeSource(
    private val file: File,
    private val start: Long,
    private val end: Long,
) : aws.smithy.kotlin.runtime.content.ByteStream.SourceStream() {
    override val isOneShot: Boolean get() = false

    /**
     * end is inclusive, so start 0 and end 99 give 100 bytes.
     */
    override val contentLength: Long get() = end - start + 1

    override fun readFrom(): SdkSource = SourceAdapter(RandomAccessFileSource(file, start, end))
}

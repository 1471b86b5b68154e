package content.io

import io.adapter.SourceAdapter
import streams.ByteSource
import streams.FileRangeReader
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
) : ContentSource() {
    override val isPartial: Boolean get() = false

    /**
     * end is inclusive, so start 0 and end 99 give 100 bytes.
     */
    override val length: Long get() = end - start + 1

    override fun openSource(): ByteSource = SourceAdapter(FileRangeReader(file, start, end))
}

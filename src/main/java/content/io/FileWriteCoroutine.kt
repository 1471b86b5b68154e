/*
 * Writes a WriteSource to a file according to its kind. Stream sources go to FileCopier, whose
 * result is returned at once. Byte and content sources become a ByteSource that is buffered into a
 * newly opened file sink, and use closes both sink and buffer.
 */
package content.io

import filecopy.FileCopier
import filesink.FileSinks
import payload.BytesSource
import payload.StreamSource
import streams.Buffers
import streams.ByteArraySource
import streams.ByteSource
import app.util2.FlowAdapters
import java.io.File

/**
 * Writes a [WriteSource] into [file] and returns the result of the write.
 */
public suspend fun writeToFile(source: WriteSource, file: File): Long {
    val content: ByteSource = when (source) {
        is StreamSource -> return FileCopier.copy(file, source.reader.readFrom())
        is BytesSource -> ByteArraySource(source.provider.bytes())
        is ContentSource -> source.openSource()
    }
    return FlowAdapters.toSink(FileSinks.open(file, false)).use { sink ->
        Buffers.buffer(sink).use { it.writeAll(content) }
    }
}

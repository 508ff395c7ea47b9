package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

/** Reads file, content and resource uris through the context's content resolver, and plain paths. */
class FileDataSourceFactory(override val context: Context, val flags: Int) : DataSourceFactory {
    override fun open(uri: String): InputStream {
        val parsed = Uri.parse(uri)
        if (parsed.scheme == null) return File(uri).inputStream()
        return context.contentResolver.openInputStream(parsed)
            ?: throw FileNotFoundException(uri)
    }
}

package unnamed

import android.content.Context
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

/** Opens a source's bytes by its uri; its context holds the cache that they are kept in. */
interface DataSourceFactory {
    val context: Context

    fun open(uri: String): InputStream
}

/** Keeps each source's bytes in the app's cache, one file for each key. */
object AudioCache {
    fun file(context: Context, key: String): File {
        val name = MessageDigest.getInstance("SHA-256").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(File(context.cacheDir, "audio"), name)
    }

    fun put(key: String, dataSourceFactory: DataSourceFactory) {
        val file = file(dataSourceFactory.context, key)
        file.parentFile!!.mkdirs()
        dataSourceFactory.open(key).use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}

/*
 * A DataSourceFactory that opens a source's bytes over HTTP. Each request sends the headers from
 * the last setHeaders call, and none if setHeaders was never called. AudioCache.put can use it to
 * fill the cache from a URL.
 */
package unnamed

import android.content.Context
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/** Reads http and https sources, sending the headers that were set. */
class HttpDataSourceFactory(override val context: Context) : DataSourceFactory {
    private var headers: Map<String, String> = emptyMap()

    fun setHeaders(headers: Map<String, String>) {
        this.headers = headers
    }

    override fun open(uri: String): InputStream {
        val connection = URL(uri).openConnection() as HttpURLConnection
        headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        return connection.inputStream
    }
}

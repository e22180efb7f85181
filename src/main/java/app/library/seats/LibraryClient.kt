/*
 * Each GET runs on the IO dispatcher so that the blocking HttpClient.send does not hold the
 * caller's thread. The body comes back as text, and any status outside 200–299 becomes a PROTOCOL
 * LibraryException.
 */
package app.library.seats

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Sends GET requests to the booking site at baseUrl with an account's session cookie. */
class LibraryClient(private val baseUrl: String) {
    private val http = HttpClient.newHttpClient()

    suspend fun request(account: SavedAccount, path: String): String = withContext(Dispatchers.IO) {
        val request = HttpRequest.newBuilder(URI.create(baseUrl.trimEnd('/') + path)).header("Cookie", account.cookie).GET().build()
        val response = http.send(request, HttpResponse.BodyHandlers.ofString())
        if (response.statusCode() !in 200..299) throw LibraryException(ErrorCode.PROTOCOL, "图书馆服务器返回错误（${response.statusCode()}），请稍后重试")
        response.body()
    }
}

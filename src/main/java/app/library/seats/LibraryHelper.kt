package app.library.seats

import app.reservation.DateOption
import app.reservation.Seat
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** Checks and parses the booking site's replies for SeatMapService. */
object LibraryHelper {
    fun validateResponse(response: String) {
        if (response.isBlank()) throw LibraryException(ErrorCode.PROTOCOL, "图书馆服务器返回空内容，请刷新重试")
    }

    /** The site's error text in a reply, or null; with page = true a sign-in form also counts, as the session has ended. */
    fun findError(response: String, page: Boolean): String? {
        val text = response.trim()
        if (text.startsWith("{")) return runCatching { JSONObject(text).optString("error") }.getOrNull()?.ifBlank { null }
        if (text.startsWith("[")) return null
        val doc = parseDocument(response)
        doc.selectFirst("#errorMsg")?.text()?.trim()?.takeIf { it.isNotBlank() }?.let { return it }
        if (page && doc.selectFirst("input[type=password]") != null) return "登录已过期，请重新登录"
        return null
    }

    fun parseDocument(response: String): Document = Jsoup.parse(response)

    fun buildUrl(path: String, vararg params: Pair<String, String>): String =
        if (params.isEmpty()) path
        else path + "?" + params.joinToString("&") { (key, value) -> encode(key) + "=" + encode(value) }

    private fun encode(value: String) = URLEncoder.encode(value, StandardCharsets.UTF_8)

    /** Each option of an options fragment, in order, leaving out those with a blank value. */
    fun parseDateOptions(html: String): List<DateOption> =
        Jsoup.parseBodyFragment("<select>$html</select>").select("option")
            .filter { it.attr("value").isNotBlank() }
            .map { DateOption(it.attr("value"), it.text().trim()) }

    fun requireDate(date: String) {
        require(date.matches(Regex("\\d{4}-\\d{2}-\\d{2}"))) { "日期格式不正确：$date" }
    }

    /** The pixels that the element's style gives for a property such as left or top, or null. */
    fun readCoordinate(element: Element, property: String): Double? =
        element.attr("style").split(';')
            .map { it.split(':', limit = 2) }
            .firstOrNull { it.size == 2 && it[0].trim().equals(property, ignoreCase = true) }
            ?.get(1)?.trim()?.removeSuffix("px")?.trim()?.toDoubleOrNull()

    fun toSeat(cell: Element, row: Int, column: Int, rowSpan: Int, colSpan: Int, roomName: String): Seat =
        Seat(cell.id().takeIf { it.startsWith("seat_") }?.removePrefix("seat_"), cell.text().trim(), row, column, rowSpan, colSpan, roomName)
}

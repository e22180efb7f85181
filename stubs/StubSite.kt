/*
 * Stand-in for the library's seat-booking website, which can't be reached from here. It serves the
 * pages that SeatMapService reads, each computed from a JSON data file (see site.json): sessions,
 * the map page's mode, dates, buildings with floors, and rooms with their seat layouts.
 * Run: StubSiteKt <port, 0 = any free one> <data file>; it prints its base URL.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class StubSite(private val data: JSONObject) {
    private lateinit var server: HttpServer
    val baseUrl get() = "http://localhost:${server.address.port}"

    fun start(port: Int): StubSite {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { reply(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun reply(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), StandardCharsets.UTF_8) }
        val cookies = exchange.requestHeaders.getFirst("Cookie").orEmpty().split(';').map { it.trim() }
        val session = cookies.firstNotNullOfOrNull { data.getJSONObject("sessions").optJSONObject(it) }
        val path = exchange.requestURI.path
        val refusal = when {
            !path.startsWith("/mapBook/") -> null
            session == null -> "请先登录"
            session.optBoolean("verify") -> "学校要求额外验证"
            else -> null
        }
        val (status, body) = when (path) {
            "/map" -> 200 to (if (session == null) SIGN_IN else mapPage(session.getString("username")))
            "/mapBook/ajaxGetFloor" -> 200 to (refusal?.let(::htmlError) ?: options(floors(query["id"])))
            "/mapBook/ajaxGetRooms" -> 200 to (refusal?.let(::jsonError) ?: roomList(query))
            "/mapBook/mapSummary" -> 200 to (refusal?.let(::jsonError) ?: summary(query["date"]))
            "/mapBook/getSeatsByRoom" -> 200 to (refusal?.let(::htmlError) ?: seats(query["room"], query["date"]))
            else -> 404 to "not found"
        }
        val bytes = body.toByteArray(StandardCharsets.UTF_8)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun htmlError(text: String) = "<html><body><div id=\"errorMsg\">$text</div></body></html>"

    private fun jsonError(text: String) = JSONObject().put("error", text).toString()

    private fun objects(array: JSONArray?) = (0 until (array?.length() ?: 0)).map { array!!.getJSONObject(it) }

    private fun buildings() = objects(data.optJSONArray("buildings"))

    private fun floors(building: String?) = objects(buildings().firstOrNull { it.getString("id") == building }?.optJSONArray("floors"))

    private fun dates() = objects(data.optJSONArray("dates")).map { it.getString("date") to it.optString("label", it.getString("date")) }

    private fun rooms() = objects(data.optJSONArray("rooms"))

    private fun openOn(room: JSONObject, date: String?) = room.optJSONArray("dates")?.toList()?.contains(date) == true

    private fun options(items: List<JSONObject>) =
        "<option value=\"\">请选择</option>" + items.joinToString("") { "<option value=\"${it.getString("id")}\">${it.getString("name")}</option>" }

    private fun mapPage(username: String): String {
        val choices = if (data.optString("mode") == "dated") {
            dates().joinToString("") { (date, label) -> "<div class=\"date-item\" data-date=\"$date\">$label</div>" }
        } else {
            "<select id=\"options_onDate\"><option value=\"\">请选择</option>" +
                dates().joinToString("") { (date, label) -> "<option value=\"$date\">$label</option>" } + "</select>" +
                "<select id=\"options_building\">${options(buildings())}</select>" +
                "<select id=\"options_floor\">${options(floors(buildings().firstOrNull()?.getString("id")))}</select>"
        }
        return "<html><body><input id=\"sysUsername\" value=\"$username\">$choices</body></html>"
    }

    private fun roomList(query: Map<String, String>): String {
        val found = rooms().filter { it.optString("building") == query["building"] && it.optString("floor") == query["floor"] && openOn(it, query["onDate"]) }
        return JSONObject().put("rooms", JSONArray(found.map { JSONObject().put("id", it.optString("id")).put("name", it.optString("name")) }))
            .put("msg", if (found.isEmpty()) "本楼层当日没有开放区域" else "").toString()
    }

    private fun summary(date: String?) =
        JSONArray(rooms().filter { openOn(it, date) }.map { JSONObject().put("roomId", it.optString("id")).put("roomName", it.optString("name")) }).toString()

    /** Cells are a seat number, null for a gap, or {"seat", "rowspan", "colspan", "left", "top"}. */
    private fun seats(roomId: String?, date: String?): String {
        val room = rooms().firstOrNull { it.optString("id") == roomId && openOn(it, date) }
            ?: return "<html><body><div id=\"seatLayout\">该区域当日未开放</div></body></html>"
        val rows = (0 until room.getJSONArray("rows").length()).map { y ->
            val row = room.getJSONArray("rows").getJSONArray(y)
            (0 until row.length()).map { x -> row.opt(x).let { if (it is JSONObject) it else JSONObject().put("seat", if (it == JSONObject.NULL) null else it.toString()) } }
        }
        fun cell(tag: String, cell: JSONObject, extra: String = "") = cell.optString("seat").let { seat ->
            if (seat.isEmpty()) "<$tag$extra></$tag>" else "<$tag id=\"seat_$seat\"$extra>$seat</$tag>"
        }
        val layout = when (room.optString("style", "table")) {
            "list" -> rows.joinToString("") { row -> "<ul>" + row.joinToString("") { cell("li", it) } + "</ul>" }
            "absolute" -> "<ul id=\"viewer\">" + rows.flatMapIndexed { y, row ->
                row.mapIndexedNotNull { x, it ->
                    if (it.optString("seat").isEmpty()) null
                    else cell("li", it, " style=\"left:${it.optString("left", "${x * 40}px")};top:${it.optString("top", "${y * 40}px")}\"")
                }
            }.joinToString("") + "</ul>"
            else -> "<table>" + rows.joinToString("") { row ->
                "<tr>" + row.joinToString("") { cell("td", it, " rowspan=\"${it.optInt("rowspan", 1)}\" colspan=\"${it.optInt("colspan", 1)}\"") } + "</tr>"
            } + "</table>"
        }
        return "<html><body><h3>${room.optString("name")}</h3><div id=\"seatLayout\">$layout</div></body></html>"
    }

    private companion object {
        const val SIGN_IN = "<html><body><form action=\"/login\"><input name=\"username\"><input name=\"password\" type=\"password\"></form></body></html>"
    }
}

fun main(args: Array<String>) {
    val site = StubSite(JSONObject(File(args[1]).readText())).start(args[0].toInt())
    println(site.baseUrl)
}

/*
 * Fetches a library's booking dates, floors, rooms and seat layouts through one request function,
 * turning its HTML and JSON replies into DatePage, DateOption lists, RoomListResult and SeatMap
 * values. Each fetch sends a request, validates the raw reply, checks it for a site error and only
 * then parses it. fetchDates goes through login, which also rejects a page showing a different
 * username. When the map page lists dated items, fetchDates returns the fixed codes "current-map"
 * and "all-rooms", and fetchFloors and fetchRooms recognise these codes and take their summary
 * paths. Unreadable replies throw, while a site error in a fetch reply is returned inside the
 * result with a verification message.
 */
package app.library.seats

import app.reservation.DateOption
import app.reservation.DatePage
import app.reservation.RoomListResult
import app.reservation.RoomRef
import app.reservation.Seat
import app.reservation.SeatMap
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.util.regex.Pattern

class SeatMapService(library: LibraryClient) {
    /**
     * Every request in this class goes through this single reference to the client's request
     * function, called with the account and a path.
     */
    private val requester: suspend (SavedAccount, String) -> String = library::request

    suspend fun login(account: SavedAccount, url: String): Document {
        // The reply is validated before the error check, and any error found there throws
        // RemoteErrorException instead of returning a page.
        val doc = requester(account, url).also { LibraryHelper.validateResponse(it) }.let { response ->
            LibraryHelper.findError(response, true)?.let { throw RemoteErrorException(it) }
            LibraryHelper.parseDocument(response)
        }
        val user = doc.selectFirst("#sysUsername")
        // A page without #sysUsername passes. jsoup's attr gives an empty string, not null, for a
        // missing attribute, so a present field without a value also differs from the username and
        // throws.
        if (user != null && user.attr("value") != null && user.attr("value") != account.username) {
            throw LibraryException(ErrorCode.CREDENTIALS, "登录状态已变化，请重新登录")
        }
        return doc
    }

    suspend fun fetchFloors(account: SavedAccount, id: String): List<DateOption> {
        // This code comes from fetchDates' dated-items branch and is answered locally with the
        // single all-rooms floor, without any request.
        if (id == "current-map") return listOf(DateOption("all-rooms", "全部区域"))
        val response = requester(account, LibraryHelper.buildUrl("/mapBook/ajaxGetFloor", Pair("id", id)))
            .also { LibraryHelper.validateResponse(it) }
        LibraryHelper.findError(response, false)?.let { throw RemoteErrorException(it) }
        return LibraryHelper.parseDateOptions(response)
    }
    suspend fun fetchSeats(account: SavedAccount, room: RoomRef, date: String): SeatMap {
        val roomName = room.name
        val id = room.id
        LibraryHelper.requireDate(date)
        val response = requester(account, LibraryHelper.buildUrl("/mapBook/getSeatsByRoom", Pair("room", id), Pair("date", date)))
            .also { LibraryHelper.validateResponse(it) }
        // A site error here does not throw: it yields an empty zero-by-zero map carrying the
        // verification message and the error text.
        LibraryHelper.findError(response, false)?.let { return SeatMap(id, roomName, 0, 0, emptyList(), true, "学校要求额外验证，请先完成验证", it) }
        val doc = LibraryHelper.parseDocument(response)
        val container = doc.selectFirst("#seatLayout") ?: doc.body()
        val absolute = container.select("#viewer > li[id^=seat_]")
        if (absolute.isNotEmpty()) {
            // Absolutely positioned seats: grid indices come from the distinct left/top offsets.
            val placed = absolute.mapNotNull { Triple(it, LibraryHelper.readCoordinate(it, "left") ?: return@mapNotNull null, LibraryHelper.readCoordinate(it, "top") ?: return@mapNotNull null) }
            // All seats must have both offsets; a single unreadable seat fails the whole map
            // rather than leaving a gap.
            if (placed.size != absolute.size) throw LibraryException(ErrorCode.PROTOCOL, "座位布局坐标无法读取，请刷新重试")
            // Sorted distinct offsets become the grid indices: lefts 10, 90, 50, 10 give columns
            // [10, 50, 90], so a seat at left 50 lands in column 1.
            val columns = placed.map { it.second }.distinct().sorted()
            val rows = placed.map { it.third }.distinct().sorted()
            return SeatMap(id, roomName, rows.size, columns.size, placed.map { LibraryHelper.toSeat(it.first, rows.indexOf(it.third), columns.indexOf(it.second), 1, 1, roomName) })
        }
        // Rows of the first table (not of nested tables), or lists of li items that are not nested inside another li.
        val rowElements = container.selectFirst("table")?.let { table -> table.select("tr").filter { it.parents().firstOrNull { parent -> parent.tagName() == "table" } == table } } ?: container.select("ul").filter { val children = it.childNodes().filterIsInstance<Element>(); children.isNotEmpty() && children.any { child -> child.tagName() == "li" } && it.parents().none { parent -> parent.tagName() == "li" } }
        // rowCount starts at the number of row elements and grows if a rowspan reaches past the
        // last one, and occupied holds every (row, column) cell already claimed by a span.
        val grid = mutableListOf<Seat>(); val occupied = mutableSetOf<Pair<Int, Int>>(); var rowCount = rowElements.size; var columnCount = 0
        rowElements.forEachIndexed { row, item ->
            var column = 0
            // Only li, td and th element children count as cells, so text nodes and other tags do
            // not shift column positions.
            item.childNodes().filterIsInstance<Element>().filter { it.tagName() in listOf("li", "td", "th") }.forEach { cell ->
                // Skip cells already covered by an earlier rowspan/colspan.
                while (Pair(row, column) in occupied) column += 1
                // A missing or non-numeric span counts as 1, and values are clamped to 1..100,
                // which limits how many cells one span can mark.
                val rowSpan = cell.attr("rowspan").toIntOrNull()?.coerceIn(1, 100) ?: 1
                val colSpan = cell.attr("colspan").toIntOrNull()?.coerceIn(1, 100) ?: 1
                grid += LibraryHelper.toSeat(cell, row, column, rowSpan, colSpan, roomName)
                // Example: a cell at (0,0) with rowspan 2 marks (0,0) and (1,0), so the first cell
                // of row 1 is pushed to column 1.
                for (y in row until row + rowSpan) for (x in column until column + colSpan) occupied += Pair(y, x)
                rowCount = maxOf(rowCount, row + rowSpan); column += colSpan
            }
            // The map width is the furthest column end reached by any row, spans included.
            columnCount = maxOf(columnCount, column)
        }
        // With no table or list rows, every seat_ item is laid out in a single row in document
        // order.
        if (rowElements.isEmpty()) { container.select("li[id^=seat_]").forEachIndexed { i, item -> grid += LibraryHelper.toSeat(item, 0, i, 1, 1, roomName) }; rowCount = if (grid.isEmpty()) 0 else 1; columnCount = grid.size }
        // A layout with no cells or no seat ids shows the container's own text, with non-breaking
        // spaces turned into spaces, or a default notice if that text is blank.
        val message = if (grid.isEmpty() || grid.none { it.seatId != null }) container.text().replace('\u00a0', ' ').trim().ifBlank { "该区域暂未提供座位布局" } else ""
        return SeatMap(id, roomName, rowCount, columnCount, grid, message = message)
    }
    suspend fun fetchDates(account: SavedAccount): DatePage {
        val doc = login(account, "/map")
        val datedItems = doc.select(".date-item[data-date]").mapNotNull {
            val date = it.attr("data-date")
            // Only yyyy-mm-dd dates are kept, and an item with blank text uses the date as its
            // label.
            if (!Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(date).matches()) return@mapNotNull null
            DateOption(date, it.text().ifBlank { date })
        }
        if (datedItems.isNotEmpty()) return DatePage(datedItems, listOf(DateOption("current-map", "图书馆")), listOf(DateOption("all-rooms", "全部区域")))
        val days = doc.selectFirst("#options_onDate")
        val buildings = doc.selectFirst("#options_building")
        // The date and building selects must both exist, while a missing floor select just parses
        // an empty string.
        if (days == null || buildings == null) throw LibraryException(ErrorCode.PROTOCOL, "图书馆地图页面内容异常，无法读取日期和馆舍")
        fun options(name: String) = LibraryHelper.parseDateOptions(doc.selectFirst("#options_$name")?.html() ?: "")
        return DatePage(options("onDate"), options("building"), options("floor"))
    }
    suspend fun fetchRooms(account: SavedAccount, date: String, building: String, floor: String): RoomListResult {
        LibraryHelper.requireDate(date)
        if (building == "current-map" && floor == "all-rooms") {
            val response = requester(account, LibraryHelper.buildUrl("/mapBook/mapSummary", Pair("date", date))).also { LibraryHelper.validateResponse(it) }
            LibraryHelper.findError(response, false)?.let { return RoomListResult(emptyList(), "学校要求额外验证，请先完成验证", it) }
            val array = try { JSONArray(response) } catch (e: Exception) { throw LibraryException(ErrorCode.PROTOCOL, "图书馆区域列表无法读取，请刷新重试") }
            val parsed = mutableListOf<RoomRef>()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                // A summary entry counts only with a digits-only roomId and a non-blank name.
                if (item == null) null else RoomRef(item.optString("roomId"), item.optString("roomName")).takeIf { room -> room.id.matches("[0-9]+".toRegex()) && room.name.isNotBlank() }?.let { parsed += it }
            }
            val unique = parsed.distinctBy { it.id }
            // The summary path is strict: three entries with one invalid or duplicated id give 2
            // unique rooms against a length of 3, and the call throws.
            if (unique.size != array.length()) throw LibraryException(ErrorCode.PROTOCOL, "图书馆区域数据不完整，请刷新重试")
            return RoomListResult(unique, if (unique.isEmpty()) "该日期暂无可读取区域" else "")
        }
        val response = requester(account, LibraryHelper.buildUrl("/mapBook/ajaxGetRooms", Pair("building", building), Pair("floor", floor), Pair("onDate", date))).also { LibraryHelper.validateResponse(it) }
        LibraryHelper.findError(response, false)?.let { return RoomListResult(emptyList(), "学校要求额外验证，请先完成验证", it) }
        val payload = try { JSONObject(response) } catch (e: Exception) { throw LibraryException(ErrorCode.PROTOCOL, "无法读取阅览区域，请刷新重试") }
        val array = payload.optJSONArray("rooms") ?: throw LibraryException(ErrorCode.PROTOCOL, "无法读取阅览区域，请刷新重试")
        val rooms = mutableListOf<RoomRef>()
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i)
            (if (item == null) null else RoomRef(item.optString("id"), item.optString("name")).takeIf { it.id.isNotBlank() && it.name.isNotBlank() })?.let { rooms += it }
        }
        // This path is lenient: it throws only when every entry is unreadable and otherwise flags
        // a partial list.
        if (array.length() > 0 && rooms.isEmpty()) throw LibraryException(ErrorCode.PROTOCOL, "阅览区域数据无法读取，请刷新重试")
        val partial = rooms.size != array.length()
        // A partial list always gets the partial notice. Otherwise the server's msg is used, and
        // if that is blank the result gets an empty-floor notice or no message.
        return RoomListResult(rooms, if (partial) "部分阅览区域数据无法读取" else payload.optString("msg").ifBlank { if (rooms.isEmpty()) "该楼层暂无可预约区域" else "" }, partial = partial)
    }

}

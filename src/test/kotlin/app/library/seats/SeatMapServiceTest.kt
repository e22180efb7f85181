/*
 * Runs SeatMapService against a StubSite on a free loopback port. The stub reads the data
 * JSONObject afresh on every request, so a test changes later replies by editing data between
 * calls. JUnit makes a new instance for each test, so each test gets its own site, which
 * @AfterEach stops. alice has a plain session. On /mapBook/ paths the stub refuses bob's session,
 * which is flagged for verification. The tests tell apart a LibraryException with a given code, a
 * RemoteErrorException, and a result that carries error text.
 */
package app.library.seats

import app.reservation.DateOption
import app.reservation.RoomRef
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.jsoup.Jsoup
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import stubs.StubSite

class SeatMapServiceTest {
    /**
     * Sessions are keyed by the exact cookie text. There is one date, and one building with one
     * floor; rooms stays empty until room() adds entries.
     */
    private val data = JSONObject(
        """{"sessions": {"s=alice": {"username": "alice"}, "s=bob": {"username": "bob", "verify": true}},
            "dates": [{"date": "2026-12-24", "label": "周四"}],
            "buildings": [{"id": "1", "name": "总馆", "floors": [{"id": "2", "name": "二楼"}]}], "rooms": []}"""
    )
    /**
     * Port 0 lets the system pick a free port, and baseUrl reads the port actually bound.
     */
    private val site = StubSite(data).start(0)
    private val service = SeatMapService(LibraryClient(site.baseUrl))
    private val alice = SavedAccount("alice", "s=alice")
    private val bob = SavedAccount("bob", "s=bob")

    @AfterEach
    fun stop() = site.stop()

    /**
     * Adds a room on building 1, floor 2, open only on 2026-12-24. The style chooses a table, list
     * or absolute layout, and rows holds the cells as JSON text.
     */
    private fun room(id: String, name: String = "阅览室$id", style: String = "table", rows: String = "[]") =
        data.getJSONArray("rooms").put(JSONObject("""{"id": "$id", "name": "$name", "building": "1", "floor": "2", "dates": ["2026-12-24"], "style": "$style", "rows": $rows}"""))

    /**
     * Runs the suspending block and expects it to fail with a PROTOCOL LibraryException.
     */
    private fun protocol(block: suspend () -> Unit) =
        assertEquals(ErrorCode.PROTOCOL, assertThrows(LibraryException::class.java) { runBlocking { block() } }.code)

    @Test
    fun login() = runBlocking {
        assertEquals("alice", service.login(alice, "/map").selectFirst("#sysUsername")!!.attr("value"))
        // The cookie is alice's, so the page shows alice, and a username of carol is expected to
        // fail as CREDENTIALS.
        val changed = assertThrows(LibraryException::class.java) { runBlocking { service.login(SavedAccount("carol", "s=alice"), "/map") } }
        assertEquals(ErrorCode.CREDENTIALS, changed.code)
        // The stub serves its sign-in form for an unknown cookie, and that is expected to surface
        // as RemoteErrorException.
        assertThrows(RemoteErrorException::class.java) { runBlocking { service.login(SavedAccount("alice", "s=gone"), "/map") } }
        Unit
    }

    @Test
    fun fetchDates() = runBlocking {
        val page = service.fetchDates(alice)
        assertEquals(listOf(DateOption("2026-12-24", "周四")), page.dates)
        assertEquals(listOf(DateOption("1", "总馆")), page.buildings)
        assertEquals(listOf(DateOption("2", "二楼")), page.floors)
        // In dated mode the stub gives date-item divs and no selects, and single placeholder
        // building and floor options are expected.
        data.put("mode", "dated")
        val dated = service.fetchDates(alice)
        assertEquals(listOf(DateOption("2026-12-24", "周四")), dated.dates)
        assertEquals("current-map", dated.buildings.single().value)
        assertEquals("all-rooms", dated.floors.single().value)
        // With no dates the page offers no date choices, which is expected to fail as PROTOCOL.
        data.remove("dates")
        protocol { service.fetchDates(alice) }
    }

    @Test
    fun fetchFloors() = runBlocking {
        assertEquals(listOf(DateOption("2", "二楼")), service.fetchFloors(alice, "1"))
        // The stub would answer an unknown cookie on /mapBook/ paths with an error page, yet the
        // placeholder building is expected to give its single all-rooms floor.
        assertEquals("all-rooms", service.fetchFloors(SavedAccount("x", "s=gone"), "current-map").single().value)
        assertThrows(RemoteErrorException::class.java) { runBlocking { service.fetchFloors(bob, "1") } }
        Unit
    }

    @Test
    fun fetchRooms() = runBlocking {
        // Room 202's empty name is expected to be dropped, which marks the result partial and sets
        // the notice.
        room("201"); room("202", name = "")
        val partial = service.fetchRooms(alice, "2026-12-24", "1", "2")
        assertEquals(listOf(RoomRef("201", "阅览室201")), partial.rooms)
        assertTrue(partial.partial)
        assertEquals("部分阅览区域数据无法读取", partial.message)
        data.getJSONArray("rooms").remove(1)
        // No room has building "current-map", so the stub's per-floor listing matches nothing, yet
        // 201 is expected. The stub's mapSummary reply lists rooms by date alone.
        assertEquals(listOf(RoomRef("201", "阅览室201")), service.fetchRooms(alice, "2026-12-24", "current-map", "all-rooms").rooms)
        room("201", name = "重复")
        // A second room with id 201 is expected to be refused as PROTOCOL.
        protocol { service.fetchRooms(alice, "2026-12-24", "current-map", "all-rooms") }
        // bob's refusal is expected as error text in the result, with no rooms, rather than as an
        // exception.
        val refused = service.fetchRooms(bob, "2026-12-24", "current-map", "all-rooms")
        assertEquals("学校要求额外验证", refused.error)
        assertTrue(refused.rooms.isEmpty())
        // A date not in four-two-two digit form is expected to raise IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { service.fetchRooms(alice, "24/12/2026", "1", "2") } }
        Unit
    }

    @Test
    fun fetchSeats() = runBlocking {
        room("1", rows = """[[{"seat": "1", "rowspan": 3}, {"seat": "2", "colspan": 2}], ["3", null]]""")
        room("2", style = "list", rows = """[["4", null, "5"], ["6"]]""")
        room("3", style = "absolute", rows = """[["7", null, "8"], [null, "9"]]""")
        room("4", style = "absolute", rows = """[[{"seat": "10", "left": "auto"}]]""")
        fun seats(id: String) = runBlocking { service.fetchSeats(alice, RoomRef(id, "区$id"), "2026-12-24") }
        fun placed(id: String) = seats(id).let { map -> listOf(map.rows, map.columns) + map.seats.map { "${it.seatId}@${it.row},${it.column}" } }
        // Seat 1 spans rows 0–2 in column 0, and seat 2 spans columns 1–2, so the grid is 3 by 3.
        // In the second row, column 0 is still held by seat 1, so "3" lands in column 1 and the
        // gap, kept with a null id, in column 2.
        assertEquals(listOf(3, 3, "1@0,0", "2@0,1", "3@1,1", "null@1,2"), placed("1"))
        // The list layout has no spans. Its widest row has 3 cells, and the gap stays as null@0,1.
        assertEquals(listOf(2, 3, "4@0,0", "null@0,1", "5@0,2", "6@1,0"), placed("2"))
        // The stub leaves gaps out and places cell x,y at x*40px, y*40px. So 8, at left 80px, is
        // expected in column 2, with no null cells.
        assertEquals(listOf(2, 3, "7@0,0", "8@0,2", "9@1,1"), placed("3"))
        // A left of "auto" has no pixel number, so LibraryHelper.readCoordinate gives null for it,
        // and the map is expected to fail as PROTOCOL.
        protocol { service.fetchSeats(alice, RoomRef("4", "区4"), "2026-12-24") }
        // For a room that is not open, the stub puts its notice inside seatLayout, and that notice
        // is expected as the message.
        assertEquals("该区域当日未开放", seats("9").message)
        val refused = service.fetchSeats(bob, RoomRef("1", "区1"), "2026-12-24")
        // bob's refusal is expected as a flagged map with error text, not as an exception.
        assertTrue(refused.verificationRequired)
        assertEquals("学校要求额外验证", refused.error)
    }

    @Test
    fun spansAreClampedAndMissingOnesCountAsOne() = runBlocking {
        room("1", rows = """[[{"seat": "1", "colspan": 0}, {"seat": "2", "colspan": 500}]]""")
        val map = service.fetchSeats(alice, RoomRef("1", "区1"), "2026-12-24")
        // colspan 0 is expected to count as 1 and 500 to be clamped to 100, giving 1 + 100 = 101
        // columns.
        assertEquals(listOf(1, 101), listOf(map.rows, map.columns))
        assertEquals(listOf(1, 100), map.seats.map { it.colSpan })
    }

    @Test
    fun helperReadsErrorsOptionsAndCoordinates() {
        val signIn = "<form><input type=\"password\"></form>"
        // A password input counts as an ended session only when page is true.
        assertEquals("登录已过期，请重新登录", LibraryHelper.findError(signIn, true))
        assertNull(LibraryHelper.findError(signIn, false))
        // A blank error string is treated as no error, and a JSON array never carries one.
        assertNull(LibraryHelper.findError("""{"error": " ", "rooms": []}""", false))
        assertNull(LibraryHelper.findError("""[{"roomId": "1"}]""", false))
        // The first option has no value attribute, so it is left out, and " A " is trimmed.
        assertEquals(listOf(DateOption("a", "A")), LibraryHelper.parseDateOptions("<option>请选择</option><option value=\"a\"> A </option>"))
        val cell = Jsoup.parse("<li style=\"padding-left: 5px; left: 12.5px\">").selectFirst("li")!!
        // Property names are matched whole after trimming, so "padding-left" does not count as
        // left.
        assertEquals(12.5, LibraryHelper.readCoordinate(cell, "left"))
        assertNull(LibraryHelper.readCoordinate(cell, "top"))
    }
}

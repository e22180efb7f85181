/*
 * Reads the booking site at a base URL with a saved account, as a caller of the library does.
 * Run: ExampleKt <base URL> <session cookie> <username>
 */
package example

import app.library.seats.LibraryClient
import app.library.seats.LibraryException
import app.library.seats.RemoteErrorException
import app.library.seats.SavedAccount
import app.library.seats.SeatMapService
import kotlinx.coroutines.runBlocking

/**
 * runBlocking lets main make the suspending service calls one after another. SavedAccount takes
 * the username first, so args[2] is passed ahead of args[1], the cookie.
 */
fun main(args: Array<String>) = runBlocking {
    val service = SeatMapService(LibraryClient(args[0]))
    val account = SavedAccount(args[2], args[1])
    try {
        val page = service.fetchDates(account)
        println("dates: ${page.dates}\nbuildings: ${page.buildings}\nfloors: ${page.floors}")
        val date = page.dates.first().value
        val building = page.buildings.first().value
        val floors = service.fetchFloors(account, building)
        println("floors of $building: $floors")
        val rooms = service.fetchRooms(account, date, building, floors.first().value)
        println("rooms: ${rooms.rooms} ${rooms.message}${rooms.error ?: ""}")
        // The same date is passed again because fetchSeats also needs it alongside the room.
        val map = service.fetchSeats(account, rooms.rooms.first(), date)
        println("seat map of ${map.roomName}: ${map.rows} x ${map.columns} ${map.message}")
        map.seats.forEach { println("  seat ${it.seatId} \"${it.label}\" at row ${it.row}, column ${it.column}") }
    } catch (e: LibraryException) {
        println(e.message)
    } catch (e: RemoteErrorException) {
        println(e.message)
    }
}

package app.reservation

/** One cell of a seat map; seatId is null for an aisle or a gap. */
data class Seat(val seatId: String?, val label: String, val row: Int, val column: Int, val rowSpan: Int, val colSpan: Int, val roomName: String)

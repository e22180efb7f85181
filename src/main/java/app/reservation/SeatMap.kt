package app.reservation

/** A room's seat layout as a grid of rows by columns. */
data class SeatMap(
    val roomId: String,
    val roomName: String,
    val rows: Int,
    val columns: Int,
    val seats: List<Seat>,
    val verificationRequired: Boolean = false,
    val message: String = "",
    val error: String? = null,
)

package app.reservation

/** Free and total seats of a region. */
data class SeatCounts(val free: Int, val total: Int)

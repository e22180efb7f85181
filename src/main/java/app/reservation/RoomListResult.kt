package app.reservation

/** The rooms of a floor or date, with a notice, the site's error text and whether some entries were unreadable. */
data class RoomListResult(val rooms: List<RoomRef>, val message: String = "", val error: String? = null, val partial: Boolean = false)

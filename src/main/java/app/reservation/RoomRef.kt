package app.reservation

/** A reading room by its site id and name. */
data class RoomRef(val id: String, val name: String)

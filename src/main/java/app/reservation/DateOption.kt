package app.reservation

/** One choice of a select on the booking site: its submitted value and its shown label. */
data class DateOption(val value: String, val label: String)

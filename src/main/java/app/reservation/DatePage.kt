package app.reservation

/** The dates, buildings and floors that the map page offers. */
data class DatePage(val dates: List<DateOption>, val buildings: List<DateOption>, val floors: List<DateOption>)

package app.reservation

/** The chosen seat and the schedule it is booked for. */
data class ReservationSelection(val seat: Seat, val schedule: ReservationSchedule)

package app.library.seats

enum class ErrorCode { CREDENTIALS, PROTOCOL }

/** A reply the library cannot use, or a sign-in that no longer holds. */
class LibraryException(val code: ErrorCode, message: String) : Exception(message)

/** An error that the booking site itself reported. */
class RemoteErrorException(message: String) : Exception(message)

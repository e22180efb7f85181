package app.library.seats

/** A signed-in account: its username and the session cookie kept from an earlier sign-in. */
data class SavedAccount(val username: String, val cookie: String)

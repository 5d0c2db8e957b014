/*
 * Immutable value that holds a base URL, username and password together.
 */
package app.callbacks

data class ParsedCreds(val baseUrl: String, val username: String, val password: String)

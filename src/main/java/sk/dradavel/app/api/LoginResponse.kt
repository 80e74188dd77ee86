/*
 * Login outcome: user and session_id are nullable, so callers must null-check them before use.
 */
package sk.dradavel.app.api

data class LoginResponse(val success: Boolean, val error: String?, val user: User?, val session_id: String?)

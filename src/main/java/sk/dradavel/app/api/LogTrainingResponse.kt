/*
 * Result of logging a training: a success flag, plus an error and a message that may each be null.
 */
package sk.dradavel.app.api

data class LogTrainingResponse(val success: Boolean, val error: String?, val message: String?)

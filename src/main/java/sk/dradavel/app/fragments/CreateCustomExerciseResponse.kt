/*
 * Sends the given name as the body of addCustomExercise.
 */
package sk.dradavel.app.fragments

import sk.dradavel.app.api.DradaVelApi

suspend fun DradaVelApi.createCustomExerciseResponse(name: String) = addCustomExercise(body = mapOf("name" to name))

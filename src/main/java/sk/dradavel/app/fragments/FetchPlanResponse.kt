/*
 * Returns getPlan's result unchanged, taking no parameters.
 */
package sk.dradavel.app.fragments

import sk.dradavel.app.api.DradaVelApi

suspend fun DradaVelApi.fetchPlanResponse() = getPlan()

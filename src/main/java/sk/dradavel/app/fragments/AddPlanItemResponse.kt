/*
 * Passes the given field map unchanged to addPlanItem as its request body.
 */
package sk.dradavel.app.fragments

import sk.dradavel.app.api.DradaVelApi

@Suppress("UNCHECKED_CAST")
suspend fun DradaVelApi.addPlanItemResponse(params: Map<String, Any?>) = addPlanItem(body = params as Map<String, Any>)

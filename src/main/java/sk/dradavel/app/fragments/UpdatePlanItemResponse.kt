/*
 * Passes the field map, retyped to non-null values, to updatePlanItem.
 */
package sk.dradavel.app.fragments

import sk.dradavel.app.api.DradaVelApi

@Suppress("UNCHECKED_CAST")
suspend fun DradaVelApi.updatePlanItemResponse(params: Map<String, Any?>) = updatePlanItem(body = params as Map<String, Any>)

/*
 * Passes the integer field map straight to deletePlanItem as its body.
 */
package sk.dradavel.app.fragments

import sk.dradavel.app.api.DradaVelApi

suspend fun DradaVelApi.deletePlanItemResponse(params: Map<String, Int>) = deletePlanItem(body = params)

/*
 * Marks the fragment's currently selected day complete through completePlanDay.
 */
package sk.dradavel.app.fragments

import sk.dradavel.app.api.DradaVelApi

suspend fun DradaVelApi.markPlanDayAsCompletedResponse(fragment: PlanFragment) = completePlanDay(fragment.selectedDay)

/*
 * Asks the server off the main thread to create a custom exercise. On success it appends the
 * exercise to the fragment's catalog and rebuilds the spinner so it lists every catalog name plus
 * a trailing create entry, then selects the new exercise. A failure reply or a thrown exception
 * shows a toast and resets the spinner to its first entry.
 */
package sk.dradavel.app.fragments

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.dradavel.app.api.ExerciseCatalogItem
import sk.dradavel.app.api.DradaVelApi

suspend fun PlanFragment.createCustomExercise(context: Context, name: String, fragment: PlanFragment, spinner: Spinner) {
    val api = DradaVelApi.create(context)
    try {
        val data = withContext(Dispatchers.IO) { api.createCustomExerciseResponse(name) }
        if (data["success"] == true) {
            val code = data["code"] as? String ?: ""
            val exerciseName = data["name"] as? String ?: name
            // A success reply without a code changes nothing and shows no toast.
            if (code.isNotEmpty()) {
                val newCatalogItem = ExerciseCatalogItem(code, exerciseName, "custom")
                fragment.exerciseCatalog += newCatalogItem
                val newNames = fragment.exerciseCatalog.map { it.name }.toMutableList()
                newNames.add("Vytvoriť vlastný cvik...")
                val newAdapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, newNames)
                newAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinner.adapter = newAdapter
                // This is the new item's index, because the create entry sits after every catalog
                // name.
                spinner.setSelection(fragment.exerciseCatalog.size - 1)
                Toast.makeText(context, "Vlastný cvik bol vytvorený", Toast.LENGTH_SHORT).show()
            }
        } else {
            val error = data["error"] as? String ?: "Chyba"
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            spinner.setSelection(0)
        }
    } catch (e: Exception) {
        Toast.makeText(context, "Chyba pri vytváraní cviku", Toast.LENGTH_SHORT).show()
        spinner.setSelection(0)
    }
}

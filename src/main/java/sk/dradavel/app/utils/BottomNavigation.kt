/*
 * Wires the bottom bar of a secondary screen so that picking a tab goes back to MainActivity,
 * which reads the select_tab extra to open that tab.
 */
package sk.dradavel.app.utils

import android.app.Activity
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import sk.dradavel.app.MainActivity

/**
 * Bottom bar of the secondary screens: a tap opens MainActivity on that tab through its
 * select_tab extra. A selectedItemId of -1 highlights no tab.
 */
fun setupBottomNavigation(activity: Activity, bottomNav: BottomNavigationView, selectedItemId: Int) {
    if (selectedItemId == -1) {
        // A checkable but non-exclusive group lets every item be unchecked at once; an exclusive
        // group would keep one item checked.
        bottomNav.menu.setGroupCheckable(0, true, false)
        for (i in 0 until bottomNav.menu.size()) bottomNav.menu.getItem(i).isChecked = false
    } else {
        bottomNav.selectedItemId = selectedItemId
    }
    bottomNav.setOnItemSelectedListener { item ->
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("select_tab", item.itemId)
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, closes the screens
        // above it and hands it the intent as a new intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        true
    }
}

/*
 * Keeps views in a process-wide map keyed by string tag; adding under an existing tag replaces
 * that view, and an unknown tag returns null.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen

import android.view.View

import java.util.LinkedHashMap

object ViewManagerSingleton {

    private val viewsMap = LinkedHashMap<String, View>()
    fun addView(tag: String, view: View) {
        viewsMap[tag] = view
    }

    fun getViewByTag(tag: String): View? {
        return viewsMap[tag]
    }

    fun removeView(tag: String) {
        viewsMap.remove(tag)
    }
}

/*
 * Keeps WindowLayout instances in a process-wide two-level registry keyed first by group and then
 * by tag. In addWindow, getWindow and removeWindow a null or empty group falls back to
 * DEFAULT_GROUP, while getWindows reads a blank group as every group.
 */
package com.zaldero.app.base.manager

import android.view.View
import com.zaldero.app.base.widget.WindowLayout
import java.util.UUID

object WindowManager {

    private const val DEFAULT_GROUP = "group"

    private val mWindows: MutableMap<String, MutableMap<String, WindowLayout>> = mutableMapOf()

    // 清除所有窗口
    fun clear() {
        mWindows.clear()
    }

    /**
     * A blank tag gets a random UUID, so such a layout never replaces another; returns the layout
     * previously held under the same group and tag, or null.
     */
    fun addWindow(windowLayout: WindowLayout, group: String? = null, tag: String? = null): View? {
        val groupName = if (group.isNullOrEmpty()) DEFAULT_GROUP else group
        val tagName = if (tag.isNullOrEmpty()) UUID.randomUUID().toString() else tag

        val windows = mWindows[groupName] ?: mutableMapOf()
        val resultView = windows[tagName]
        windows[tagName] = windowLayout
        // Writing the map back is what registers a group on its first add.
        mWindows[groupName] = windows
        return resultView
    }

    fun getWindows(group: String? = null, tag: String? = null): MutableList<WindowLayout> {
        val res = mutableListOf<WindowLayout>()
        // A blank group with a non-empty tag matches nothing, so getWindows(null, "a") returns an
        // empty list.
        if (group.isNullOrEmpty()) {
            if (tag.isNullOrEmpty()) {
                mWindows.values.forEach { res.addAll(it.values) }
            }
        } else {
            val windows = mWindows[group] ?: mutableMapOf()
            if (tag.isNullOrEmpty()) {
                res.addAll(windows.values)
            } else {
                // An unknown tag returns the still-empty list.
                res.addAll(listOf(windows[tag] ?: return res))
            }
        }
        return res
    }

    fun getWindow(group: String? = null, tag: String? = null): WindowLayout? {
        val groupName = if (group.isNullOrEmpty()) DEFAULT_GROUP else group
        val windows = mWindows[groupName] ?: mutableMapOf()
        // With a blank tag the first layout in insertion order is returned, because mutableMapOf
        // keeps insertion order.
        return if (tag.isNullOrEmpty()) windows.values.firstOrNull() else windows[tag]
    }

    fun removeWindow(group: String? = null, tag: String? = null) {
        val groupName = if (group.isNullOrEmpty()) DEFAULT_GROUP else group
        if (tag.isNullOrEmpty()) {
            // A blank tag drops the whole group.
            mWindows.remove(groupName)
        } else {
            // For an unknown group the removal hits a throwaway map and changes nothing.
            val windows = mWindows[groupName] ?: mutableMapOf()
            windows.remove(tag)
        }
    }
}

/*
 * Groups string constants used as labels for framework areas such as preferences, the application,
 * HTTP, memory cache, activities and fragments.
 */
package com.weldatro.framework.constants

object Tag {

    const val SHAREDPREFERENCE = "shared_preference"
    const val APPLICATION = "application"
    const val HTTP_MANAGER = "http_manager"
    const val MEMORY_CACHE = "memory_cache"

    const val APP_MANAGER = "app_manager"
    const val ACTIVITY_MANAGER = "activity_manager"

    const val ACTIVITY = "activity"
    const val FRAGMENT = "fragment"

}

package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeHappyAdapter

/** Lazy factory for the happy adapter. */
val HappyAdapterFactory: () -> HomeHappyAdapter = { HomeHappyAdapter() }

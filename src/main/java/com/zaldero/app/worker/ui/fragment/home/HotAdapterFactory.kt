package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeHotAdapter

/** Lazy factory for the hot adapter. */
val HotAdapterFactory: () -> HomeHotAdapter = { HomeHotAdapter() }

package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeCardAdapter

/** Lazy factory for the card adapter. */
val CardAdapterFactory: () -> HomeCardAdapter = { HomeCardAdapter() }

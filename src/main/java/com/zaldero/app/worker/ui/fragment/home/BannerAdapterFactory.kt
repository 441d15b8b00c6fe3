package com.zaldero.app.worker.ui.fragment.home

import com.zaldero.app.worker.ui.adapter.home.HomeBannerAdapter

/** Lazy factory for the banner adapter. */
val BannerAdapterFactory: () -> HomeBannerAdapter = { HomeBannerAdapter(arrayListOf()) }

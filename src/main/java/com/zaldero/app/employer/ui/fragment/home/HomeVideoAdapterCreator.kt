/*
 * Factory that builds a new HomepageVideoAdapter backed by an empty list.
 */
package com.zaldero.app.employer.ui.fragment.home

import com.zaldero.app.base.ui.adapter.home.HomepageVideoAdapter

val homepageCreator = { HomepageVideoAdapter(ArrayList()) }

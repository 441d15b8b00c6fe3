package com.zaldero.app.worker.ui.fragment.home

import com.google.gson.reflect.TypeToken

// Gson type token for Long values
class HomeNewFragmentLongToken : TypeToken<Long>()

package com.zaldero.app.worker.ui.fragment.home

import com.google.gson.reflect.TypeToken

class LongTypeToken : TypeToken<Long>()

package com.zaldero.app.worker.ui.fragment.home

import com.google.gson.reflect.TypeToken

class BooleanTypeToken : TypeToken<Boolean>()

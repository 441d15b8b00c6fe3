/*
 * Gson type token capturing Boolean for generic-typed deserialization.
 */
package com.zaldero.app.live.ui.fragment

import com.google.gson.reflect.TypeToken

class GossipBooleanTypeToken : TypeToken<Boolean>()

/*
 * Gson type token capturing Long, letting Gson deserialize to that type.
 */
package com.zaldero.app.live.ui.fragment

import com.google.gson.reflect.TypeToken

class SideOrderLongTypeToken : TypeToken<Long>()

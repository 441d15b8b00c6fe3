/*
 * Gson type token describing Boolean, for generic-aware deserialization.
 */
package com.zaldero.app.live.ui.fragment

import com.google.gson.reflect.TypeToken

class IsShowRoleHintTypeToken : TypeToken<Boolean>() {

}

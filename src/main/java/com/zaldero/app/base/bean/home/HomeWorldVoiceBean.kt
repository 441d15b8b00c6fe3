/*
 * Pairs an isOpen flag with a mutable list of WorldVoice entries.
 */
package com.zaldero.app.base.bean.home

data class HomeWorldVoiceBean(
    var isOpen: Boolean,
    var voiceList:MutableList<WorldVoice>
)

package com.zaldero.app.live.ui.viewmodel

private fun onSpeakOperateComplete(t: Any?) {
    // Nothing to do on success.
}

/*
 * TextWatcher for the custom welfare field that rewrites its counter after each edit; the two
 * earlier callbacks do nothing.
 */
package com.zaldero.team.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding

/**
 * Counts the custom welfare against its 14 characters, e.g. "3/14".
 */
internal class WelfareTextWatcher(private val binding: ActivityTeamFormInfoBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0 and gives "0/14"; otherwise the raw length is shown.
        binding.tvWelfareCount.text = "${s?.length ?: 0}/14"
    }
}

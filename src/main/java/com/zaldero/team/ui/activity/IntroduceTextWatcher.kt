/*
 * TextWatcher for the team introduction field that only acts after an edit, rewriting the word
 * counter; the two earlier callbacks do nothing.
 */
package com.zaldero.team.ui.activity

import android.text.Editable
import android.text.TextWatcher
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding

/**
 * Counts the team introduction against its 200 characters, e.g. "12/200".
 */
internal class IntroduceTextWatcher(private val binding: ActivityTeamFormInfoBinding) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0 and gives "0/200"; otherwise the raw length is shown.
        binding.tvTeamIntroduceWordCount.text = "${s?.length ?: 0}/200"
    }
}

package com.zaldero.team.ui.activity

import androidx.lifecycle.ViewModelProvider
import com.weldatro.framework.extends_.invisible
import com.zaldero.team.bean.ServerArea
import com.zaldero.team.databinding.ActivityTeamFormInfoBinding
import com.zaldero.team.ui.viewmodel.TeamViewModel

/**
 * The areas chosen in the service area picker become the team's and show as tags; the pick
 * button hides once there are some.
 */
internal class ServiceAreaConfirmListener(
    private val activity: FormTeamInfoActivity,
    private val binding: ActivityTeamFormInfoBinding
) : (ArrayList<ServerArea>) -> Unit {

    override fun invoke(areas: ArrayList<ServerArea>) {
        ViewModelProvider(activity).get(TeamViewModel::class.java).mTeamInfo.value?.serverAreaList = areas
        with(activity) { binding.flowAreas.addTags(areas) }
        binding.btnAreaSelect.invisible(areas.size > 0)
    }
}

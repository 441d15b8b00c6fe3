/*
 * Keeps a team work-info form and related lists in LiveData and runs each repository call through
 * BaseViewModel.launch with block, error and success handlers. Loaders fill mTeamInfo,
 * mWorkTypeList and mAuditProgressStatus. Submit and update methods send mTeamInfo or a passed
 * body, then open ApplyResultActivity or finish the calling Activity with RESULT_OK. Errors show
 * the first element of the error pair as a toast. teamWorkId must be set before the type and
 * appointment-time updates run.
 */
package com.zaldero.team.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.zaldero.app.base.bean.TeamAuditStatusBean
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.ui.repository.find.FindRepository
import com.zaldero.app.base.ui.viewmodel.BaseViewModel
import com.zaldero.team.bean.TeamWorkInfoBean
import com.zaldero.team.bean.WorkType
import com.zaldero.team.ui.activity.ApplyResultActivity
import com.zaldero.team.ui.repository.TeamLabourRepository

import kotlinx.coroutines.Job

class TeamViewModel : BaseViewModel() {

    /**
     * Shared form state: loaders write it, submit methods send its current value, and
     * editTeamLocation changes fields inside it.
     */
    var mTeamInfo = MutableLiveData<TeamWorkInfoBean>()
    var mWorkTypeList = MutableLiveData<List<WorkType>>()
    var mAuditProgressStatus = MutableLiveData<TeamAuditStatusBean>()
    /**
     * Set by the caller, not by any loader here; while it is null or empty, the two updates that
     * need it return without a request.
     */
    var teamWorkId :String? = null

    /**
     * Sends the current mTeamInfo value as it stands, null if nothing was loaded; on success opens
     * the result screen with apply type 1, and the Job is returned to the caller.
     */
    fun addTeamWorkInfo(context: Activity): Job {
        return launch(
            block = { 
                TeamLabourRepository.addTeamWorkInfo(mTeamInfo.value)
            },
            error = { 
                context.showCustomToast(it.first ?: "")
            },
            success = {
                context.startActivity(
                    Intent(context, ApplyResultActivity::class.java)
                        .putExtra("paramsApplyType", 1)
                )
            })
    }

    /**
     * Same handlers as addTeamWorkInfo, but calls the reapply endpoint and returns no Job.
     */
    fun foundTeamWorkReapply(context: Activity) {
         launch(
            block = {
                TeamLabourRepository.foundTeamWorkReapply(mTeamInfo.value)
            },
            error = {
                context.showCustomToast(it.first ?: "")
            },
            success = {
                context.startActivity(
                    Intent(context, ApplyResultActivity::class.java)
                        .putExtra("paramsApplyType", 1)
                )
            })
    }

    /**
     * Sends the passed body rather than mTeamInfo; setResult comes before finish so the caller
     * receives RESULT_OK.
     */
    fun updateTeamWorkInfo(context: Activity,body: TeamWorkInfoBean): Job {
        return launch(
            block = {
                TeamLabourRepository.updateTeamWorkInfo(body)
            },
            error = {
                context.showCustomToast(it.first ?: "")
            },
            success = {
                context.showCustomToast("更新完成")
                context.setResult(Activity.RESULT_OK)
                context.finish()
            })
    }

     /**
      * Guard: with no team id, no request is made and no toast is shown.
      */
     fun updateTeamWorkType(context: Activity, body: List<WorkType>) {
        if(teamWorkId.isNullOrEmpty()) return
        launch(
            block = {
                TeamLabourRepository.updateTeamWorkType(teamWorkId ?:"",body)
            },
            error = {
                context.showCustomToast(it.first ?: "")
            },
            success = {
                context.showCustomToast("更新完成")
                context.setResult(Activity.RESULT_OK)
                context.finish()
            })
    }

    /**
     * Both guards return silently: no team id, or a null or empty appointment list.
     */
    fun updateTeamWorkAppointmentTime(context: Activity) {
        if(teamWorkId.isNullOrEmpty()) return
        val timeList = mTeamInfo.value?.appointmentTimeList
        if(timeList.isNullOrEmpty()) return
        launch(
            block = {
                TeamLabourRepository.updateTeamWorkAppointmentTime(teamWorkId ?:"",mTeamInfo.value?.appointmentTimeList!!)
            },
            error = {
                context.showCustomToast(it.first ?: "")
            },
            success = {
                context.showCustomToast("更新完成")
                context.setResult(Activity.RESULT_OK)
                context.finish()
            })
    }


    /**
     * Writes with postValue, while the other loaders assign value directly.
     */
    fun getMineTeamWorkInfo(context: Activity) {
        launch(
            block = {
                TeamLabourRepository.getMineTeamWorkInfo()
            },
            error = {
                context.showCustomToast(it.first  ?: "")
            },
            success = {
                mTeamInfo.postValue(it)
            })
    }


    /**
     * Toasts only when a message exists, whereas the methods above toast an empty string for a
     * null message.
     */
    fun getTeamInfoById(context: Context,teamWorkId: Long) {
        launch(
            block = {
                TeamLabourRepository.getTeamDetailInfo(teamWorkId)
            },
            error = {
                it.first?.let { message -> context.showCustomToast(message) }
            },
            success = {
                mTeamInfo.value = it
            })
    }


    /**
     * Errors are ignored, so mWorkTypeList keeps its previous value.
     */
    fun getWorkTypeList(teamWorkId: Long){
        launch(
            block = {
                TeamLabourRepository.getWorkTypeList(teamWorkId)
            },
            error = {
            },
            success = {
                mWorkTypeList.value = it
            })
    }

    /**
     * 获取团队审核状态
     */
    fun getTeamWorkAuditStatus(context: Context) {
        // Reads from FindRepository rather than TeamLabourRepository.
        launch(block = {
            FindRepository.getTeamWorkAuditStatus()
        }, error = {
            it.first?.let { message -> context.showCustomToast(message) }
        }, success = {
            mAuditProgressStatus.value = it
        })
    }


    /**
     * Changes the fields of the current bean in place; if mTeamInfo has no value, all four writes
     * are skipped.
     */
    fun editTeamLocation(address: String?,
                         lat: Double?,
                         lng: Double?,
                         areaCode: String?
    ){
         // Nothing is assigned to mTeamInfo itself, so observers are not notified; the new
         // location goes out with the next submit that sends mTeamInfo.
         mTeamInfo.value?.locAddress = address
         mTeamInfo.value?.locLat = lat
         mTeamInfo.value?.locLng = lng
         mTeamInfo.value?.locAreaCode = areaCode
    }

}

package com.zaldero.app.base.manager

import android.media.MediaPlayer
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.R

/**
 * The app's sound prompts: the message and new-order tones and the spoken hints of the order,
 * chat and margin screens. Each prompt plays once from the start; a prompt that is playing again
 * starts over. A prompt that cannot be played is skipped.
 */
object MediaManager {

    private const val TAG = "MediaManager"

    private val mPlayers = mutableMapOf<Int, MediaPlayer>()

    /**
     * Stops every prompt when chat data is cleared (log out).
     */
    fun init() {
        ChatManager.setOnClearListener { stopAll() }
    }

    fun playMessageMedia() = play(R.raw.message)

    fun playOrderMedia() = play(R.raw.order)

    fun playEmployerEnterFinishChatGroup() = play(R.raw.employer_enter_finish_chat_group)

    fun playEmployerReplyTempChatGroup() = play(R.raw.employer_reply_temp_chat_group)

    fun playTempChatGroupWorkerSendMsg() = play(R.raw.temp_chat_group_worker_send_msg)

    fun playHomeSelfRecruimentTips() = play(R.raw.home_self_recruitment_tips)

    fun stopHomeSelfRecruimentTips() = stop(R.raw.home_self_recruitment_tips)

    fun playMarginDialog() = play(R.raw.margin_dialog)

    fun stopMarginDialog() = stop(R.raw.margin_dialog)

    fun playPayMarginBack() = play(R.raw.pay_margin_back)

    fun playNewUserRewardArrival() = play(R.raw.new_user_reward_arrival)

    fun playPhoneCallBack() = play(R.raw.phone_call_back)

    fun playPublishOrderContentLength() = play(R.raw.publish_order_content_length)

    fun stopPublishOrderContentLength() = stop(R.raw.publish_order_content_length)

    fun playPublishOrderSuccess() = play(R.raw.publish_order_success)

    fun stopPublishOrderSuccess() = stop(R.raw.publish_order_success)

    fun playWorkerCompletedOrder() = play(R.raw.worker_completed_order)

    fun playWorkerOffer() = play(R.raw.worker_offer)

    fun stopWorkerOffer() = stop(R.raw.worker_offer)

    fun playWorkerOfferOrGrabOrder() = play(R.raw.worker_offer_or_grab_order)

    fun playWorkerViewMyOrder() = play(R.raw.worker_view_my_order)

    private fun play(res: Int) {
        stop(res)
        try {
            val player = MediaPlayer.create(AppManager.mApplicationContext, res) ?: return
            player.setOnCompletionListener { stop(res) }
            mPlayers[res] = player
            player.start()
        } catch (e: Exception) {
            LogUtil.log(TAG, "play failed: $e")
        }
    }

    private fun stop(res: Int) {
        mPlayers.remove(res)?.let {
            try {
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
    }

    private fun stopAll() {
        mPlayers.keys.toList().forEach { stop(it) }
    }
}

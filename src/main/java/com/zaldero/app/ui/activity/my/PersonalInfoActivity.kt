/*
 * Shows the current role's avatar and nickname and lets the user change both. A new avatar goes
 * through the photo picker and an OssManager upload inside a coroutine. It is then saved with
 * updateWorkerInfo or updateEmployerInfo, chosen by mUserType, and onAvatarSaved runs when either
 * result LiveData reports type "2". The nickname is edited on /app/changeName, opened with request
 * code 1, and the returned name is shown. mAvatarUrl carries the uploaded URL from the upload step
 * to onAvatarSaved.
 */
package com.zaldero.app.ui.activity.my

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.lanlavio.app.R
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.setToMMKV
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showPhotoChooseDialog
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.util.PhotoUtil
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import kotlinx.android.synthetic.main.activity_personal_info.*
import kotlinx.coroutines.launch

/**
 * 个人信息: the role's avatar and nickname. A new avatar is uploaded and saved as type 2 of the
 * role's info, the nickname is changed on ChangeNameActivity (type 1).
 */
class PersonalInfoActivity : BaseFloatActivity() {

    private val mMyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    /** The avatar being saved, shown once the server has it. */
    private var mAvatarUrl: String? = null

    override fun getContentView() = R.layout.activity_personal_info

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the nickname change; it hands back the saved name.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Without a name extra, the label falls back to the nickname held in AppManager.
            tv_name.text = data?.getStringExtra("name") ?: AppManager.mRole?.nickname
        }
    }

    override fun initListener() {
        actionbar.setOnBackClickListener { finish() }
        ll_avatar.setOnClickListener {
            // Fast repeat taps are dropped, so the picker dialog does not open twice.
            if (it.isFastClick()) return@setOnClickListener
            showPhotoChooseDialog { isCamera ->
                if (isCamera) PhotoUtil.startCamera(this, mPhotoCallback)
                else PhotoUtil.startAlbum(this, false, mPhotoCallback, isOnlyImage = true)
            }
        }
        ll_name.setOnClickListener {
            if (it.isFastClick()) return@setOnClickListener
            ARouter.getInstance().build("/app/changeName")
                .withString("name", AppManager.mRole?.nickname)
                .navigation(this, 1)
        }
        // Both role results are observed because the request sent depends on mUserType;
        // onAvatarSaved filters by type.
        mMyViewModel.mUpdateWorkerInfoResult.observe(this) { onAvatarSaved(it.first) }
        mMyViewModel.mUpdateEmployerInfoResult.observe(this) { onAvatarSaved(it.first) }
    }

    override fun init() {
        iv_avatar.loadImage(AppManager.mRole?.avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, isCircle = true)
        tv_name.text = AppManager.mRole?.nickname
    }

    private val mPhotoCallback = object : SelectCallback() {
        override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
            // An empty selection returns with nothing uploaded.
            val path = photos.firstOrNull()?.path ?: return
            launch {
                val url = OssManager.put(OssManager.Type.IMAGE, path)
                // A failed upload stops here, before mAvatarUrl is set or any save is sent.
                if (url == null) {
                    showCustomToast("头像上传失败")
                    return@launch
                }
                // The URL is stored before the update call because onAvatarSaved reads it from
                // here, not from the result.
                mAvatarUrl = url
                // Any user type other than worker saves to the employer info.
                if (AppManager.mUserType == RoleEnum.WORKER.role) mMyViewModel.updateWorkerInfo(mContext, "2", url)
                else mMyViewModel.updateEmployerInfo(mContext, "2", url)
            }
        }

        override fun onCancel() {}
    }

    /** Type 2 saved: the role keeps the new avatar, here, in the kept user and in chat. */
    private fun onAvatarSaved(type: String) {
        // Results with another type leave the avatar, the kept user and the chat info untouched.
        if (type != "2") return
        AppManager.mRole?.avatar = mAvatarUrl
        AppManager.mUser?.setToMMKV("user")
        ChatManager.changeUserInfo()
        iv_avatar.loadImage(mAvatarUrl, isCircle = true)
        showCustomToast("头像已修改")
    }
}

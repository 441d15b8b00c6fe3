/*
 * Runs a camera face check for real-name verification. Once camera permission is granted the
 * preview starts, and the user captures a frame and confirms it. The frame is saved as a PNG and
 * uploaded alongside the intent's ID card image. The returned URLs feed a face-identification
 * request, and a positive result triggers the real-name request. mBitmap and isTakePicture carry
 * capture state between the camera callback and the buttons.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.lanlavio.app.R
import com.weldatro.framework.extends_.setToMMKV
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.ui.viewmodel.login.MyViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.android.synthetic.main.activity_face_authentication.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceAuthenticationActivity : BaseFloatActivity() {

    /**
     * Missing extras become empty strings when passed to the uploader or view model.
     */
    private val mIdCardPath: String? by lazy { intent.getStringExtra("idCardPath") }
    private val mName: String? by lazy { intent.getStringExtra("name") }
    private val mIdCard: String? by lazy { intent.getStringExtra("idCard") }

    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }

    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }

    /**
     * Set on the IO dispatcher by the confirm handler and read later by the identification
     * observer, which runs only after both uploads finished.
     */
    private var mFaceUrl: String? = null
    private var mIdCardUrl:String? = null
    /**
     * Blocks repeated takePicture calls while a capture is pending; the picture callback clears
     * it.
     */
    private var isTakePicture = false
    private var mBitmap: Bitmap? = null

    override fun initListener() {
        // Only a true result proceeds to the real-name request; false asks the user to retake the
        // photo.
        mViewModel.mFaceIdentification.observe(this, {
            if(it){
                mViewModel.realName(this, mIdCard ?: "", mName ?: "", mFaceUrl ?: "", mIdCardUrl ?: "")
            }else{
                showCustomToast("人脸识别失败，请重新拍摄")
            }
        })
        mViewModel.mRealName.observe(this, {
            if(it){
                showCustomToast("实名认证成功")
                // Status 2 is set on the in-memory user, then the user is saved to MMKV under
                // "user".
                AppManager.mUser?.userInfo?.realNameStatus = 2
                AppManager.mUser?.setToMMKV("user")
                setResult(Activity.RESULT_OK)
                ARouter.getInstance().build("/app/authenticationSuccess").navigation()
                finish()
            }
        })
        actionbar.setOnBackClickListener {
            finish()
        }
        cameraview.setOnTakePictureListener { _, bitmap ->
            btn_takepicture.visibility = View.GONE
            ll_two_btn.visibility = View.VISIBLE
            isTakePicture = false
            mBitmap = bitmap
        }
        btn_shot_again.setOnClickListener {
            mBitmap = null
            cameraview.startPreview()
            ll_two_btn.visibility = View.GONE
            btn_takepicture.visibility = View.VISIBLE
        }
        btn_determine.setOnClickListener {
            mLoadingDialog.show()
            launch(Dispatchers.IO){
                // MD5 of a random UUID, so each confirm writes a new file under
                // externalCacheDir/face/.
                val name = UUID.randomUUID().toMd5() + ".png"
                val filePath = externalCacheDir!!.path + File.separator + "face" + File.separator
                FileUtil.createDirFile(filePath)
                FileUtil.createNewFile(filePath + name)
                FileOutputStream(filePath + name).use { mBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // Both uploads start together; awaiting face then ID card only fixes the order of
                // assignment.
                val faceUpload = async { OssManager.put(OssManager.Type.FACE, filePath + name) }
                // A null or empty ID card path is uploaded as an empty string.
                val idCardUpload = async { OssManager.put(OssManager.Type.IDCARD, if(mIdCardPath.isNullOrEmpty()) "" else mIdCardPath!!) }
                mFaceUrl = faceUpload.await()
                mIdCardUrl = idCardUpload.await()
                // The dialog and the view model call run back on the main thread.
                withContext(Dispatchers.Main){
                    mLoadingDialog.dismiss()
                    mViewModel.faceIdentification(mContext, mIdCardUrl?:"", mFaceUrl?:"")
                }
            }
        }
        btn_takepicture.setOnClickListener {
            // With no frame held this captures one; with a frame held it discards it and restarts
            // the preview.
            if(mBitmap == null){
                if(!isTakePicture){
                    isTakePicture = true
                    cameraview.takePicture()
                }
            }else{
                mBitmap = null
                cameraview.startPreview()
                btn_takepicture.text = "拍摄"
            }
        }
    }

    override fun init() {
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe {
            // The camera starts only on a grant; a denial leaves it stopped.
            if(it) cameraview.startCamera(this)
        }
    }

    override fun getContentView(): Int = R.layout.activity_face_authentication

}

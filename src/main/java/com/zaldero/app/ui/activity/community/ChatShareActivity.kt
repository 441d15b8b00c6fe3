/*
 * Shows a group chat's invitation card with avatar, nickname and a QR code fetched through
 * MyViewModel, and lets the user save or share it. init() requests the code, and the mSunCode
 * observer set in initListener() loads the result into iv_qrcode. Saving and image sharing both
 * snapshot the rendered ll_qrcode container through getQrcodeBitmap(), write it as PNG on
 * Dispatchers.IO, then return to the main thread. mLoadingDialog is shared by the save flow and
 * the ThirdPartyManager share calls.
 */
package com.zaldero.app.ui.activity.community

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView

import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.constant.RoleEnum
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.AppManager
import com.zaldero.app.base.manager.ThirdPartyManager
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.ui.dialog.LoadingDialog
import com.zaldero.app.base.ui.viewmodel.MyViewModel
import com.zaldero.app.base.util.ShareThumbFactory

import com.lanlavio.app.R

import kotlinx.android.synthetic.main.activity_chat_share.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatShareActivity : BaseFloatActivity() {
    /**
     * Intent extras read on first use; each is null when the launching intent omits the key.
     */
    private val mNickname by lazy { intent.getStringExtra("nickName") }
    private val mAvatar by lazy { intent.getStringExtra("avatar") }
    internal val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }
    private val mViewModel: MyViewModel by lazy { createViewModel(MyViewModel::class.java) }
    private val mId by lazy { intent.getStringExtra("groupId") }
    override fun getContentView() = R.layout.activity_chat_share

    override fun initListener() {
        // Null or empty codes are ignored, so iv_qrcode keeps whatever it last showed.
        mViewModel.mSunCode.observe(this) {
            if (it.isNullOrEmpty()) return@observe
            iv_qrcode.loadImage(it)
        }
        actionbar.setOnBackClickListener { finish() }
        ll_preserve.setOnClickListener {
            // The save runs only when permission is granted; a denial does nothing and shows no
            // message.
            RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    mLoadingDialog.show()
                    // The view snapshot is taken here on the main thread, before switching to IO,
                    // because views must be drawn on the main thread.
                    val bitmap = getQrcodeBitmap()
                    launch(Dispatchers.IO) {
                        //将群二维码图片保存到系统相册
                        // The timestamp keeps each save distinct. Without a logged-in user the id
                        // part reads "null".
                        val imgName = "${AppManager.mUser?.userInfo?.id}_${System.currentTimeMillis()}.png"
                        // Builds the camera folder path under the external storage root, ending in
                        // a separator so the file name can be appended.
                        val filePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator
                        try {
                            FileUtil.createDirFile(filePath)
                            FileUtil.createNewFile(filePath + imgName)
                            val file = File(filePath + imgName)
                            FileOutputStream(file).use { fos -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) }
                            // Besides the PNG file written above, the bitmap is also inserted into
                            // MediaStore, with the file path passed as the title, and then a media
                            // scan is broadcast for the file's URI.
                            MediaStore.Images.Media.insertImage(mContext.contentResolver, bitmap, file.path, null)
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            val uri = FileUtil.getFileUri(mContext, file.path)
                            intent.data = uri
                            mContext.sendBroadcast(intent)
                            runOnUiThread {
                                mLoadingDialog.dismiss()
                                showCustomToast("已保存到系统相册")
                            }
                        } catch (e: Exception) {
                            runOnUiThread {
                                mLoadingDialog.dismiss()
                                showCustomToast("保存失败")
                            }
                        }
                    }
                }
            }

        }
        ll_wechat.setOnClickListener {
            // The proxy code is picked by role: any role other than employer uses workerInfo,
            // while init() tests for worker first. A missing user or code is embedded as the text
            // "null".
            val postUrl: String = if (AppManager.mUserType == RoleEnum.EMPLOYER.role) {
                "/pages/share/share?path=/pagesCommon/nearGroup/join-group&groupId=$mId&&proxyCode=${AppManager.mUser?.employerInfo?.proxyCode}"
            } else {
                "/pages/share/share?path=/pagesCommon/nearGroup/join-group&groupId=$mId&&proxyCode=${AppManager.mUser?.workerInfo?.proxyCode}"
            }
            // The share waits for the thumbnail callback, so it runs only after the group bitmap
            // is built.
            ShareThumbFactory.createGroupBitmap(mNickname, mAvatar) { thumbBitmap ->
                ThirdPartyManager.wxShareMiniProgram(mContext, mLoadingDialog, "${AppManager.mRole?.nickname ?: ""}群聊邀请", "${AppManager.mRole?.nickname ?: ""}群聊邀请", postUrl
                        , "12345", thumbBitmap)
            }
        }
        ll_pyq.setOnClickListener {
            val bitmap = getQrcodeBitmap()
            // No permission request here, because the file goes to the app's own external cache
            // directory; the !! throws when that directory is unavailable.
            launch(Dispatchers.IO) {
                //将分享二维码图片保存到本地
                val shareImgFileName = "${AppManager.mUser?.userInfo?.id}chatshare${AppManager.mUserType}.png"
                val dcimPath = mContext.externalCacheDir!!.path + File.separator + "chatShare" + File.separator
                FileUtil.createDirFile(dcimPath)
                FileUtil.createNewFile(dcimPath + shareImgFileName)
                FileOutputStream(dcimPath + shareImgFileName).use { fos -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) }
                runOnUiThread {
                    ThirdPartyManager.wxShareImage(mContext, mLoadingDialog, dcimPath + shareImgFileName, null, true)
                }
            }
        }
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_chat_avatar).loadImage(mAvatar)
        findViewById<TextView>(R.id.tv_chat_nickname).text = mNickname
        //获取二维码
        val scene = if (AppManager.mUserType == RoleEnum.WORKER.role) {
            "path=/pagesCommon/nearGroup/join-group&groupId=$mId&" + AppManager.mUser?.workerInfo?.proxyCode
        } else {
            "path=/pagesCommon/nearGroup/join-group&groupId=$mId&" + AppManager.mUser?.employerInfo?.proxyCode
        }
        mViewModel.getSunCode(mContext, "YOUR_WX_APP_ID", scene)
    }

    internal fun getQrcodeBitmap(): Bitmap {
        // The snapshot uses ll_qrcode's current size; createBitmap throws if the view is not yet
        // laid out and its width or height is zero.
        val bitmap = Bitmap.createBitmap(ll_qrcode.width, ll_qrcode.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        ll_qrcode.draw(canvas)
        return bitmap
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; for example, 2500 bytes arrive
     * as 1024, 1024 and 452. Both streams are closed before returning, including the one passed
     * in.
     */
    fun readStream(inStream: InputStream): ByteArray {
        val outStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        while (inStream.read(buffer).also {
                    len = it
                } != -1) {
            outStream.write(buffer, 0, len)
        }
        outStream.close()
        inStream.close()
        return outStream.toByteArray()
    }
}

/*
 * Full-screen camera screen that takes a photo or records a video with JCameraView and hands the
 * resulting file to the forum release screen. init reads the cameraType extra into mIntentType,
 * sets up the camera view, then asks for camera, audio and storage permissions when any is
 * missing. A captured bitmap is written as a JPEG under an "Xeg" folder in external storage and
 * announced to the media scanner, while a recorded video arrives as a path. Both routes end in
 * jumpActivity, which returns the entry as this activity's result or opens the release screen
 * through ARouter, depending on mIntentType, and then finishes.
 */
package com.zaldero.app.forum.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.manager.ActivityManager
import com.zaldero.app.base.extend.showHintDialog
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.base.widget.ImageUploadView
import com.zaldero.app.forum.R
import com.zaldero.app.forum.weiget.jcamera.CameraInterface
import com.zaldero.app.forum.weiget.jcamera.JCameraView
import com.zaldero.app.forum.weiget.jcamera.listener.ErrorListener
import com.zaldero.app.forum.weiget.jcamera.listener.JCameraListener
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ForumShootingActivity : BaseFloatActivity() {

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Read from the cameraType extra, 0 if absent. 0 means navigate onward through ARouter, any
     * other value means return a result, and 2 also limits the camera to photos.
     */
    private var mIntentType = 0

    override fun getContentView(): Int {
        return R.layout.activity_forum_shooting
    }

    override fun initListener() {
        findViewById<JCameraView>(R.id.jcameraview).setErrorLisenter(object : ErrorListener {
            override fun onError() {
            }

            override fun AudioPermissionError() {
            }
        })

        findViewById<JCameraView>(R.id.jcameraview).setJCameraLisenter(object : JCameraListener {
            // Photos go through saveBitmap first, which writes the file and then calls
            // jumpActivity.
            override fun captureSuccess(bitmap: Bitmap?) {
                saveBitmap(bitmap)
            }

            // For a video the view has already written the file, so its path goes straight to the
            // release flow.
            override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
                jumpActivity(ImageUploadView.ImageUploadEntity.VIDEO, "video", url)
            }

        })
        // The left button closes the screen without setting a result.
        findViewById<JCameraView>(R.id.jcameraview).setLeftClickListener {
            finish()
        }
    }

    override fun init() {
        // Must be read before initJCamera, which picks the button features from mIntentType.
        mIntentType = intent.getIntExtra("cameraType", 0)
        initJCamera()
        checkCameraPermission()
    }

    private fun initJCamera() {
        // Videos are saved in the same "Xeg" folder that saveBitmap uses for photos.
        findViewById<JCameraView>(R.id.jcameraview).setSaveVideoPath(
            Environment.getExternalStorageDirectory().path
                    + File.separator + "Xeg"
        )
        // Type 2 gets photo capture only; every other type can take photos and record.
        if (mIntentType != 2) {
            findViewById<JCameraView>(R.id.jcameraview).setFeatures(JCameraView.BUTTON_STATE_BOTH)
        } else {
            findViewById<JCameraView>(R.id.jcameraview).setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE)

        }
        findViewById<JCameraView>(R.id.jcameraview).setMediaQuality(1200000)
    }



    /**
     * entityType is ImageUploadEntity.IMAGE for a photo and VIDEO for a video, as the callers pass
     * them. Both branches finish this screen.
     */
    private fun jumpActivity(entityType: Int, fileType: String, path: String?) {
        val entity = ImageUploadView.ImageUploadEntity(
            path, null, entityType, path, false, 100, false, fileType
        )
        // For example, cameraType 1 puts the entity under "imgInfo" with RESULT_OK for the caller,
        // while cameraType 0 starts the release screen with the same "imgInfo" key.
        if (mIntentType != 0) {
            val intent = Intent(this, ForumReleaseActivity::class.java)
            intent.putExtra("imgInfo", entity)
            setResult(Activity.RESULT_OK, intent)
        } else {
            ARouter.getInstance().build("/forum/ForumReleaseActivity")
                .withSerializable("imgInfo", entity).navigation()
        }
        finish()
    }

    /**
     * Writes the bitmap to "<external storage>/Xeg/<current millis>.jpg" at JPEG quality 90, asks
     * the media scanner to index it, then passes its path on as an image.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        val path = Environment.getExternalStorageDirectory().path + File.separator + "Xeg"
        val file = File(path)
        if (!file.exists()) {
            // mkdir creates only the last folder level, not missing parents.
            file.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val myCaptureFile = File(file, fileName)

        try {
            val fos =
                FileOutputStream(myCaptureFile)
            // With a null bitmap nothing is compressed, but the empty file is still created and
            // the flow still goes on to jumpActivity.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            // When the file cannot be opened or written, the trace is printed and the method
            // returns, so no navigation happens and the screen stays open.
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        val uri = Uri.fromFile(myCaptureFile)
        val intent =
            Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri)
        // Broadcasting the scan action with the file URI lets the gallery index the new photo.
        sendBroadcast(intent)
        jumpActivity(ImageUploadView.ImageUploadEntity.IMAGE, "image", myCaptureFile.path)
    }

    @SuppressLint("CheckResult")
    private fun checkCameraPermission() {

        // Asks only when at least one of the three permissions is missing; RxPermissions emits
        // true only if all requested permissions are granted.
        if (!hasAllPermissions()) {
            RxPermissions(this)
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe {
                    if (it) {
                        // Opens the camera on this screen's view once everything is granted.
                        CameraInterface.getInstance()
                            .doOpenCamera(findViewById<JCameraView>(R.id.jcameraview))
                    } else {
                        // On any denial a dialog is shown. A callback value of 1 opens this app's
                        // system settings page, and any other value closes the screen.
                        showHintDialog("提示", "您已禁用权限，请授予允许访问", null,
                            "取消", "去设置", false) {
                            if (it == 1) {
                                ActivityManager.intentToApplicationDetail(
                                    this,
                                    applicationInfo.packageName
                                )
                            } else {
                                finish()
                            }
                        }.show()
                    }
                }
        }


    }

    // 三项权限均已授予时返回 true
    private fun hasAllPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }
}

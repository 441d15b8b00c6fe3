/*
 * Collects a name and ID number for real-name verification, either from intent extras or from a
 * scan of the ID card's front side, and passes them with a saved card image to the
 * face-authentication route. init reads the extras and sets up the OCR kit, and initListener wires
 * the scan, the two text fields and the Next button. Each image arrives as Base64 and is decoded
 * into mBitmap. It is then written as a PNG on the IO dispatcher, and mIdCardPath is set on the
 * main thread only after that write ends. setNextEnable re-checks the Next button after every such
 * change, and onDestroy clears the shared bitmap and releases the OCR kit.
 */
package com.zaldero.app.ui.activity.my.account_and_safe

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.ocr.sdk.common.ISDKKitResultListener
import com.tencent.ocr.sdk.common.OcrModeType
import com.tencent.ocr.sdk.common.OcrSDKConfig
import com.tencent.ocr.sdk.common.OcrSDKKit
import com.tencent.ocr.sdk.common.OcrType
import com.lanlavio.app.R
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.ui.activity.BaseFloatActivity
import com.zaldero.app.manager.DataManager
import kotlinx.android.synthetic.main.activity_real_name_authentication.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * @Description：实名认证
 */
class RealNameAuthenticationActivity : BaseFloatActivity() {

    /**
     * Last values taken from the extras or from OCR; the Next button sends the fields' current
     * text instead.
     */
    private var mName: String? = null
    private var mIdCard: String? = null
    private var mIdCardPath: String? = null
    /**
     * Decoded card photo; it is set before its PNG file exists, so a non-null bitmap does not mean
     * mIdCardPath is ready.
     */
    private var mBitmap: Bitmap? = null

    override fun getContentView(): Int = R.layout.activity_real_name_authentication

    override fun onDestroy() {
        super.onDestroy()
        // The bitmap is handed over through DataManager, so clearing it here keeps it from
        // outliving this screen.
        DataManager.mIdCardBitmap = null
        OcrSDKKit.getInstance().release()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches navigation(this, 0) in the Next handler, so a successful face
        // check closes this screen with the same result code. Any other result leaves the user
        // here to retry.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode)
            finish()
        }
    }

    override fun initListener() {
        actionbar.setOnBackClickListener {
            finish()
        }
        ll_choose.setOnClickListener {
            OcrSDKKit.getInstance().startProcessOcr(this, OcrType.IDCardOCR_FRONT, null, object : ISDKKitResultListener {

                override fun onProcessSucceed(result: String?, image: String?, extra: String?) {
                    try {
                        // JSONObject throws on a null or non-JSON result, and getString throws
                        // when "Name" or "IdNum" is missing. Either case lands in the catch and
                        // shows the retry toast.
                        val jsonObj = JSONObject(result)
                        mName = jsonObj.getString("Name")
                        mIdCard = jsonObj.getString("IdNum")
                        // An empty recognised value leaves whatever the field already holds.
                        mName?.let {
                            if (it.isNotEmpty()) {
                                ll_name.setContent(it)
                            }
                        }
                        mIdCard?.let {
                            if (it.isNotEmpty()) {
                                ll_idcard.setContent(it)
                            }
                        }
                        val decode = Base64.decode(image, Base64.DEFAULT)
                        // decodeByteArray returns null for bytes it cannot decode. That leaves
                        // mBitmap null, so Next stays disabled.
                        mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                        //将bitmap保存在本地，再传递到下个页面
                        mIdCardPath = null
                        // mIdCardPath was just cleared, so Next stays off until this new file is
                        // written and a previous scan's path is not sent with the new bitmap. A
                        // random UUID hashed to MD5 gives each save its own file name.
                        launch(Dispatchers.IO) {
                            val mainName = UUID.randomUUID().toMd5() + ".png"
                            // Files go in an idcard folder under the app's external cache
                            // directory.
                            val basePath = getExternalCacheDir()!!.path + File.separator + "idcard" + File.separator
                            FileUtil.createDirFile(basePath)
                            FileUtil.createNewFile(basePath + mainName)
                            //保存本地
                            FileOutputStream(basePath + mainName).use { out ->
                                mBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                            }
                            // The path is set only after the PNG is written on the IO dispatcher.
                            // Until then mIdCardPath stays null.
                            withContext(Dispatchers.Main) {
                                mIdCardPath = basePath + mainName
                                setNextEnable()
                            }
                        }
                        // Marks the chooser as captured. The setNextEnable call just below still
                        // sees a null path, so the button is enabled by the coroutine once the
                        // write ends.
                        ll_choose.setContentColor(R.color.orange)
                        ll_choose.setContent("已拍摄")
                        setNextEnable()
                    } catch (e: Exception) {
                        showCustomToast("识别失败,请重新拍摄")
                    }
                }

                override fun onProcessFailed(result: String?, image: String?, extra: String?) {
                    showCustomToast("识别失败,请重新拍摄")
                }

            })
        }
        // Re-checks on every edit, so clearing either field disables Next straight away.
        ll_name.setContentListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                setNextEnable()

            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        ll_idcard.setContentListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                setNextEnable()
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        // The bitmap goes through DataManager rather than the route's string extras. Request code
        // 0 routes the result back to onActivityResult.
        btn_agree.setOnClickListener {
            DataManager.mIdCardBitmap = mBitmap
            ARouter.getInstance().build("/app/faceAuthentication").withString("idCardPath", mIdCardPath).withString("name", ll_name.getContent()?.toString())
                .withString("idCard", ll_idcard.getContent()?.toString())
                .navigation(this, 0)
        }


    }


    override fun init() {
        mName = intent.getStringExtra("name")
        mIdCard = intent.getStringExtra("idcard")
        mName?.let {
            if (it.isNotEmpty()) {
                ll_name.setContent(it)
            }
        }
        mIdCard?.let {
            if (it.isNotEmpty()) {
                ll_idcard.setContent(it)
            }
        }
        // An image passed in by the caller is saved the same way as a scanned one.
        intent.getStringExtra("image")?.let {
            val decode = Base64.decode(it, Base64.DEFAULT)
            mBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
            //将bitmap保存在本地，再传递到下个页面
            launch(Dispatchers.IO) {
                val mainName = UUID.randomUUID().toMd5() + ".png"
                val basePath = getExternalCacheDir()!!.path + File.separator + "idcard" + File.separator
                FileUtil.createDirFile(basePath)
                FileUtil.createNewFile(basePath + mainName)
                //保存本地
                FileOutputStream(basePath + mainName).use { out ->
                    mBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                withContext(Dispatchers.Main) {
                    mIdCardPath = basePath + mainName
                    setNextEnable()
                }
            }
            ll_choose.setContentColor(R.color.orange)
            ll_choose.setContent("已拍摄")
        }
        // Initial check; with an image extra it stays false until the background save completes.
        setNextEnable()
        // Configures front-side ID scanning in manual mode. The kit must be initialised here
        // before ll_choose starts a scan.
        val ocrConfig = OcrSDKConfig.newBuilder(
            "YOUR_SECRET_ID", "YOUR_SECRET_KEY", null
        ).ocrType(OcrType.IDCardOCR_FRONT).setModeType(OcrModeType.OCR_DETECT_MANUAL).build()
        OcrSDKKit.getInstance().initWithConfig(this, ocrConfig)
    }

    private fun setNextEnable() {
        // Next stays disabled until a photo has been decoded and saved and both fields hold text. It reads
        // the fields' current content, not mName or mIdCard, so manual edits count.
        btn_agree.isEnabled = mBitmap != null && mIdCardPath != null && !ll_name.getContent().isNullOrEmpty() && !ll_idcard.getContent().isNullOrEmpty()
    }

}

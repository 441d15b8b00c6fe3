/*
 * A full-screen viewer that pages horizontally through images named by paths or addresses in the
 * intent, keeps a dot indicator on the snapped page and saves the current image to the DCIM
 * folder. init wires the RecyclerView to a PagerSnapHelper; the scroll listener and the save
 * button both ask that same helper which page is centred. Saving asks for storage permission,
 * decodes a local file or loads the image through Coil, then writes a PNG on an IO coroutine and
 * returns to the UI thread to close the loading dialog. A chat listener registered in initListener
 * closes the viewer when its message is revoked, and onDestroy removes it.
 */
package com.zaldero.app.base.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.target.Target

import com.tbruyelle.rxpermissions3.RxPermissions
import com.weldatro.framework.extends_.initLinearLayoutManager
import com.weldatro.framework.utils.FileUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.toMd5
import com.zaldero.app.base.manager.ChatManager
import com.zaldero.app.base.ui.adapter.PhotoBrowseAdapter
import com.zaldero.app.base.ui.dialog.LoadingDialog

import kotlinx.android.synthetic.main.activity_photo_browse.*

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhotoBrowseActivity : BaseFloatActivity() {

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    /**
     * Cancels a save still running and unregisters the listener, so a later revoke no longer
     * reaches this finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mJob?.cancel()
        ChatManager.removeOnChatListener(mChatListener)
    }

    override fun getContentView(): Int {
        return R.layout.activity_photo_browse
    }

    override fun initListener() {
        ChatManager.setOnChatListener(mChatListener)

        iv_back.setOnClickListener {
            finish()
        }
        rv_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snapped view is read only once scrolling settles; during a fling it would
                // still be a page in between. Swiping from page 2 to 3 updates the indicator to 3
                // at that point.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = rv_content.layoutManager
                    val findSnapView = mPagerSnapHelper.findSnapView(layoutManager)
                    findSnapView?.let {
                        val pos = layoutManager?.getPosition(it)
                        indicator.selection = pos ?: 0
                    }
                }
            }
        })
        // The permission result arrives in the subscribe callback, and nothing is saved unless it
        // is granted.
        iv_save.setOnClickListener {

            RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { granted ->
                    if (granted) {
                        mLoadingDialog.show()
                        val layoutManager = rv_content.layoutManager
                        val findSnapView = mPagerSnapHelper.findSnapView(layoutManager)
                        // Uses the same snap lookup as the scroll listener, so the saved image is
                        // the one on screen; a null layout manager gives page 0.
                        val position = layoutManager?.getPosition(findSnapView!!)?: 0
                        val url = mList[position]
                        // A string naming an existing file is decoded directly; any other string
                        // is passed to Coil as the request data.
                        if (File(url).exists()) {
                            val bitmap = BitmapFactory.decodeFile(url)
                            save(bitmap)
                        } else {
                            // Hardware bitmaps give no pixel access, so a software bitmap is
                            // requested before it is compressed, and the request is tied to this
                            // activity's lifecycle.
                            val request = ImageRequest.Builder(mContext)
                                .data(url)
                                .allowHardware(false)
                                .lifecycle(this@PhotoBrowseActivity)
                                .target(object : Target {
                                    override fun onStart(placeholder: Drawable?) {}

                                    override fun onError(error: Drawable?) {
                                        mLoadingDialog.dismiss()
                                        showCustomToast("保存失败")
                                    }

                                    override fun onSuccess(result: Drawable) {
                                        val bitmap = (result as BitmapDrawable).bitmap
                                        save(bitmap)
                                    }
                                }).build()
                            Coil.imageLoader(this@PhotoBrowseActivity).enqueue(request)
                        }
                    }
                }
        }
    }

    private val mPosition: Int by lazy { intent.getIntExtra("position", 0) }
    /**
     * The list comes in as a Serializable extra and is cast back; the adapter and indicator both
     * index into it.
     */
    private val mList: MutableList<String> by lazy { intent.getSerializableExtra("list") as MutableList<String> }
    /**
     * May be null, and then no revoked id ever matches, so the viewer never closes on a revoke.
     */
    private val mMsgId: String? by lazy { intent.getStringExtra("msgId") }
    private val mAdapter by lazy { PhotoBrowseAdapter(this, mList) }
    /**
     * Lazy so the same listener instance is passed to both setOnChatListener and
     * removeOnChatListener.
     */
    private val mChatListener by lazy {
        object : ChatManager.OnChatListener {
            override fun onRevokeMessage(msgId: String) {
                super.onRevokeMessage(msgId)
                if (mMsgId == msgId) {
                    showCustomToast("消息已被撤回")
                    finish()
                }
            }
        }
    }
    private var mPagerSnapHelper = PagerSnapHelper()

    override fun init() {
        // The indicator is hidden for zero or one image, since there is nothing to page through.
        if (mList.isNullOrEmpty() || mList.size == 1) {
            indicator.visibility = View.GONE
        } else {
            indicator.visibility = View.VISIBLE
        }
        indicator.count = mList.size
        indicator.selection = mPosition
        rv_content.initLinearLayoutManager(RecyclerView.HORIZONTAL).adapter = mAdapter
        mPagerSnapHelper.attachToRecyclerView(rv_content)
        // Opens on the tapped image; the indicator was set to the same index just above.
        rv_content.layoutManager?.scrollToPosition(mPosition)
    }

    private var mJob: Job? = null
    private val mLoadingDialog by lazy { LoadingDialog(mContext) }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    /**
     * The job is kept in mJob so onDestroy can cancel it.
     */
    private fun save(bitmap: Bitmap) {
        try {
            mJob = launch(Dispatchers.IO) {
                val path: String
                val name: String
                try {
                    // Files go under external storage DCIM, named from a random part, an
                    // underscore, the current time in milliseconds and .png, so two saves in a row
                    // get different names.
                    path =
                        Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator
                    name = UUID.randomUUID().toMd5() + "_" + System.currentTimeMillis() + ".png"
                } catch (e: Exception) {
                    return@launch
                }
                var out: FileOutputStream? = null
                try {
                    FileUtil.createDirFile(path)
                    FileUtil.createNewFile(path + name)
                    val file = File(path + name)
                    out = FileOutputStream(file)
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    // Inserts the bitmap into MediaStore with the file path as its title; the
                    // broadcast and scanFile below ask the media scanner to index the written
                    // file.
                    MediaStore.Images.Media.insertImage(
                        mContext.contentResolver,
                        bitmap,
                        file.path,
                        null
                    )
                    val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.data = FileUtil.getFileUri(mContext, file.path)
                    mContext.sendBroadcast(intent)
                    MediaScannerConnection.scanFile(
                        applicationContext,
                        arrayOf(file.absolutePath),
                        arrayOf("image/png")
                    ) { _, _ -> }
                    // The coroutine runs on the IO dispatcher, so the dialog and toast must be
                    // handled on the main thread.
                    runOnUiThread {
                        mLoadingDialog.dismiss()
                        showCustomToast("已保存到系统相册")
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        mLoadingDialog.dismiss()
                        showCustomToast("保存失败")
                    }
                } finally {
                    // out is still null if the stream never opened; errors on close are ignored.
                    try {
                        out?.close()
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}

/*
 * A bottom popup for editing a live room's cover image, background image, name and tag, filled
 * from an optional LiveRoomSetBean. Picking a cover or background shows the local photo at once,
 * then compresses it if large and uploads it through OssManager, with a progress bar and an
 * in-progress flag for each image. A successful upload stores the returned URL in mCoverUrl or
 * mBackgroundUrl, and a failed one puts back the bean's original value. Save checks that name and
 * tag are not blank, passes cover, background, name and tag to the listener, and dismisses.
 */
package com.zaldero.app.live.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.screenHeight
import com.weldatro.framework.extends_.screenWidth
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.widget.imageview.ShapeImageView
import com.weldatro.framework.widget.textview.ShapeTextView
import com.zaldero.app.base.extend.isFastClick
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.util.PhotoUtil
import com.zaldero.app.live.R
import com.zaldero.app.live.bean.LiveRoomSetBean
import com.zaldero.app.live.utils.MyBottomPopupWindow

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 设置直播间
 */
class LiveRoomSetWindow(context: Context,
                        val setBean: LiveRoomSetBean?,
                        private val listener: (String, String, String, String) -> Unit)
    : MyBottomPopupWindow(context), View.OnClickListener {
    /**
     * Holds the URL handed to the listener on save: first the bean's value, then the URL of a
     * successful upload. It can be null, which checkData turns into an empty string.
     */
    private var mCoverUrl: String? = null //封面
    private var mBackgroundUrl: String? = null//背景

    init {
        setContentView(R.layout.popup_live_room_set)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        //遮挡键盘 ,保证窗口可以显示在键盘上面
        setKeyboardAdaptive(true)
        // Listeners are attached before initData, so the setText calls there already fire the
        // watchers. A bean room name of "abc" shows "3/15" at once instead of leaving the counter
        // unset.
        initListener(contentView)
        initData()
    }

    /**
     * With a null bean both URLs stay null, the images show their default drawables, and both
     * fields get empty text.
     */
    private fun initData() {
        mCoverUrl = setBean?.cover
        mBackgroundUrl = setBean?.background
        contentView.findViewById<ImageView>(R.id.iv_home_cover).loadImage(mCoverUrl, R.drawable.ic_live_defaut_cover, R.drawable.ic_live_defaut_cover, isRoundCorner = true, roundCorner = 8.toDp().toFloat())
        contentView.findViewById<ShapeImageView>(R.id.iv_home_background).loadImage(mBackgroundUrl, R.drawable.ic_live_bg, R.drawable.ic_live_bg, isRoundCorner = true, roundCorner = 8.toDp().toFloat())
        contentView.findViewById<EditText>(R.id.et_name).setText(setBean?.roomName ?: "")
        contentView.findViewById<EditText>(R.id.et_tag).setText(setBean?.liveLabel ?: "")
    }

    /**
     * The watchers only refresh the length counters (out of 15 for the name, 5 for the tag). All
     * four clickable views share this window's onClick.
     */
    private fun initListener(contentView: View) {
        contentView.findViewById<EditText>(R.id.et_name).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                contentView.findViewById<TextView>(R.id.tv_name_hint).text = "${s?.length ?: 0}/15"
            }
        })
        contentView.findViewById<EditText>(R.id.et_tag).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                contentView.findViewById<TextView>(R.id.tv_tag_hint).text = "${s?.length ?: 0}/5"
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        contentView.findViewById<ShapeImageView>(R.id.iv_home_background).setOnClickListener(this)
        contentView.findViewById<ImageView>(R.id.iv_home_cover).setOnClickListener(this)
        contentView.findViewById<ShapeTextView>(R.id.tv_save).setOnClickListener(this)
    }

    /**
     * Fades in and slides up from the bottom, both over 300 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(300)).withTranslation(TranslationConfig.FROM_BOTTOM.duration(300)).toShow()
    }

    /**
     * Fades out and slides toward the bottom, both over 300 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(300)).withTranslation(TranslationConfig.TO_BOTTOM.duration(300)).toShow()
    }

    override fun onClick(v: View?) {
        // Clicks that isFastClick flags are dropped before any branch runs, so a quick double tap
        // cannot open the album twice.
        if (v?.isFastClick() == true) {
            return
        }
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.iv_home_cover -> {
                // While a cover upload is running, a new pick is refused. This keeps two uploads
                // from racing to write mCoverUrl.
                if (mCoverUpIng) {
                    context.showCustomToast("图片上传中...")
                    return
                }
                PhotoUtil.startAlbum(context as AppCompatActivity,
                        true,
                        object : SelectCallback() {
                            override fun onResult(photos: java.util.ArrayList<Photo>, isOriginal: Boolean) {//图片回调
                                val photo = photos[0]
                                // The preview shows the local file at once, but mCoverUrl keeps
                                // its old value until onSuccess stores the uploaded URL.
                                contentView.findViewById<ImageView>(R.id.iv_home_cover).loadImage(photo.path, isRoundCorner = true, roundCorner = 8.toDp().toFloat())
                                this@LiveRoomSetWindow.upImage(photo.path, 1)
                            }

                            override fun onCancel() {
                            }
                        },
                        maxCount = 1)
            }
            R.id.iv_home_background->{
                // Same guard as the cover, using the background's own flag, so one image can
                // upload while the other is being picked.
                if (mBackgroundUpIng) {
                    context.showCustomToast("图片上传中...")
                    return
                }
                PhotoUtil.startAlbum(context as AppCompatActivity,
                        true,
                        object : SelectCallback() {
                            override fun onResult(photos: java.util.ArrayList<Photo>, isOriginal: Boolean) {//图片回调
                                val photo = photos[0]
                                contentView.findViewById<ShapeImageView>(R.id.iv_home_background).loadImage(photo.path, isRoundCorner = true, roundCorner = 8.toDp().toFloat())
                                // Type 2 sends the result down the background branches of upImage
                                // and upload.
                                this@LiveRoomSetWindow.upImage(photo.path, 2)
                            }

                            override fun onCancel() {
                            }
                        },
                        maxCount = 1)
            }
            R.id.tv_save -> {
                checkData()
            }
        }
    }

    //提交信息
    private fun checkData() {
        // Both values are trimmed first, so a name of only spaces counts as empty and triggers the
        // prompt.
        val name = contentView.findViewById<EditText>(R.id.et_name).text.toString().trim()
        val tag = contentView.findViewById<EditText>(R.id.et_tag).text.toString().trim()
        if (name.isEmpty()) {
            contentView.context.showCustomToast("请输入房间名称")
            return
        }
        if (tag.isEmpty()) {
            contentView.context.showCustomToast("请输入房间标签")
            return
        }
        // The arguments go in the order cover, background, name, tag. If an upload is still
        // running, the URL sent is the one held before it started.
        listener.invoke(mCoverUrl ?: "", mBackgroundUrl ?: "", name, tag)
        dismiss()
    }

    /**
     * 图片上传
     */
    private var mCoverUpIng = false
    /**
     * Each flag is set in upImage and cleared only in onSuccess or onFailure, on the UI thread.
     */
    private var mBackgroundUpIng = false

    // type: 1封面 2背景
    private fun upImage(path: String,type: Int) {
        // Any type other than 1 takes the background path.
        when(type){
            1->{//封面
                mCoverUpIng = true
                // The bar is reset to 0 before it is shown, so a second upload does not start from
                // the last run's value.
                contentView.findViewById<ProgressBar>(R.id.pb_cover_progress).progress = 0
                contentView.findViewById<ProgressBar>(R.id.pb_cover_progress).visibility = View.VISIBLE
            }
            else->{//背景
                mBackgroundUpIng = true
                contentView.findViewById<ProgressBar>(R.id.pb_background_progress).progress = 0
                contentView.findViewById<ProgressBar>(R.id.pb_background_progress).visibility = View.VISIBLE
            }
        }
        // The limit is 1024 * 1000 = 1,024,000 bytes, read with FileUtil.getFolderSize. A
        // 2,000,000-byte photo is compressed first, while a 900,000-byte one goes straight to
        // upload.
        if (FileUtil.getFolderSize(path) > 1024 * 1000) {//大于1M进行压缩
            GlobalScope.launch(Dispatchers.IO) {
                // Compression runs on Dispatchers.IO. It scales to the screen resolution, starts
                // at quality 80, and aims for a file size of 500 * 1024 = 512,000 bytes.
                val compressedImageFile = Compressor.compress(context, File(path)) {
                    resolution(context.screenWidth, context.screenHeight)
                    quality(80)
                    size(500 * 1024)
                }
                // Here upload is called from the IO coroutine. Its callbacks switch to the UI
                // thread themselves, so it works from either thread.
                this@LiveRoomSetWindow.upload(compressedImageFile.path,type)
            }
        } else {
            // Files at or under the limit are uploaded from the click callback's thread, without
            // compression.
            this.upload(path,type)
        }
    }

    /**
     * Every OssManager callback wraps its work in context.runOnUiThread before touching views or
     * the URL and flag fields. The type argument chooses which bar and which field each callback
     * updates.
     */
    private fun upload(path: String, type: Int) { //上传图片
        OssManager.put(OssManager.Type.IMAGE, path, object : OssManager.OnPutListener {
            override fun onProgress(progress: Int) {
                context.runOnUiThread {
                    when(type){
                        1->{//封面
                            // A report of 100 hides the bar, but the in-progress flag stays set
                            // until onSuccess arrives. Any other value just moves the bar.
                            if (progress == 100) {
                                contentView.findViewById<ProgressBar>(R.id.pb_cover_progress).visibility = View.GONE
                            } else {
                                contentView.findViewById<ProgressBar>(R.id.pb_cover_progress).progress = progress
                            }
                        }
                        else->{//背景
                            if (progress == 100) {
                                contentView.findViewById<ProgressBar>(R.id.pb_background_progress).visibility = View.GONE
                            } else {
                                contentView.findViewById<ProgressBar>(R.id.pb_background_progress).progress = progress
                            }
                        }
                    }
                }
            }

            // Only the url argument is kept. objectKey and the uploaded path are ignored.
            override fun onSuccess(objectKey: String, path: String, url: String) {
                context.runOnUiThread {
                    when(type){
                        1->{//封面
                            mCoverUpIng = false
                            // From here on, saving sends the uploaded cover URL instead of the
                            // bean's original one.
                            mCoverUrl = url
                            contentView.findViewById<ProgressBar>(R.id.pb_cover_progress).visibility = View.GONE
                        }
                        else->{//背景
                            mBackgroundUpIng = false
                            mBackgroundUrl = url
                            contentView.findViewById<ProgressBar>(R.id.pb_background_progress).visibility = View.GONE
                        }
                    }
                }
            }

            // On failure the preview shows an error image. The URL goes back to the bean's value,
            // so a save sends the old cover or background, not the local file.
            override fun onFailure(error: String) {
                context.runOnUiThread {
                    when(type){
                        1->{//封面
                            contentView.findViewById<ImageView>(R.id.iv_home_cover).loadImage(R.drawable.fin_applet_loading_error, isRoundCorner = true, roundCorner = 8.toDp().toFloat())
                            mCoverUrl = setBean?.cover
                            // Clearing the flag lets the user pick the image again to retry.
                            mCoverUpIng = false
                            contentView.findViewById<ProgressBar>(R.id.pb_cover_progress).visibility = View.GONE
                        }
                        else->{//背景
                            contentView.findViewById<ShapeImageView>(R.id.iv_home_background).loadImage(R.drawable.fin_applet_loading_error, isRoundCorner = true, roundCorner = 8.toDp().toFloat())
                            mBackgroundUrl = setBean?.background
                            mBackgroundUpIng = false
                            contentView.findViewById<ProgressBar>(R.id.pb_background_progress).visibility = View.GONE
                        }
                    }
                }
            }
        })
    }
}

/*
 * Shows a three-column grid of picked images and videos, compresses large images, uploads each new
 * item through OssManager, and keeps per-item upload state that callers read back. mData is the
 * shared list behind the adapter: media entries followed, when there is room and editing is on, by
 * one trailing ADD tile. Tapping ADD opens the album, or in forum mode a shoot-or-pick dialog. The
 * picker result goes to handleData, which rebuilds mData and sends only newly seen items to
 * compress and then upload. Upload callbacks change the entry in place and refresh just its row,
 * so setForum, changeMaxSize, setActivity and setOnlyShowImage must be called before the user taps
 * ADD, because the pickers read those fields then.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.weldatro.framework.extends_.addItemDecoration
import com.weldatro.framework.extends_.getScreenHeight
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.initGridLayoutManager
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.setNestedScrollingEnabled
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.FileUtil
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import com.zaldero.app.base.extend.showPhotoChooseDialog
import com.zaldero.app.base.manager.OssManager
import com.zaldero.app.base.ui.adapter.ImageUploadAdapter
import com.zaldero.app.base.util.PhotoUtil
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import java.io.Serializable
import kotlinx.android.synthetic.main.include_image_upload_view.view.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageUploadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val MAX_FILE_SIZE = 10444800
    }

    /**
     * Called after handleData or either setData with the number of non-ADD entries.
     */
    private var mOnAddListener: ((Int) -> Unit)? = null
    /**
     * Called after a delete tap or cancelUploading with the number of remaining non-ADD entries.
     */
    private var mOnDeleteClickListener: ((Int) -> Unit)? = null
    /**
     * Set as the adapter's data in init; the class reads mData and mAdapter.data interchangeably,
     * so every change to mData is followed by a notify call.
     */
    private val mData = mutableListOf<ImageUploadEntity>()
    /**
     * Rebuilt before each album launch from entries whose path is an existing local file; passed
     * to the picker as its preselection and read by handleData to tell album-known images from the
     * rest.
     */
    private var mLocalData = ArrayList<Photo>()
    /**
     * First accessed in init, after the field initializers have run, so the adapter receives
     * isEdit as true; later changes reach it through changeEdit.
     */
    private val mAdapter: ImageUploadAdapter by lazy {
        ImageUploadAdapter(isEdit)
    }
    private var mActivity: AppCompatActivity? = null
    /**
     * Upper bound on grid entries, used to decide whether an ADD tile fits and to compute the
     * picker limit; setForum sets it to 9.
     */
    private var mMaxSize = 3
    /**
     * In forum mode ADD opens a choose dialog, and no ADD tile is offered while a video is
     * present.
     */
    private var isForum = false
    private var isOnlyShowImage = false
    private var isEdit = true
    private var isShowDialog = false

    init {
        init()
    }

    private fun init() {
        // Inflates the grid layout into this view, so rv_image exists before it is configured
        // below.
        context.layout(R.layout.include_image_upload_view, this, true)
        rv_image.initGridLayoutManager(3)
            .addItemDecoration {
                // The first row (positions 0 to 2) gets no top gap and every later item gets 8dp,
                // e.g. position 2 gives 0 and position 3 gives 8dp.
                Rect(
                    0,
                    if (it < 3)
                        0
                    else 8.toDp(),
                    0,
                    0
                )
            }.setNestedScrollingEnabled()
        rv_image.setItemViewCacheSize(9)
        rv_image.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        rv_image.adapter = mAdapter
        // Starts with a lone ADD tile so an empty grid still offers picking.
        mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
        mAdapter.data = mData
        mAdapter.addChildClickViewIds(R.id.ll_delete)
        // hasAdd is read before removal: if the grid was full and had no ADD tile, one is appended
        // so the user can add again. Any upload still running for the removed entry is stopped
        // first.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val hasAdd = mData.any { it.type == ImageUploadEntity.ADD }
            val data = mAdapter.data[position]
            val msg = if (data.type == ImageUploadEntity.VIDEO) "视频已删除" else "图片已删除"
            stopUpload(data)
            mData.removeAt(position)
            if (!hasAdd)
                mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            mAdapter.notifyDataSetChanged()
            mOnDeleteClickListener?.invoke(getDataCount())
            context.showCustomToast(msg)
        }
        // Taps on an entry whose upload failed are ignored; other taps open a viewer or a picker
        // according to the entry type.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mData[position]
            if (data.isUploadError) {
                return@setOnItemClickListener
            }
            when (data.type) {
                ImageUploadEntity.IMAGE -> {
                    // Collects the local paths of all images in grid order and the index of the
                    // tapped one, matched by path and url, e.g. tapping b in [VIDEO, IMAGE a,
                    // IMAGE b, ADD] gives list [a, b] and index 1.
                    var types = ArrayList<String>()
                    var index = 0
                    mAdapter.data.forEach {
                        if (it.type == ImageUploadEntity.IMAGE) {
                            types.add(it.path!!)
                            if (it.path == data.path && it.url == data.url) {
                                index = types.size - 1
                            }
                        }
                    }
                    ARouter.getInstance().build("/base/photoBrowse").withInt("position", index)
                        .withSerializable("list", types).navigation()
                }
                ImageUploadEntity.VIDEO -> {
                    ARouter.getInstance().build("/base/video")
                        .withString("url", data.path)
                        .navigation()
                }
                ImageUploadEntity.ADD -> {
                    if (isForum) {
                        this@ImageUploadView.context.showPhotoChooseDialog {
                            if (it) {//拍摄
                                // An activity is needed to receive the result. It falls back to
                                // the view's context when setActivity was not called, and
                                // otherwise shows a toast and returns.
                                val activity = mActivity
                                    ?: context as? AppCompatActivity
                                    ?: return@showPhotoChooseDialog context.showCustomToast("打开相机失败")
                                // Type 2 when the grid holds more than one entry or only images
                                // are allowed, else 1.
                                val cameraType =
                                    if (mData.size > 1 || isOnlyShowImage)
                                        2
                                    else 1
                                ARouter.getInstance().build("/forum/ForumShootingActivity")
                                    .withInt("cameraType", cameraType)
                                    .navigation(activity, 1000)
                            } else {//从相册选择
                                val activity = mActivity
                                    ?: context as? AppCompatActivity
                                    ?: return@showPhotoChooseDialog context.showCustomToast("打开相册失败")
                                // Only entries backed by an existing local file can be preselected
                                // in the album.
                                mLocalData = ArrayList<Photo>().apply {
                                    mAdapter.data.forEach {
                                        if (FileUtil.isFileExist(it.path)) {
                                            this.add(Photo(it.path, null, it.path, 0, 0, 0, 0, 0, 0, it.fileType))
                                        }
                                    }
                                }
                                // The limit is the maximum minus the entries that cannot be
                                // preselected, e.g. mMaxSize 9 with four entries, three of them
                                // local files, gives 9 - (4 - 3) = 8.
                                val uploadCount = mData.count { it.type != ImageUploadEntity.ADD }
                                val maxSize =
                                    mMaxSize - (uploadCount - mLocalData.size)
                                // The picked set goes to handleData; cancelling leaves the grid
                                // unchanged.
                                PhotoUtil.startAlbum(
                                    activity,
                                    false,
                                    object : SelectCallback() {
                                        override fun onResult(
                                            photos: ArrayList<Photo>,
                                            isOriginal: Boolean
                                        ) {
                                            handleData(photos)
                                        }
                                        override fun onCancel() {
                                        }
                                    },
                                    mLocalData,
                                    isOnlyShowImage,
                                    false,
                                    maxSize,
                                    9,
                                    1,
                                    true
                                )
                            }
                        }
                    } else {
                        // Outside forum mode ADD goes straight to the album, with the same
                        // activity fallback as above.
                        val activity = mActivity
                            ?: context as? AppCompatActivity
                            ?: return@setOnItemClickListener context.showCustomToast("打开相册失败")
                        mLocalData = ArrayList<Photo>().apply {
                            mAdapter.data.forEach {
                                if (FileUtil.isFileExist(it.path)) {
                                    this.add(Photo(it.path, null, it.path, 0, 0, 0, 0, 0, 0, it.fileType))
                                }
                            }
                        }
                        val uploadCount = mData.count { it.type != ImageUploadEntity.ADD }
                        val maxSize =
                            mMaxSize - (uploadCount - mLocalData.size)
                        // Uses the same limit and result handling as the forum album, with
                        // different picker options.
                        PhotoUtil.startAlbum(
                            activity, true,
                            object : SelectCallback() {
                                override fun onResult(
                                    photos: ArrayList<Photo>,
                                    isOriginal: Boolean
                                ) {
                                    handleData(photos)
                                }
                                override fun onCancel() {
                                }
                            },
                            mLocalData,
                            false,
                            false,
                            maxSize,
                            3,
                            1,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mData from a full picker selection. The order is at most one video, then images the
     * album never knew of, then the selected images in selection order, then ADD if there is room.
     * Existing entry objects are reused so their upload state survives. Only new items are
     * collected in compressData and sent on after the adapter is refreshed.
     */
    private fun handleData(it: ArrayList<Photo>) {
        // An empty selection leaves the grid untouched.
        if (it.isEmpty()) {
            return
        }
        val compressData = arrayListOf<ImageUploadEntity>()
        var hasVideo = mData.firstOrNull { d ->
            d.type == ImageUploadEntity.VIDEO
        }
        val newVideo = it.firstOrNull { m -> m.type.contains("video") }
        // Snapshot of the current images, taken before mData is cleared.
        val hasImages = mData.filter { m -> m.type == ImageUploadEntity.IMAGE }.toMutableList()
        mData.clear()
        if (hasVideo != null || newVideo != null) {
            // A different new video replaces the old one and stops its upload; the same path keeps
            // the existing entry, and an old video stays when the selection has none.
            if (newVideo != null && newVideo.path != hasVideo?.path) {
                stopUpload(hasVideo)
                hasVideo = ImageUploadEntity(path = newVideo.path, type = ImageUploadEntity.VIDEO, fileType = newVideo.type)
                compressData.add(hasVideo)
            }
            if (hasVideo != null) {
                mData.add(hasVideo)
            }
        }
        // Images the album never saw (not in mLocalData) and not in the selection are kept ahead
        // of the selection. Local images left out of the selection are dropped.
        val delImgs = hasImages.filter { i -> mLocalData.all { j -> i.path != j.path } && it.none { j -> j.path == i.path } }
        mData.addAll(delImgs)
        // A reused entry is removed from hasImages, so each old entry is added back at most once.
        it.forEach { m ->
            if (m.type.contains("image")) {
                val hasImage = hasImages.firstOrNull { n -> n.path == m.path }
                if (hasImage == null) {
                    val image = ImageUploadEntity(path = m.path, type = ImageUploadEntity.IMAGE, fileType = m.type)
                    compressData.add(image)
                    mData.add(image)
                } else {
                    mData.add(hasImage)
                    hasImages.remove(hasImage)
                }
            }
        }
        // ADD is added only below the limit, e.g. mMaxSize 3 with two images gets ADD and with
        // three does not; forum mode also withholds it while a video is present.
        if (mData.size < mMaxSize) {
            if (isForum) {
                if (mData.none {
                        it.type == ImageUploadEntity.VIDEO
                    })
                    mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            } else {
                mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            }
        }
        mAdapter.notifyDataSetChanged()
        mOnAddListener?.invoke(getDataCount())
        // Runs after the refresh so that status updates can find each new entry's position in the
        // adapter data.
        compressData.forEach {
            compress(it)
        }
    }

    /**
     * Images larger than 1024 * 1000 by FileUtil.getFolderSize are compressed on GlobalScope
     * toward screen resolution, quality 80 and size 1024 * 500, then uploaded. Smaller images and
     * videos are uploaded at once.
     */
    private fun compress(data: ImageUploadEntity) {
        if (data.type == ImageUploadEntity.IMAGE) {
            val size = FileUtil.getFolderSize(data.path)
            if (size > 1024 * 1000) {//1M
                // The entry is marked as uploading before compression starts, so isUploading and
                // the row show it as busy during compression.
                data.isUploading = true
                updateUploadStatus(data)
                GlobalScope.launch {
                    val file =
                        Compressor.compress(context, File(data.path)) {
                            resolution(
                                context.getScreenWidth(),
                                context.getScreenHeight()
                            )
                            quality(80)
                            size(1024 * 500)
                        }
                    LogUtil.log("imageupload", "文件路径:${data.path}")
                    LogUtil.log("imageupload", "压缩路径:${file.path}")
                    LogUtil.log("imageupload", "压缩前大小:${FileUtil.formatFileSize(size)}")
                    LogUtil.log(
                        "imageupload",
                        "压缩后大小:${FileUtil.formatFileSize(FileUtil.getFolderSize(file.path))}"
                    )
                    // After this, upload and stopUpload use the compressed file rather than the
                    // original.
                    data.compressPath = file.path
                    upload(data)
                }
            } else {
                upload(data)
            }
        } else
            upload(data)
    }

    /**
     * Uploads compressPath when set, else path, with OssManager.Type.IMAGE for every entry type.
     * The callbacks change this same entry object and refresh its row by position.
     */
    private fun upload(data: ImageUploadEntity) {
        val path = if (data.compressPath.isNullOrEmpty()) data.path else data.compressPath
        OssManager.put(OssManager.Type.IMAGE, path ?: "", object : OssManager.OnPutListener {
            override fun onProgress(progress: Int) {
                LogUtil.log("imageupload", "onProgress:${path}    $progress%")
                data.progress = progress
                updateUploadProgress(data)
            }

            // The url stored here is what the getSuccess methods return.
            override fun onSuccess(objectKey: String, path: String, url: String) {
                LogUtil.log("imageupload", "onSuccess:${path}")
                data.isUploading = false
                data.isUploadError = false
                data.url = url
                updateUploadStatus(data)
            }

            // A failed entry is skipped by the getters and ignores taps; it stays in the grid
            // until deleted.
            override fun onFailure(error: String) {
                LogUtil.log("imageupload", "onFailure:${path}    $error")
                data.isUploadError = true
                data.isUploading = false
                updateUploadStatus(data)
            }
        })
        data.isUploading = true
        updateUploadStatus(data)
    }

    /**
     * Only entries still uploading are stopped, keyed by the same path choice upload used.
     */
    private fun stopUpload(data: ImageUploadEntity?) {
        if (data != null && data.isUploading) {
            OssManager.stopPut(if (data.compressPath.isNullOrEmpty()) data.path else data.compressPath)
        }
    }

    /**
     * Finds the entry by equals, which for a data class compares fields, and skips it when it is
     * no longer listed. post runs the refresh on the UI thread; if RecyclerView is mid-layout, the
     * refresh is retried after 50ms. The "status" payload lets the adapter update the row in part.
     */
    private fun updateUploadStatus(data: ImageUploadEntity?) {
        data?.let {
            val index = mAdapter.data.indexOf(it)
            if (index >= 0 && index < mAdapter.data.size) {
                post {
                    if (rv_image.isComputingLayout) {
                        rv_image.postDelayed({ mAdapter.notifyItemChanged(index, "status") }, 50)
                    } else {
                        mAdapter.notifyItemChanged(index, "status")
                    }
                }
            }
        }
    }

    /**
     * Same lookup and posting as updateUploadStatus, with the "progress" payload for progress
     * callbacks.
     */
    private fun updateUploadProgress(data: ImageUploadEntity?) {
        data?.let {
            val index = mAdapter.data.indexOf(it)
            if (index >= 0 && index < mAdapter.data.size) {
                post {
                    if (rv_image.isComputingLayout) {
                        rv_image.postDelayed({ mAdapter.notifyItemChanged(index, "progress") }, 50)
                    } else {
                        mAdapter.notifyItemChanged(index, "progress")
                    }
                }
            }
        }
    }

    /**
     * True while any media entry is compressing or uploading.
     */
    fun isUploading(): Boolean {
        return mData.any { it.isUploading && it.type != ImageUploadEntity.ADD }
    }

    /**
     * Stops and removes every entry still in progress, collecting them first so the list is not
     * modified while it is being iterated. It then restores ADD if it is missing.
     */
    fun cancelUploading() {
        val remove = arrayListOf<ImageUploadEntity>()
        mData.forEach {
            if (it.isUploading) {
                stopUpload(it)
                remove.add(it)
            }
        }
        remove.forEach {
            mData.remove(it)
        }
        if (mData.none { it.type == ImageUploadEntity.ADD }) {
            mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
        }
        mAdapter.notifyDataSetChanged()
        mOnDeleteClickListener?.invoke(getDataCount())
    }

    /**
     * True when no entry has finished successfully; entries still uploading or failed do not
     * count. Entries loaded through setData count as finished.
     */
    fun isEmpty(): Boolean {
        return mData.none {
            !it.isUploading && !it.isUploadError && it.type != ImageUploadEntity.ADD
        }
    }

    fun getDataCount(): Int {
        return mData.count { it.type != ImageUploadEntity.ADD }
    }

    /**
     * The urls of the finished images, comma-joined in grid order, or null when there are none.
     */
    fun getSuccessImages(): String? {
        val types = mData.filter {
            !it.isUploading && !it.isUploadError && it.type == ImageUploadEntity.IMAGE
        }.map { it.url }
        return if (types.isNotEmpty()) {
            types.joinToString(",")
        } else {
            null
        }
    }

    /**
     * The url of the first finished video, or null.
     */
    fun getSuccessVideo(): String? {
        val types = mData.filter {
            !it.isUploading && !it.isUploadError && it.type == ImageUploadEntity.VIDEO
        }.map { it.url }
        return if (types.isNotEmpty()) {
            types[0]
        } else {
            null
        }
    }

    /**
     * The urls of all finished media in grid order, so a video's url comes first.
     */
    fun getSuccessData(): String? {
        val types = mData.filter {
            !it.isUploading && !it.isUploadError && it.type != ImageUploadEntity.ADD
        }.map { it.url }
        return if (types.isNotEmpty()) {
            types.joinToString(",")
        } else {
            null
        }
    }

    /**
     * Finished videos first, then finished images.
     */
    fun getSuccessDatas(): MutableList<ImageUploadEntity> {
        val datas = mutableListOf<ImageUploadEntity>()
        datas.addAll(
            mData.filter {
                !it.isUploading && !it.isUploadError && it.type == ImageUploadEntity.VIDEO
            }
        )
        datas.addAll(
            mData.filter {
                !it.isUploading && !it.isUploadError && it.type == ImageUploadEntity.IMAGE
            }
        )
        return datas
    }

    /**
     * All media entries whatever their upload state, videos first; ADD is excluded.
     */
    fun getData(): MutableList<ImageUploadEntity> {
        val datas = mutableListOf<ImageUploadEntity>()
        datas.addAll(
            mData.filter {
                it.type == ImageUploadEntity.VIDEO
            }
        )
        datas.addAll(
            mData.filter {
                it.type == ImageUploadEntity.IMAGE
            }
        )
        return datas
    }

    /**
     * Adds one item, such as a captured shot, by rebuilding a selection from the item and the
     * current entries and running handleData. The item is then compressed and uploaded like a
     * picked one. It is not added twice when its path is already present. ADD is removed first so
     * that it does not become a Photo; handleData adds it back.
     */
    fun uploadForumNew(data: ImageUploadEntity) {
        val dataTemp = arrayListOf<Photo>()
        val temp = mData.firstOrNull { it.path == data.path }
        mData.firstOrNull { it.type == ImageUploadEntity.ADD }
            ?.let {
                mData.remove(it)
            }
        if (temp == null) {
            // When fileType is missing, "video" or "image" is used so that handleData's contains
            // checks classify the item.
            dataTemp.add(Photo(data.path, null, data.path, 0, 0, 0, 0, 0, 0, data.fileType ?: if (data.type == ImageUploadEntity.VIDEO) "video" else "image"))
        }
        mData.forEach {
            dataTemp.add(Photo(it.path, null, it.path, 0, 0, 0, 0, 0, 0, it.fileType ?: if (it.type == ImageUploadEntity.VIDEO) "video" else "image"))
        }
        handleData(dataTemp)
    }

    /**
     * Replaces the entries wholesale; ADD is added only in edit mode and below the limit, with the
     * same forum video rule.
     */
    fun setData(datas: MutableList<ImageUploadEntity>) {
        mData.clear()
        mData.addAll(datas)
        if (isEdit && mData.size < mMaxSize) {
            if (isForum) {
                if (mData.none {
                        it.type == ImageUploadEntity.VIDEO
                    })
                    mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            } else {
                mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            }
        }
        mAdapter.notifyDataSetChanged()
        mOnAddListener?.invoke(getDataCount())
    }

    /**
     * Loads uploaded media from a url and comma-separated urls. Each entry uses the url as both
     * path and url, with progress 100 and no upload flags, so the getters treat it as finished.
     * Empty pieces are skipped, e.g. "a,,b" gives a and b.
     */
    fun setData(video: String?, image: String?) {
        mData.clear()
        val progress = 100
        if (!video.isNullOrEmpty()) {
            mData.add(
                ImageUploadEntity(
                    path = video,
                    type = ImageUploadEntity.VIDEO,
                    url = video,
                    progress = progress
                )
            )
        }
        if (!image.isNullOrEmpty()) {
            val types = image.split(",")
            types.forEach {
                if (it.isNotEmpty())
                    mData.add(
                        ImageUploadEntity(
                            path = it,
                            type = ImageUploadEntity.IMAGE,
                            url = it,
                            progress = progress
                        )
                    )
            }
        }
        if (isEdit && mData.size < mMaxSize) {
            if (isForum) {
                if (mData.none {
                        it.type == ImageUploadEntity.VIDEO
                    })
                    mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            } else {
                mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            }
        }
        mAdapter.notifyDataSetChanged()
        mOnAddListener?.invoke(getDataCount())
    }

    /**
     * Does nothing when the mode is unchanged. Turning editing on adds ADD when there is room and
     * none is present; turning it off removes ADD. The adapter is then told the new mode.
     */
    fun changeEdit(isEdit: Boolean) {
        if (this.isEdit == isEdit) return
        this.isEdit = isEdit
        val hasAdd = mData.firstOrNull {
            it.type == ImageUploadEntity.ADD
        }
        if (isEdit) {
            if (mData.size < mMaxSize && hasAdd == null) {
                mData.add(ImageUploadEntity(type = ImageUploadEntity.ADD))
            }
        } else {
            if (hasAdd != null) {
                mData.remove(hasAdd)
            }
        }
        mAdapter.changeEdit(isEdit)
    }

    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    fun setOnAddListener(onAddListener: (Int) -> Unit) {
        mOnAddListener = onAddListener
    }

    fun setOnDeleteClickListener(onDeleteClickListener: (Int) -> Unit) {
        mOnDeleteClickListener = onDeleteClickListener
    }

    /**
     * Preferred over the view's context when the pickers need an activity.
     */
    fun setActivity(activity: AppCompatActivity) {
        mActivity = activity;
    }

    /**
     * Affects only later ADD and picker-limit decisions; the current grid is not refreshed.
     */
    fun changeMaxSize(maxSize: Int) {
        mMaxSize = maxSize
    }

    /**
     * Forum mode also sets the limit to 9, so a later changeMaxSize call overrides it.
     */
    fun setForum(isForum: Boolean) {
        this.isForum = isForum
        changeMaxSize(9)
    }

    fun setOnlyShowImage(isOnlyShowImage: Boolean) {
        this.isOnlyShowImage = isOnlyShowImage
    }

    private fun showLargeDialog() {
    }

    /**
     * One grid cell: type doubles as itemType for the adapter's multi-type layouts, and path,
     * compressPath and url follow the entry from the local file to the uploaded address.
     */
    data class ImageUploadEntity(
        var path: String? = null,
        var compressPath: String? = null,
        var type: Int = ADD,
        var url: String? = null,
        var isUploading: Boolean = false,
        var progress: Int? = 0,
        var isUploadError: Boolean = false,
        var fileType: String? = null,
    ) : MultiItemEntity, Serializable {
        override val itemType: Int
            get() = type

        companion object {
            const val IMAGE = 1
            const val VIDEO = 2
            const val ADD = 3
        }
    }
}

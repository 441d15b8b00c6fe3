/*
 * Wraps the EasyPhotos picker to open the camera or an album with size, type and count limits, and
 * launches the system crop activity for a chosen image. Camera and album results come back through
 * the SelectCallback, while a crop result arrives in the activity's onActivityResult under
 * INTENT_REQUEST_CODE_CROP, and the caller must keep the path that startCrop returns to read the
 * file afterwards. GlideEngine supplies all image loading inside the album. Each picker uses the
 * package name plus ".provider" as its FileProvider authority.
 */
package com.zaldero.app.base.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.setting.Setting
import com.weldatro.framework.utils.FileUtil
import java.io.File

object PhotoUtil {
    //裁剪结果回调
    const val INTENT_REQUEST_CODE_CROP = 1000

    /**
     * 启动相机
     */
    fun startCamera(
        activity: AppCompatActivity,
        callback: SelectCallback
    ) {
        // The authority string must match a FileProvider declared for this package so the camera
        // can be handed a file to write into.
        EasyPhotos.createCamera(activity, false)
            .setFileProviderAuthority("${activity.packageName}.provider")
            .start(callback)
    }

    /**
     * 启动相机
     */
    fun startCamera(
        fragment: Fragment,
        callback: SelectCallback
    ) {
        EasyPhotos.createCamera(fragment, false)
            .setFileProviderAuthority("${fragment.context?.packageName}.provider")
            .start(callback)
    }

    /**
     * isOnlyImage takes priority over isOnlyVideo if both are true; the photos list, when
     * non-empty, is shown as already selected.
     */
    fun startAlbum(
        activity: AppCompatActivity,
        isShowCamera: Boolean,
        callback: SelectCallback,
        photos: ArrayList<Photo> = arrayListOf(),
        isOnlyImage: Boolean = false,
        isOnlyVideo: Boolean = false,
        maxCount: Int = 1,
        imageMaxCount: Int = 0,
        videoMaxCount: Int = 0,
        isSingleType: Boolean = false
    ) {
        EasyPhotos.createAlbum(activity, isShowCamera, false,GlideEngine())
            .setFileProviderAuthority("${activity.packageName}.provider").apply {

                // Hides items whose width or height is under 50 and files below 10*1024 = 10240
                // bytes.
                setMinWidth(50)
                setMinHeight(50)
                setMinFileSize(10*1024L)

                // GIFs are excluded and the puzzle and clean menus are hidden.
                setGif(false)
                setPuzzleMenu(false)
                setCleanMenu(false)

                //判断是否加载已经选择的图片
                if(photos.isNotEmpty()) {
                    setSelectedPhotos(photos)
                }

                //判断相册显示类型
                when {
                    //显示图片
                    isOnlyImage-> {
                        // The limit is the larger of maxCount and imageMaxCount: maxCount 1 with
                        // imageMaxCount 9 allows 9, and imageMaxCount 0 leaves it at maxCount.
                        setVideo(false)
                        //判断相册选择数量 是否大于 定于上传的数量
                        setCount(maxCount.coerceAtLeast(imageMaxCount))
                    }

                    //显示视频
                    isOnlyVideo-> {
                        onlyVideo()
                        //判断相册选择数量 是否大于 定于上传的数量
                        setCount(maxCount.coerceAtLeast(videoMaxCount))
                    }

                    //图片和视频混合
                    else-> {
                        // Mixed mode shows both images and videos; the combined limit is the
                        // larger of maxCount and the sum of the per-type limits.
                        setVideo(true)
                        //判断相册选择数量 是否大于 定于上传的数量
                        val count = maxCount.coerceAtLeast(videoMaxCount+imageMaxCount)
                        //判断是否有指定上传类型
                        if(videoMaxCount==0&&imageMaxCount==0){
                            // With no per-type limits, count equals maxCount, since
                            // coerceAtLeast(0) leaves any non-negative maxCount unchanged.
                            setCount(count)
                        }else{
                            // With per-type limits, complex selection is configured by writing the
                            // static Setting fields directly, so these values are global rather
                            // than tied to this builder.
                            Setting.complexSelector = true
                            Setting.complexSingleType = isSingleType
                            Setting.complexVideoCount = videoMaxCount
                            Setting.complexPictureCount = imageMaxCount
                            // A maxCount of 0 means the total is the sum, so 2 videos plus 3
                            // images gives 5; any other maxCount is used as given.
                            Setting.count = if(maxCount == 0) videoMaxCount+imageMaxCount else maxCount
                            Setting.showVideo = true
                        }
                    }
                }
            }.start(callback)
    }

    /**
     * 启动裁剪
     *
     * @param path 裁剪图片地址
     *
     * @return 裁剪输出文件
     */
    fun startCrop(activity: AppCompatActivity, path: String,size: Int = 200): String?{
        // A blank path returns null without launching anything.
        if(path.isBlank()) return null

        var outputPath: String? = null
        //输出的名称
        val destinationFileName = "crop_" + System.currentTimeMillis() + ".png"
        //输出目录
        var cropUri: Uri?
        val cropPhotoDir = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath}${File.separator}"
        }else{
            "${activity.externalCacheDir?.path}${File.separator}crop${File.separator}"
        }
        // On Android 10 (Q) and later, this file Uri is replaced by a new MediaStore entry in the
        // public Pictures directory; earlier versions write into a crop folder in the app's
        // external cache.
        cropUri = Uri.fromFile(File("$cropPhotoDir$destinationFileName"))
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues()
            contentValues.put(MediaStore.Images.Media.DATA, "$cropPhotoDir$destinationFileName")
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, destinationFileName)
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            cropUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        } else {
            // Creates the folder and an empty target file first, so the Uri points at a file that
            // already exists.
            FileUtil.createDirFile(cropPhotoDir)
            FileUtil.createNewFile("$cropPhotoDir$destinationFileName")
        }

        // The implicit crop action relies on an installed app that handles it.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(FileUtil.getFileUri(activity, path), "image/*")
        intent.putExtra("crop", "true")

        //比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)

        //剪裁图片的宽高
        intent.putExtra("outputX", size)
        // The output is square: a 1:1 aspect ratio and size by size pixels, which is 200 by 200 by
        // default.
        intent.putExtra("outputY", size)
        intent.putExtra("scale", true)

        // Asks the cropper to write to EXTRA_OUTPUT instead of returning the bitmap inside the
        // result Intent.
        intent.putExtra("return-data", false)

        intent.putExtra("noFaceDetection", true) //头像识别
        // 授予Uri临时访问权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read and write grants let the crop app open the source Uri and write to the output
        // Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // This is the same directory-plus-name string that is stored in the MediaStore DATA column
        // on Q and later.
        outputPath = cropPhotoDir + destinationFileName
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)

        // PNG matches the .png file name and the image/png MIME type.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())
        // The result is delivered to this activity's onActivityResult with request code 1000.
        activity.startActivityForResult(intent, INTENT_REQUEST_CODE_CROP)
        return outputPath
    }

    /**
     * Loads album thumbnails and previews with Glide; loadPhoto and loadGif fade images in with a
     * crossfade.
     */
    class GlideEngine: ImageEngine{
        override fun loadPhoto(
            context: Context,
            uri: Uri,
            imageView: ImageView
        ) {
            Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }

        /**
         * asBitmap decodes a single still frame of the GIF instead of animating it.
         */
        override fun loadGifAsBitmap(
            context: Context,
            gifUri: Uri,
            imageView: ImageView
        ) {
            Glide.with(context)
                .asBitmap()
                .load(gifUri)
                .into(imageView)
        }

        override fun loadGif(
            context: Context,
            gifUri: Uri,
            imageView: ImageView
        ) {
            Glide.with(context)
                .asGif()
                .load(gifUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView)
        }

        /**
         * submit(...).get() blocks until the bitmap has been decoded at the requested size, and
         * Glide rejects this call on the main thread.
         */
        override fun getCacheBitmap(context: Context, uri: Uri, width: Int, height: Int): Bitmap {
            return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(width, height)
                .get()
        }
    }
}

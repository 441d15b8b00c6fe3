/*
 * Renders inflated share-card layouts into bitmaps for mini-program sharing, and shrinks them
 * toward a size limit. Each creator inflates a layout against the application context and fills
 * its views. It then hands the detached view to layoutView, which gives it a fixed size before it
 * is drawn onto a Canvas. viewToBitmap adds a round trip through a JPEG file in the external
 * cache, decoded again with subsampling. The live-room path instead measures the encoded size with
 * bitmapSize, then applies compressScaleImage and compressQualityImage only while the image is
 * still over the limit. The group card is asynchronous and returns through a callback once Glide
 * finishes.
 */
package com.zaldero.app.base.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.utils.LogUtil
import com.zaldero.app.base.R
import com.zaldero.app.base.manager.AppManager
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ShareThumbFactory {
    /**
     * Limit in KB as measured by bitmapSize, that is the PNG-encoded length divided by 1024 with
     * truncation.
     */
    private const val MINI_PROGRAM_IMAGE_SIZE = 126//小程序图片大小不超过126kb

    /**
     * 小程序 分享提单
     * */
    fun createOrderInfoBitmap(
        price: String,
        content: String,
        time: String,
        location: String
    ): Bitmap {
        // Inflated with a null parent, so the view has no size until viewToBitmap lays it out at
        // its default 236 × 188.8 dp.
        val inflaterView = LayoutInflater.from(AppManager.mApplicationContext)
            .inflate(R.layout.include_share_thumb_order_info, null, false)
        val priceTv = inflaterView.findViewById<TextView>(R.id.tv_price)
        val contentTv = inflaterView.findViewById<TextView>(R.id.tv_content)
        val timeTv = inflaterView.findViewById<TextView>(R.id.tv_time)
        val locationTv = inflaterView.findViewById<TextView>(R.id.tv_location)
        priceTv.text = price
        contentTv.text = content
        timeTv.text = time
        locationTv.text = location
        return this.viewToBitmap(inflaterView)
    }

    /**
     * 小程序 分享缩略图（无订单信息）
     * */
    fun createOrderEmptyBitmap(): Bitmap {
        val inflaterView = LayoutInflater.from(AppManager.mApplicationContext)
            .inflate(R.layout.include_share_thumb_order_empty, null, false)
        return this.viewToBitmap(inflaterView)
    }

    /**
     * 小程序 分享群
     * */
    fun createGroupBitmap(groupName: String, groupHead: String, callback: (Bitmap) -> Unit) {
        // Drawing waits for Glide, so the avatar is in the image when it loads; the callback fires
        // once, from whichever outcome arrives.
        val inflaterView = LayoutInflater.from(AppManager.mApplicationContext)
            .inflate(R.layout.include_share_thumb_group, null, false)
        val groupNameTv = inflaterView.findViewById<TextView>(R.id.textview)
        val groupHeaderIv = inflaterView.findViewById<ImageView>(R.id.imageview)
        groupNameTv.text = groupName
        Glide.with(AppManager.mApplicationContext)
            .asBitmap()
            .load(groupHead)
            .into(object : SimpleTarget<Bitmap>() {
                // A successful load invokes callback with the avatar; a failed load invokes it
                // without the avatar.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    groupHeaderIv.setImageBitmap(resource)
                    callback.invoke(viewToBitmap(inflaterView))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.invoke(viewToBitmap(inflaterView))
                }
            })
    }

    /**
     * 小程序分享直播间
     */
    fun createLiveStudioBitmap(backBitmap: Bitmap? = null, isLive: Boolean): Bitmap {
        // backBitmap must be non-null despite the default: the layout size is read from it through
        // !!, which throws NullPointerException otherwise.
        val inflaterView = LayoutInflater.from(AppManager.mApplicationContext)
            .inflate(R.layout.include_share_thumb_living, null, false)
        val statusTv = inflaterView.findViewById<TextView>(R.id.tv_live_status)
        val backIv = inflaterView.findViewById<ImageView>(R.id.iv_back)
        statusTv.text = if (isLive) "正在直播" else "等待开播"
        backIv.setImageBitmap(backBitmap)
        //按背景图一半的宽高布局
        layoutView(inflaterView, backBitmap!!.width / 2, backBitmap.height / 2)
        var bitmap = getBitmapFromView(inflaterView)
        val imageSize = ShareThumbFactory.bitmapSize(bitmap)
        LogUtil.log("图片处理", imageSize.toString())
        // Example: a 400 KB result gives a ratio of 0.315, which is clamped up to 0.5; a 180 KB
        // one gives 0.7. Quality compression follows only if the scaled image is still over 126
        // KB.
        if (imageSize > MINI_PROGRAM_IMAGE_SIZE) {//如果缩略图大小超过限制
            val scaleSize = MINI_PROGRAM_IMAGE_SIZE.toFloat() / imageSize
            bitmap = compressScaleImage(
                bitmap,
                if (scaleSize < 0.5f) 0.5f else scaleSize
            )//缩放到指定尺寸,比例最低为2分之一
            val imageSize1 = ShareThumbFactory.bitmapSize(bitmap)
            LogUtil.log("图片处理,压缩后1", imageSize1.toString())
            if (imageSize1 > MINI_PROGRAM_IMAGE_SIZE) {//如果缩略图大小, 还超过限制
                bitmap = compressQualityImage(bitmap, MINI_PROGRAM_IMAGE_SIZE)//压缩的品质
            }
            LogUtil.log("图片处理,压缩后2", imageSize1.toString())
        }
        // Also writes the final bitmap as a JPEG to the cache directory; the returned path is not
        // used here.
        saveImageToGallery(bitmap)
        return bitmap
    }

    /**
     * Crops a w × h region starting at (x, y) from a full render of the view, then recycles the
     * full render, since only the crop is returned.
     */
    fun getBitmapFromView(view: View, x: Int, y: Int, w: Int, h: Int): Bitmap {
        val bitmapTemp: Bitmap? = getBitmapFromView(view)
        val bitmap = Bitmap.createBitmap(bitmapTemp!!, x, y, w, h)
        if (bitmapTemp != null) {
            if (!bitmapTemp.isRecycled) {
                bitmapTemp.recycle()
            }
        }
        return bitmap
    }

    /**
     *得到view的纯图片
     */
    fun getBitmapFromView(view: View): Bitmap {
        // The view must already be laid out: a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }


    /**
     * When compress is true, the drawn bitmap is saved as JPEG and replaced by a subsampled decode
     * of that file; if the file is missing, the drawn bitmap is returned unchanged.
     */
    private fun viewToBitmap(
        v: View,
        width: Int = 236.0f.toDp(),
        height: Int = 188.8f.toDp(),
        compress: Boolean = true
    ): Bitmap {
        layoutView(v, width, height)
        //绘制view
        var bp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
        val c = Canvas(bp)
        v.draw(c)
        if (compress) {
            val path = saveImageToGallery(bp)
            if (File(path).exists()) bp = decodeBitmap(path, width, height)
        }
        return bp
    }

    /**
     * Measures with EXACTLY specs so the view takes exactly width × height, then lays it out at
     * the measured size so its children get positions; a detached view would otherwise draw at 0 ×
     * 0.
     */
    private fun layoutView(v: View, width: Int, height: Int) {
        v.layout(0, 0, width, height)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec)
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, v.measuredWidth, v.measuredHeight);
    }

    /**
     * 保存图片到外部缓存目录，返回文件路径
     */
    private fun saveImageToGallery(bmp: Bitmap): String {
        //生成路径
        val rootDir = AppManager.mApplicationContext?.externalCacheDir?.absolutePath
            .toString() + File.separator + "dearxy"
        // mkdir creates only the last directory, so this relies on the cache directory already
        // existing.
        val appDir = File(rootDir)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        //生成图片名称
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
        return rootDir + "/" + fileName
    }

    /**
     * Reads only the bounds first, then uses the larger of the two integer ratios as inSampleSize,
     * but only when both exceed 1. Example: a 900 × 700 file for 300 × 240 gives ratios 3 and 2,
     * so it decodes at sample size 3. A 900 × 200 file gives 3 and 0, so it decodes at full size.
     */
    private fun decodeBitmap(path: String, width: Int, height: Int): Bitmap {
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true //只解析图片的大小，而不是把像素加载进去
        BitmapFactory.decodeFile(path, opt)
        val xRatio = Math.ceil((opt.outWidth / width).toDouble()).toInt();
        val yRatio = Math.ceil((opt.outHeight / height).toDouble()).toInt();
        if (xRatio > 1 && yRatio > 1) {
            if (xRatio > yRatio) {
                opt.inSampleSize = xRatio
            } else {
                opt.inSampleSize = yRatio
            }
        }
        opt.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, opt)
    }

    /**
     * 图片的大小
     */
    fun bitmapSize(bitmap: Bitmap): Int {
        // Size is measured as lossless PNG at quality 100. Integer division truncates, so 130,000
        // bytes counts as 126 KB and passes the limit.
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val sizeByte = stream.toByteArray().size//返回的是字节
        var bitmapSize = sizeByte / 1024//转换成kb
        try {
            stream.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return bitmapSize
    }

    /**
     * 图片回收
     */
    fun recycleBitmap(bitmap: Bitmap) {
        // The isRecycled check makes repeat calls harmless.
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /**
     * 缩放的图片的清晰度降低
     */
    private fun compressScaleImage(src: Bitmap, compress: Float): Bitmap {
        // Encodes to PNG, reads the bounds from those bytes, decodes with a sample size, then
        // scales to exactly w × compress by h × compress. Example: 800 × 600 at 0.5 takes the
        // width branch, so scale = 800 / 400 = 2. It decodes at 400 × 300, and the final scale
        // keeps 400 × 300. Square images use sample size 1. Any exception returns src unchanged.
        var baos: ByteArrayOutputStream? = null
        var bais: ByteArrayInputStream? = null
        try {
            baos = ByteArrayOutputStream()
            src.compress(Bitmap.CompressFormat.PNG, 100, baos)
            if (baos.toByteArray().size / 1024 > 1024) {
                baos.reset()  // 重置baos即清空baos
                src.compress(Bitmap.CompressFormat.PNG, 50, baos) // 这里压缩50%，把压缩后的数据存放到baos中
            }
            bais = ByteArrayInputStream(baos.toByteArray())
            val newOpts = BitmapFactory.Options()
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true
            BitmapFactory.decodeStream(bais, null, newOpts)
            newOpts.inJustDecodeBounds = false
            val w: Int = newOpts.outWidth
            val h: Int = newOpts.outHeight
            //缩放比例
            val scale = if (w > h && w > h * compress) { // 如果宽度大的话根据宽度固定大小缩放
                (newOpts.outWidth / (w * compress)).toInt()
            } else if (w < h && h > w * compress) { // 如果高度高的话根据高度固定大小缩放
                (newOpts.outHeight / (h * compress)).toInt()
            } else {
                1
            }
            // A ratio below 1 truncates to 0, so this falls back to a sample size of 1.
            newOpts.inSampleSize = if (scale > 0) scale else 1
            bais = ByteArrayInputStream(baos.toByteArray())
            val newImag = BitmapFactory.decodeStream(bais, null, newOpts)
            return Bitmap.createScaledBitmap(newImag!!, (w * compress).toInt(), (h * compress).toInt(), true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            try {
                baos?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                bais?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return src
    }

    /**
     * 图片质量压缩
     */
    private fun compressQualityImage(src: Bitmap, size: Int): Bitmap {
        // Starts from a PNG encoding. If that is over size KB, it re-encodes as JPEG at quality
        // 100, 90, … down to 0 until the result is under the limit, at most eleven tries, and
        // decodes whatever bytes were written last. If the PNG already fits, that PNG is decoded
        // and returned. On any exception src is returned.
        var baos: ByteArrayOutputStream? = null
        var bais: ByteArrayInputStream? = null
        try {
            baos = ByteArrayOutputStream()
            src.compress(Bitmap.CompressFormat.PNG, 100, baos)
            var options = 100
            while (baos.toByteArray().size / 1024 > size && options >= 0) { //循环判断压缩后图片是否大于size kb,大于继续压缩
                baos.reset()//重置baos即清空baos
                src.compress(Bitmap.CompressFormat.JPEG, options, baos)//每次都减少10
                options -= 10
            }
            bais = ByteArrayInputStream(baos.toByteArray())
            val bitmap = BitmapFactory.decodeStream(bais, null, null)
            return bitmap!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            try {
                baos?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                bais?.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return src
    }

}

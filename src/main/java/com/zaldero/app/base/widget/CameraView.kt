/*
 * A rounded camera preview that inflates a texture view inside a stroked container. On startCamera
 * it opens a legacy android.hardware.Camera, sets picture and preview sizes plus a focus mode, and
 * streams NV21 preview frames to an optional listener. Each frame is also kept, so takePicture can
 * pass the most recent one to its listener together with a bitmap. The camera is released by
 * stopCamera, by the texture being destroyed, or when the view leaves its window. startCamera also
 * stops any camera it already holds before opening another.
 */
package com.zaldero.app.base.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.Camera.Size
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.weldatro.framework.extends_.color
import com.weldatro.framework.extends_.layout
import com.weldatro.framework.extends_.toDp
import com.weldatro.framework.widget.layout.ShapeRelativeLayout
import com.zaldero.app.base.R
import com.zaldero.app.base.extend.showCustomToast
import kotlin.math.min

class CameraView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        context.layout(R.layout.include_camera, this, true)
        val llContainer = findViewById<ShapeRelativeLayout>(R.id.ll_container)
        llContainer.setNormalStrokeWidth(toDp(2))
        llContainer.setNormalStrokeColor(context.color(R.color.color_ffcf00))
        // The radius needs the laid-out size, so it is set after layout and the shape then built.
        post {
            llContainer.setNormalRadius(min(width, height))
            llContainer.setShape()
        }

        findViewById<FaceTextureView>(R.id.textureview).surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

            // Does the same as stopCamera. Returning true lets the TextureView release the
            // SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                mCamera?.setPreviewCallback(null)
                mCamera?.stopPreview()
                mCamera?.release()
                mCamera = null
                return true
            }

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // Attaches the preview only when a camera is already open, which covers a
                // startCamera call made before the texture existed.
                mCamera?.setPreviewTexture(surface)
            }
        }
    }

    private var mCameraId = 0
    private var mCamera: Camera? = null
    private var mBestSize: Size? = null

    private var mPreviewListener: ((ByteArray) -> Unit)? = null
    private var mTakePictureListener: ((ByteArray, Bitmap) -> Unit)? = null

    /**
     * Latest preview frame, overwritten on every callback and read by takePicture.
     */
    private var mDatas: ByteArray? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCamera()
    }

    fun startCamera(activity: AppCompatActivity) {
        if (mCamera != null) {
            stopCamera()
        }
        // With zero cameras the id becomes -1 and the method stops after a toast, and with one
        // camera it is 0. With two or more, the front-facing constant is passed as the id.
        val cameraNums = Camera.getNumberOfCameras()
        mCameraId = if (cameraNums < 2) {
            cameraNums - 1
        } else {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        }
        if (mCameraId == -1) {
            context.showCustomToast("未找到相机")
            return
        }
        mCamera = try {
            Camera.open(mCameraId)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        mCamera?.setDisplayOrientation(
            getCameraOri(activity.windowManager.defaultDisplay.rotation))

        // Any exception in this block is logged and the camera opened above is released.
        try {
            // getParameters returns a copy, so the changes in this block take effect only once the
            // copy is assigned back at its end.
            mCamera?.parameters!!.run {
                previewFormat = ImageFormat.NV21
                getBestSupportedSize(supportedPictureSizes, false).run {
                    setPictureSize(width, height)
                }
                pictureFormat = ImageFormat.JPEG
                getBestSupportedSize(supportedPreviewSizes, true).run {
                    mBestSize = this
                    setPreviewSize(mBestSize!!.width, mBestSize!!.height)
                }

                // Focus preference is continuous picture, then continuous video, then auto. If
                // none is supported, the camera's default mode is kept.
                supportedFocusModes?.run {
                    if (isNotEmpty()) {
                        if (contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                        } else if (contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                        } else if (contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                        }
                    }
                }
                mCamera?.parameters = this
            }

            mCamera?.setPreviewTexture(findViewById<FaceTextureView>(R.id.textureview).surfaceTexture)
            mCamera?.setPreviewCallback { datas, _ ->
                mDatas = datas
                mPreviewListener?.invoke(datas)
            }
            mCamera?.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            stopCamera()
        }
    }

    fun stopCamera() {
        mCamera?.setPreviewCallback(null)
        mCamera?.stopPreview()
        mCamera?.release()
        mCamera = null
    }

    fun startPreview() {
        mCamera?.startPreview()
    }

    fun takePicture(listener: ((ByteArray, Bitmap) -> Unit)? = null) {
        listener?.run {
            setOnTakePictureListener(listener)
        }
        // The bitmap is the texture view's current frame, falling back to decoding the JPEG bytes.
        // The listener receives the last preview frame, or an empty array if none has arrived,
        // rather than the JPEG bytes. The legacy API stops the preview after a capture, so
        // startPreview is what resumes it.
        mCamera?.takePicture(null, null) { v, camera ->
            val bitmap = findViewById<FaceTextureView>(R.id.textureview).bitmap ?: run {
                BitmapFactory.decodeByteArray(v, 0, v.size)
            }
            mTakePictureListener?.invoke(mDatas ?: byteArrayOf(), bitmap)
        }
    }

    /**
     * Combines the display rotation with the sensor orientation and negates the sum for mirrored
     * front cameras. Example: a front sensor at 270 with rotation 90 gives (360 - 0) % 360 = 0,
     * and a back sensor at 90 with rotation 0 gives 90.
     */
    private fun getCameraOri(rotation: Int): Int {
        var degrees = rotation * 90
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        val info = Camera.CameraInfo()
        Camera.getCameraInfo(mCameraId, info)
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }

    /**
     * Sorting largest first means that, among equal ratios, the strict comparison keeps the larger
     * size. Example: 1920x1080, 640x480 and 480x480 yield 480x480, whose ratio difference is 0. A
     * null or empty list falls back to the camera's current size.
     */
    private fun getBestSupportedSize(
        sizes: MutableList<Size>?,
        isPreview: Boolean
    ): Size {
        if (sizes == null || sizes.isEmpty()) {
            return if (isPreview) {
                mCamera!!.parameters.previewSize
            } else {
                mCamera!!.parameters.pictureSize
            }
        }
        // 按宽、高从大到小排序
        val sizeArray = sizes.toTypedArray()
        sizeArray.sortWith(Comparator<Size> { s1, s2 ->
            if (s1.width > s2.width || s1.width == s2.width && s1.height > s2.height) {
                -1
            } else {
                1
            }
        })
        val sortedSizes = listOf(*sizeArray)

        var bestSize = sortedSizes[0]

        // 优先取 200dp 的正方形尺寸，否则取宽高比最接近 1 的尺寸
        for (s in sortedSizes) {
            if (toDp(200) == s.width && toDp(200) == s.height) {
                return s
            }
            if (Math.abs((s.height / s.width.toFloat()) - 1.0f) < Math.abs(
                    bestSize.height / bestSize.width.toFloat() - 1.0f
                )
            ) {
                bestSize = s
            }
        }
        return bestSize
    }

    fun setOnPreviewListener(listener: ((ByteArray) -> Unit)?) {
        mPreviewListener = listener
    }

    fun setOnTakePictureListener(listener: ((ByteArray, Bitmap) -> Unit)?) {
        mTakePictureListener = listener
    }
}

/*
 * Loads an image into this ImageView with Coil by building one ImageRequest and enqueueing it on
 * the loader from ImageLoaderFactory. If FileUtil.isFileExist accepts the source's string form,
 * the source becomes a File; otherwise it is passed on unchanged. Placeholder, error, crossfade
 * and shape options are added only when set. The request is built and enqueued last, so every
 * chosen option is on it.
 */
package com.weldatro.framework.extends_

import android.content.Context
import android.widget.ImageView

import androidx.annotation.DrawableRes

import coil.ImageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.weldatro.framework.utils.FileUtil

import java.io.File

inline fun ImageView.loadImage(url: Any?,
                               @DrawableRes placeHolder: Int? = null,
                               @DrawableRes error: Int? = null,
                               isCrossfade: Boolean = false,
                               crossfadeDuration:Int = 300,
                               isCircle:Boolean =false,
                               isRoundCorner:Boolean =false,
                               roundCorner:Float =0f,
                               roundCornerLeftTop:Float =0f,
                               roundCornerRightTop:Float =0f,
                               roundCornerLeftBottom:Float =0f,
                               roundCornerRightBottom:Float =0f
                               ){
    //根据文件路径加载图片
    val file = when(FileUtil.isFileExist(url.toString())){
        true -> File(url.toString())
        false -> url
    }
    val imageLoader = ImageLoaderFactory.getImageLoader(context)
    val imageRequestBuilder = ImageRequest.Builder(context)
        .data(file)
        .target(this)

    //展位图
    placeHolder?.let{
        imageRequestBuilder.placeholder(placeHolder)
    }
    //异常展位图
    error?.let{
        imageRequestBuilder.error(error)
    }
    //渐变动画 false
    if (isCrossfade) {
        // The duration is in milliseconds, and the default 300 is used only when crossfade is
        // turned on.
        imageRequestBuilder.crossfade(crossfadeDuration)
    }
    //转圆 false
    if (isCircle) {
        // CENTER_CROP is set on the view itself rather than on the request, so it stays set after
        // this call.
        this.scaleType = ImageView.ScaleType.CENTER_CROP
        imageRequestBuilder.transformations(CustomCircleCropTransformation())
    }
    //圆角 false
    if (isRoundCorner) {
        // A nonzero uniform radius wins: with roundCorner = 8f, the four per-corner values are
        // ignored.
        if (roundCorner!=0f) {
            // Coil's transformations() replaces the earlier list, so if isCircle is also true, the
            // circle crop is dropped.
            imageRequestBuilder.transformations(
                RoundedCornersTransformation(
                    topLeft = roundCorner,
                    topRight = roundCorner,
                    bottomLeft = roundCorner,
                    bottomRight = roundCorner
                )
            )
        }else{
            imageRequestBuilder
                .transformations(RoundedCornersTransformation(
                    topLeft = roundCornerLeftTop,
                    topRight = roundCornerRightTop,
                    bottomLeft = roundCornerLeftBottom,
                    bottomRight = roundCornerRightBottom
                ))
        }



    }

    imageLoader.enqueue(imageRequestBuilder.build())
}

/*
 * Lazily builds one shared Coil ImageLoader that decodes animated images and extracts video
 * frames, and returns that same instance on later calls.
 */
package com.weldatro.framework.extends_

import android.content.Context
import android.net.Uri
import android.os.Build

import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.fetch.VideoFrameFileFetcher
import coil.fetch.VideoFrameUriFetcher

import java.io.File

 object ImageLoaderFactory {

    /**
     * Stays null until the first getImageLoader call builds it.
     */
    private var mImageLoader: ImageLoader? = null

    /**
     * Built once; later contexts are ignored and the first one's application context stays referenced.
     */
    fun getImageLoader(context : Context): ImageLoader{
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.Builder(context)
                //支持gif 加载
                .componentRegistry {
                    //支持webp gif
                    if (Build.VERSION.SDK_INT >= 28) {
                        add(ImageDecoderDecoder())

                    } else {
                        add(GifDecoder())
                    }

                    // videos
                    add(VideoFrameFileFetcher(context.applicationContext), File::class.java)
                    add(VideoFrameUriFetcher(context.applicationContext), Uri::class.java)

                }
                .allowHardware(false)
                .build()
        }
        return mImageLoader!!

    }


}

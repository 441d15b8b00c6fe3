package com.zaldero.team.util

import com.zaldero.app.base.widget.ImageUploadView

import kotlin.Pair

/**
 * Each non-empty comma-separated piece of first becomes an IMAGE entry, then a non-empty second is
 * appended as one VIDEO entry; e.g. ("a,,b", "v") gives a, b, v.
 */
fun Pair<String?, String?>.toImages():List<ImageUploadView.ImageUploadEntity>{
    val images = mutableListOf<ImageUploadView.ImageUploadEntity>()
    if (!first.isNullOrEmpty()){
        first?.split(",")?.forEach {
            if (it.isNotEmpty()) images.add(
                ImageUploadView.ImageUploadEntity(
                    path = it,
                    type = ImageUploadView.ImageUploadEntity.IMAGE,
                    url = it,
                    isUploading = false,
                    progress = 100,
                    isUploadError = false
                )
            )
        }
    }
    if (!second.isNullOrEmpty()) images.add(
        ImageUploadView.ImageUploadEntity(
            path = second,
            type = ImageUploadView.ImageUploadEntity.VIDEO,
            url = second,
            isUploading = false,
            progress = 100,
            isUploadError = false
        )
    )
    return images
}

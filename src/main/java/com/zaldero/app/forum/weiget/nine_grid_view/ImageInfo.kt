package com.zaldero.app.forum.weiget.nine_grid_view

import java.io.Serializable

/**
 * One picture of a nine-grid: the address of its thumbnail.
 */
class ImageInfo : Serializable {
    var thumbnailUrl: String? = null
}

/*
 * Drives a three-column grid of upload tiles: type 1 shows an image, type 2 a video cover with a
 * play icon, and type 3 the add tile. Every tile is square, a third of the screen width after
 * 84.toDp() is removed, and is aligned left, center or right by its column. Upload state lives on
 * each ImageUploadEntity (isUploading, isUploadError, progress); the owner updates those fields
 * and notifies with a "status" or "progress" payload, so only the overlay or the bar changes and
 * the loaded image is not reloaded. changeEdit toggles the delete controls through a full rebind.
 */
package com.zaldero.app.base.ui.adapter

import android.view.Gravity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weldatro.framework.extends_.getScreenWidth
import com.weldatro.framework.extends_.loadImage
import com.weldatro.framework.extends_.toDp
import com.zaldero.app.base.R
import com.zaldero.app.base.widget.ImageUploadView.ImageUploadEntity

/**
 * The base adapter starts with no items. Each entity's itemType chooses its layout from the types
 * registered in init.
 */
class ImageUploadAdapter(
    private var isEdit: Boolean
) : BaseMultiItemQuickAdapter<ImageUploadEntity, BaseViewHolder>(null) {

    /**
     * Edge length used for both width and height, so tiles are square; it stays 0 until
     * onAttachedToRecyclerView computes it.
     */
    private var mWidthAndHeight = 0

    /**
     * Maps itemType to layout: 1 image tile, 2 video tile, 3 add tile. convert handles exactly
     * these three values.
     */
    init {
        addItemType(1, R.layout.listitem_image_upload_image)
        addItemType(2, R.layout.listitem_image_upload_video)
        addItemType(3, R.layout.listitem_image_upload_add)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val mContext = recyclerView.context
        // For example, a screen width of 1080 and 84.toDp() of 252 give (1080 - 252) / 3 = 276;
        // integer division drops any remainder.
        mWidthAndHeight = (mContext.getScreenWidth() - 84.toDp()) / 3
    }


    /**
     * All three tile types share the sizing and column-gravity steps. The image and video tiles
     * then load their picture and apply the upload overlay and the delete control.
     */
    override fun convert(holder: BaseViewHolder, item: ImageUploadEntity) {
        // 根据布局类型设置不同的值
        when (holder.itemViewType) {
            1 -> {
                val layoutParams = holder.getView<RelativeLayout>(R.id.rl_container)
                    .layoutParams
                layoutParams.width = mWidthAndHeight
                layoutParams.height = mWidthAndHeight

                val adapterPosition = holder.adapterPosition
                // The column comes from the adapter position: positions 0, 3, 6 get LEFT, 1, 4, 7
                // get CENTER, and 2, 5, 8 get RIGHT gravity on the container.
                val modPos = adapterPosition % 3
                val gravity = when (modPos) {
                    0 -> Gravity.LEFT
                    1 -> Gravity.CENTER
                    else -> Gravity.RIGHT
                }
                // The edited params are assigned back so the view picks up the new size.
                holder.getView<RelativeLayout>(R.id.rl_container).layoutParams = layoutParams
                holder.getView<RelativeLayout>(R.id.rl_container).gravity = gravity
                // 显示图片
                holder.getView<ImageView>(R.id.iv_image).loadImage(item.path)
                // Three overlay states: uploading shows the progress layer with its bar, an error
                // shows the layer with the error view instead of the bar, and otherwise the whole
                // layer is gone. Every branch sets each view it involves, so a recycled tile never
                // keeps the previous item's state.
                if(item.isUploading){
                    holder.setVisible(R.id.ll_progress, true)
                    holder.setVisible(R.id.pb_progress, true)
                    holder.setGone(R.id.ll_error, true)

                    // A null progress shows as 0.
                    holder.getView<ProgressBar>(R.id.pb_progress).progress = item.progress ?: 0
                }else if(item.isUploadError){
                    holder.setVisible(R.id.ll_progress, true)
                    holder.setGone(R.id.pb_progress, true)
                    holder.setVisible(R.id.ll_error, true)

                }else{
                    holder.setGone(R.id.ll_progress, true)
                    holder.setGone(R.id.pb_progress, true)
                    holder.setGone(R.id.ll_error, true)
                }
                // isEdit is read on every bind, so changeEdit must rebind the tiles for a new
                // value to show.
                if(isEdit){
                    holder.setVisible(R.id.ll_delete, true)
                }else{
                    holder.setGone(R.id.ll_delete, true)
                }

            }
            // The add tile only gets its size and column gravity; it has no picture, overlay or
            // delete control.
            3 -> {
                val layoutParams = holder.getView<RelativeLayout>(R.id.rl_container)
                    .layoutParams
                layoutParams.width = mWidthAndHeight
                layoutParams.height = mWidthAndHeight
                val adapterPosition = holder.adapterPosition
                val modPos = adapterPosition % 3
                val gravity = when (modPos) {
                    0 -> Gravity.LEFT
                    1 -> Gravity.CENTER
                    else -> Gravity.RIGHT
                }
                holder.getView<RelativeLayout>(R.id.rl_container).layoutParams = layoutParams
                holder.getView<RelativeLayout>(R.id.rl_container).gravity = gravity
            }
            2 -> {
                val layoutParams = holder.getView<RelativeLayout>(R.id.rl_container)
                    .layoutParams
                layoutParams.width = mWidthAndHeight
                layoutParams.height = mWidthAndHeight
                val adapterPosition = holder.adapterPosition
                val modPos = adapterPosition % 3
                val gravity = when (modPos) {
                    0 -> Gravity.LEFT
                    1 -> Gravity.CENTER
                    else -> Gravity.RIGHT
                }
                holder.getView<RelativeLayout>(R.id.rl_container).layoutParams = layoutParams
                holder.getView<RelativeLayout>(R.id.rl_container).gravity = gravity
                // 显示视频封面
                val imgPath = if (item.path.isNullOrEmpty() || !item.path!!.contains("oss")) {
                    item.path
                } else {
                    item.path!!.split("?")[0] + "?x-oss-process=video/snapshot,t_1,f_jpg,ar_auto"
                }
                holder.getView<ImageView>(R.id.iv_image).scaleType = ImageView.ScaleType.CENTER_CROP
                holder.getView<ImageView>(R.id.iv_image).loadImage(imgPath)

                // Same states as the image tile, plus the play icon, which appears only when the
                // video is neither uploading nor failed.
                if(item.isUploading){
                    holder.setVisible(R.id.ll_progress, true)
                    holder.setVisible(R.id.pb_progress, true)
                    holder.setGone(R.id.ll_error, true)
                    holder.setGone(R.id.iv_play, true)

                    holder.getView<ProgressBar>(R.id.pb_progress).progress = item.progress ?: 0
                }else if(item.isUploadError){
                    holder.setVisible(R.id.ll_progress, true)
                    holder.setGone(R.id.pb_progress, true)
                    holder.setVisible(R.id.ll_error, true)
                    holder.setGone(R.id.iv_play, true)
                }else{
                    holder.setGone(R.id.ll_progress, true)
                    holder.setGone(R.id.pb_progress, true)
                    holder.setGone(R.id.ll_error, true)
                    holder.setVisible(R.id.iv_play, true)
                }
                if(isEdit){
                    holder.setVisible(R.id.ll_delete, true)
                }else{
                    holder.setGone(R.id.ll_delete, true)
                }
            }
        }
    }

    /**
     * With payloads, only the overlay or bar of image and video tiles is updated, leaving layout
     * and loaded picture alone; with none, the base path runs the full convert. Only the first
     * payload is read, through toString(), and a value other than "status" or "progress" changes
     * nothing.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty().not()) {
            val item = getItem(position)
            if(item != null){
                val payload = payloads[0].toString()
                // Repeats convert's state branches but does not write the bar value, so moving the
                // bar takes a "progress" payload or a full bind.
                if(payload == "status"){
                    when(holder.itemViewType){
                        1 -> {
                            if(item.isUploading){
                                holder.setVisible(R.id.ll_progress, true)
                                holder.setVisible(R.id.pb_progress, true)
                                holder.setGone(R.id.ll_error, true)

                            }else if(item.isUploadError){
                                holder.setVisible(R.id.ll_progress, true)
                                holder.setGone(R.id.pb_progress, true)
                                holder.setVisible(R.id.ll_error, true)
                            }else{
                                holder.setGone(R.id.ll_progress, true)
                                holder.setGone(R.id.pb_progress, true)
                                holder.setGone(R.id.ll_error, true)
                            }
                        }
                        2 -> {
                            if(item.isUploading){
                                holder.setVisible(R.id.ll_progress, true)
                                holder.setVisible(R.id.pb_progress, true)
                                holder.setGone(R.id.ll_error, true)
                                holder.setGone(R.id.iv_play, true)
                            }else if(item.isUploadError){
                                holder.setVisible(R.id.ll_progress, true)
                                holder.setGone(R.id.pb_progress, true)
                                holder.setVisible(R.id.ll_error, true)
                                holder.setGone(R.id.iv_play, true)
                            }else{
                                holder.setGone(R.id.ll_progress, true)
                                holder.setGone(R.id.pb_progress, true)
                                holder.setGone(R.id.ll_error, true)
                                holder.setVisible(R.id.iv_play, true)
                            }
                        }
                    }
                }else if(payload == "progress"){
                    // Only the bar value changes here; visibility stays as the last "status"
                    // payload or full bind left it.
                    when(holder.itemViewType){
                        1 -> {
                            holder.getView<ProgressBar>(R.id.pb_progress).progress = item.progress ?: 0
                        }
                        2 -> {
                            holder.getView<ProgressBar>(R.id.pb_progress).progress = item.progress ?: 0
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * notifyDataSetChanged rebinds every tile through convert, so every image and video tile's
     * delete control follows the new flag.
     */
    fun changeEdit(isEdit: Boolean){
        this.isEdit = isEdit
        notifyDataSetChanged()
    }
}

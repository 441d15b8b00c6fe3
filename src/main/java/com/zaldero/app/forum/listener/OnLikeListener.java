package com.zaldero.app.forum.listener;

import com.zaldero.app.forum.weiget.video.VideoFabulousButton;

/**
 * Describe 喜欢点赞的接口
 *
 */
public interface OnLikeListener {

    /**
     * 已点赞回调方法
     */
    void liked(VideoFabulousButton likeButton);

    /**
     * 取消 赞回调方法
     */
    void unLiked(VideoFabulousButton likeButton);

}

/*
 * Callback that receives the VideoFabulousButton whose animation has just finished.
 */
package com.zaldero.app.forum.listener;

import com.zaldero.app.forum.weiget.video.VideoFabulousButton;

/**
 * Describe 动画执行后的回调接口
 *
 */
public interface OnAnimationEndListener {

    void onAnimationEnd(VideoFabulousButton likeButton);

}

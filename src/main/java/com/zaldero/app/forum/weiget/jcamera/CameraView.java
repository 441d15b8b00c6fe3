/*
 * Declares what a camera screen must do: reset or confirm photo or video state, show a captured
 * picture, play or stop video, set tips, restart preview and focus.
 */
package com.zaldero.app.forum.weiget.jcamera;

import android.graphics.Bitmap;

public interface CameraView {

    void resetState(int type);//重置状态

    void confirmState(int type);//确认是否是拍照还是录像

    void showPicture(Bitmap bitmap, boolean isVertical); // 显示获取的照片

    void playVideo(Bitmap firstFrame, String url); // 播放视频

    void stopVideo(); // 停止播放录像

    void setTip(String tip);  // 设置提示

    void startPreviewCallback(); // 重新启动预览回调

    boolean handlerFoucs(float x, float y); // 在指定位置对焦

}

/*
 * Builds its whole screen in code: a black frame holding a white hint text near the bottom, a
 * round white shutter centred below it, and a "返回" button in the bottom start corner. The shutter
 * runs capture, which asks the shared CameraInterface whether the camera is opened and, if not,
 * replaces the hint and calls the ErrorListener. The back button forwards to the ClickListener.
 * The listeners are plain fields set by the caller and read only when a button is tapped, so they
 * can be set at any time after construction.
 */
package com.zaldero.app.forum.weiget.jcamera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaldero.app.forum.weiget.jcamera.listener.ErrorListener;
import com.zaldero.app.forum.weiget.jcamera.listener.JCameraListener;

/**
 * Stand-in for the photo/video shooting view (a camera is a device): a dark preview area with the
 * hint for the chosen features, a shutter button and a back button. Without an opened camera
 * the shutter reports an error to the ErrorListener instead of a picture or a video.
 */
public class JCameraView extends FrameLayout implements CameraInterface.CameraOpenOverCallback {

    /**
     * Values for setFeatures; any other int falls to its default branch and gets the same combined
     * hint as BUTTON_STATE_BOTH.
     */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    public interface ClickListener {
        void onClick();
    }

    private ErrorListener mErrorListener;
    private JCameraListener mJCameraListener;
    private ClickListener mLeftClickListener;
    private String mSaveVideoPath;
    private int mMediaQuality;
    /**
     * Created first in the constructor because setFeatures, called at its end, writes into it.
     */
    private final TextView mTip;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Turns the dp sizes below into pixels; at density 3 the 72 dp shutter is 216 px wide and
        // the 40 dp margin is 120 px.
        float density = getResources().getDisplayMetrics().density;

        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 130 dp keeps the hint above the shutter, which reaches 40 + 72 = 112 dp from the bottom.
        tipParams.bottomMargin = (int) (130 * density);
        addView(mTip, tipParams);

        TextView shutter = new TextView(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        shutter.setBackground(round);
        LayoutParams shutterParams = new LayoutParams((int) (72 * density), (int) (72 * density),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (40 * density);
        // The camera state is checked on every tap inside capture, not once here, so a camera that
        // opens later is seen.
        shutter.setOnClickListener(v -> capture());
        addView(shutter, shutterParams);

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams((int) (72 * density), (int) (72 * density),
                Gravity.BOTTOM | Gravity.START);
        backParams.bottomMargin = (int) (40 * density);
        backParams.leftMargin = (int) (40 * density);
        // Read at tap time, so a back tap before setLeftClickListener does nothing.
        back.setOnClickListener(v -> {
            if (mLeftClickListener != null) mLeftClickListener.onClick();
        });
        addView(back, backParams);

        // Gives the hint its combined text until the caller picks features.
        setFeatures(BUTTON_STATE_BOTH);
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        mJCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        mLeftClickListener = clickListener;
    }

    /** The folder a recorded video would be written to. */
    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    /** BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH. */
    public void setFeatures(int state) {
        // Only sets the hint text; the shutter behaves the same for every feature value.
        switch (state) {
            case BUTTON_STATE_ONLY_CAPTURE:
                mTip.setText("轻触拍照");
                break;
            case BUTTON_STATE_ONLY_RECORDER:
                mTip.setText("长按摄像");
                break;
            default:
                mTip.setText("轻触拍照，长按摄像");
        }
    }

    /** Bit rate of a recorded video. */
    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    @Override
    public void cameraHasOpened() {
        // Shows the hint again without changing its text, so it keeps whatever setFeatures or
        // capture last wrote.
        mTip.setVisibility(VISIBLE);
    }

    private void capture() {
        if (!CameraInterface.getInstance().isOpened()) {
            // Overwrites the feature hint; only a later setFeatures call brings it back.
            mTip.setText("相机不可用");
            if (mErrorListener != null) mErrorListener.onError();
        }
    }
}

/*
 * Puts an AppCompatTextView's drawing under the control of a ShapeHelper. The helper is built from
 * this view and attrs at the end of each constructor and kept in a final field, the single
 * instance getShapeHelper returns. draw gives the helper the canvas and a callback that runs the
 * text view's own draw, so the text is painted only when the helper calls back.
 */
package com.weldatro.framework.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.weldatro.framework.widget.helper.IShapeView;
import com.weldatro.framework.widget.helper.ShapeHelper;

/**
 * TextView with a shape background and optional rounded clip and border.
 * Attributes: R.styleable.ShapeView; setters: IShapeView.
 */
public class ShapeTextView extends AppCompatTextView implements IShapeView {

    private final ShapeHelper mShapeHelper;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    public ShapeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    @Override
    public ShapeHelper getShapeHelper() {
        return mShapeHelper;
    }

    @Override
    public void draw(Canvas canvas) {
        mShapeHelper.draw(canvas, () -> super.draw(canvas));
    }
}

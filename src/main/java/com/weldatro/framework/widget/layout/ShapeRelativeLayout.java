/*
 * Wraps a RelativeLayout's drawing in a ShapeHelper. Each constructor builds the helper after the
 * superclass is set up, from this view and the given attrs, and keeps it in a final field exposed
 * by getShapeHelper. On every draw the helper gets the canvas and a callback for RelativeLayout's
 * own draw, and the normal painting happens only through that callback.
 */
package com.weldatro.framework.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import android.widget.RelativeLayout;

import com.weldatro.framework.widget.helper.IShapeView;
import com.weldatro.framework.widget.helper.ShapeHelper;

/**
 * RelativeLayout with a shape background; radius clips the children too.
 * Attributes: R.styleable.ShapeView; setters: IShapeView.
 */
public class ShapeRelativeLayout extends RelativeLayout implements IShapeView {

    private final ShapeHelper mShapeHelper;

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    public ShapeRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

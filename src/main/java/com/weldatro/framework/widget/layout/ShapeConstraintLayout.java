/*
 * Routes this layout's drawing through a ShapeHelper built from the view's own XML attributes.
 * Each constructor makes one helper, which lasts for the view's life and is handed out by
 * getShapeHelper. draw passes the canvas plus a callback that runs the plain ConstraintLayout
 * drawing, so the superclass draws only when the helper invokes that callback.
 */
package com.weldatro.framework.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldatro.framework.widget.helper.IShapeView;
import com.weldatro.framework.widget.helper.ShapeHelper;

/**
 * ConstraintLayout with a shape background; radius clips the children too.
 * Attributes: R.styleable.ShapeView; setters: IShapeView.
 */
public class ShapeConstraintLayout extends ConstraintLayout implements IShapeView {

    private final ShapeHelper mShapeHelper;

    public ShapeConstraintLayout(Context context) {
        this(context, null);
    }

    public ShapeConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    public ShapeConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attrs reaches the helper; defStyleAttr is used by the superclass alone.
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

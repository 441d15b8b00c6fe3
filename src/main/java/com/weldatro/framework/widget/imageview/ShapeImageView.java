package com.weldatro.framework.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.weldatro.framework.widget.helper.IShapeView;
import com.weldatro.framework.widget.helper.ShapeHelper;

/**
 * ImageView whose picture is clipped to its radius (a radius of half the size makes a circle), with an optional border.
 * Attributes: R.styleable.ShapeView; setters: IShapeView.
 */
public class ShapeImageView extends AppCompatImageView implements IShapeView {

    private final ShapeHelper mShapeHelper;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    public ShapeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

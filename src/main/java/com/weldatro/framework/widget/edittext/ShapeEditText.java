/*
 * An EditText whose drawing is routed through a ShapeHelper for the shape background, rounded
 * clip, bottom divider and border.
 */
package com.weldatro.framework.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.weldatro.framework.widget.helper.IShapeView;
import com.weldatro.framework.widget.helper.ShapeHelper;

/**
 * EditText with a shape background and optional rounded clip and border.
 * Attributes: R.styleable.ShapeView; setters: IShapeView.
 */
public class ShapeEditText extends AppCompatEditText implements IShapeView {

    private final ShapeHelper mShapeHelper;

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, @Nullable AttributeSet attrs) {
        // Unlike ShapeButton, the two-argument form calls the matching super constructor, so the
        // theme's default EditText style still applies.
        super(context, attrs);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    public ShapeEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShapeHelper = new ShapeHelper(this, attrs);
    }

    @Override
    public ShapeHelper getShapeHelper() {
        return mShapeHelper;
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs inside the helper, between its clip and its border, so scrolled text is
        // clipped together with the view.
        mShapeHelper.draw(canvas, () -> super.draw(canvas));
    }
}

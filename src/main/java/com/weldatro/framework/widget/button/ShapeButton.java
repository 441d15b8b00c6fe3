/*
 * A button that routes its drawing through a ShapeHelper, which reads the ShapeView attributes in
 * the constructor and wraps every draw call with its clip and border.
 */
package com.weldatro.framework.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.weldatro.framework.widget.helper.IShapeView;
import com.weldatro.framework.widget.helper.ShapeHelper;

/**
 * Button with a shape background; no default button style, so no tint over the shape. Text is centred unless android:gravity says otherwise.
 * Attributes: R.styleable.ShapeView; setters: IShapeView.
 */
public class ShapeButton extends AppCompatButton implements IShapeView {

    /**
     * Namespace for reading android:gravity exactly as written in the layout XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final ShapeHelper mShapeHelper;

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is 0 when called from the shorter constructors, so no theme button style is
     * applied.
     */
    public ShapeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The raw attribute is checked so that any gravity the layout sets, even a non-centred
        // one, is kept.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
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

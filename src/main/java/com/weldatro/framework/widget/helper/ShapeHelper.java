/*
 * Holds one view's shape state and draws around it. The view creates it in its constructor,
 * forwards IShapeView calls to it and calls draw(canvas, superDraw) from its own draw, so the
 * helper can clip before and stroke after the superclass drawing. Setters for clip, border and
 * divider invalidate the view at once, while normal* setters only store their values and wait for
 * setShape().
 */
package com.weldatro.framework.widget.helper;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.weldatro.framework.R;

/**
 * State and drawing shared by the Shape views.
 * <p>
 * The normal* values describe a GradientDrawable that setShape() makes the view's background
 * (padding kept); from XML it is applied at once when any normal* attribute is given.
 * <p>
 * radius, hideRadiusSide, borderWidth and borderColor apply to the whole view as it draws:
 * content and background are clipped to the rounded rectangle, and the border is stroked on
 * top. hideRadiusSide keeps the corners of one side square: 1 top, 2 right, 3 bottom, 4 left.
 */
public class ShapeHelper {

    /**
     * Values for hideRadiusSide; the hideRadiusSide attribute is read as an int and compared
     * against these.
     */
    public static final int HIDE_RADIUS_SIDE_NONE = 0;
    public static final int HIDE_RADIUS_SIDE_TOP = 1;
    public static final int HIDE_RADIUS_SIDE_RIGHT = 2;
    public static final int HIDE_RADIUS_SIDE_BOTTOM = 3;
    public static final int HIDE_RADIUS_SIDE_LEFT = 4;

    private final View mView;

    /**
     * Background fill and stroke colours, transparent until set.
     */
    private int mNormalColor = Color.TRANSPARENT;
    private int mNormalStrokeColor = Color.TRANSPARENT;
    private int mNormalStrokeWidth;
    /**
     * Floats because XML dimensions may be fractional pixels; the setters take whole pixels.
     */
    private float mNormalRadius;
    private float mNormalLeftTopRadius;
    private float mNormalRightTopRadius;
    private float mNormalLeftBottomRadius;
    private float mNormalRightBottomRadius;

    /**
     * In pixels; 0 means draw() does no clipping.
     */
    private int mRadius;
    private int mHideRadiusSide = HIDE_RADIUS_SIDE_NONE;
    private int mBorderWidth;
    private int mBorderColor = Color.TRANSPARENT;

    /**
     * Reused on every draw so that drawing allocates nothing.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mDividerLeftInset;
    private int mDividerRightInset;
    private int mDividerHeight;
    /**
     * Default FILL style, so the divider is a solid rectangle.
     */
    private final Paint mDividerPaint = new Paint();

    public ShapeHelper(View view, AttributeSet attrs) {
        mView = view;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // ViewGroups skip draw() unless told they draw; the clip and border live there.
        view.setWillNotDraw(false);
        if (attrs == null) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // Set only by normal* attributes, so a view given just radius or border attributes keeps
        // the background from its theme or android:background.
        boolean hasShape = false;
        // Looping over getIndexCount visits only the attributes the XML actually sets, so unset
        // ones keep the field defaults above.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int index = a.getIndex(i);
            if (index == R.styleable.ShapeView_normalColor) {
                mNormalColor = a.getColor(index, mNormalColor);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalStrokeColor) {
                mNormalStrokeColor = a.getColor(index, mNormalStrokeColor);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalStrokeWidth) {
                // Pixel sizes are rounded for int fields; the radius fields below keep
                // getDimension's float.
                mNormalStrokeWidth = a.getDimensionPixelSize(index, 0);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalRadius) {
                mNormalRadius = a.getDimension(index, 0f);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalLeftTopRadius) {
                mNormalLeftTopRadius = a.getDimension(index, 0f);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalRightTopRadius) {
                mNormalRightTopRadius = a.getDimension(index, 0f);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalLeftBottomRadius) {
                mNormalLeftBottomRadius = a.getDimension(index, 0f);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_normalRightBottomRadius) {
                mNormalRightBottomRadius = a.getDimension(index, 0f);
                hasShape = true;
            } else if (index == R.styleable.ShapeView_radius) {
                mRadius = a.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.ShapeView_hideRadiusSide) {
                // Any int is accepted; values outside 1 to 4 leave all corners round in
                // getRadii().
                mHideRadiusSide = a.getInt(index, HIDE_RADIUS_SIDE_NONE);
            } else if (index == R.styleable.ShapeView_borderWidth) {
                mBorderWidth = a.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.ShapeView_borderColor) {
                mBorderColor = a.getColor(index, mBorderColor);
            }
        }
        // Recycled once all values are copied out; the array must not be read after this.
        a.recycle();
        if (hasShape) {
            // Runs after the loop so the background reflects every normal* attribute, whatever
            // order they came in.
            setShape();
        }
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int color) {
        mNormalColor = color;
    }

    public int getNormalStrokeColor() {
        return mNormalStrokeColor;
    }

    public void setNormalStrokeColor(int color) {
        mNormalStrokeColor = color;
    }

    public int getNormalStrokeWidth() {
        return mNormalStrokeWidth;
    }

    public void setNormalStrokeWidth(int width) {
        mNormalStrokeWidth = width;
    }

    /**
     * All four corners; per-corner values set before are cleared.
     */
    public int getNormalRadius() {
        return Math.round(mNormalRadius);
    }

    /**
     * Example: a per-corner 10 followed by setNormalRadius(6) leaves all corners at 6, since the
     * zeroed per-corner values no longer win in setShape().
     */
    public void setNormalRadius(int radius) {
        mNormalRadius = radius;
        mNormalLeftTopRadius = 0f;
        mNormalRightTopRadius = 0f;
        mNormalLeftBottomRadius = 0f;
        mNormalRightBottomRadius = 0f;
    }

    public int getNormalLeftTopRadius() {
        return Math.round(mNormalLeftTopRadius);
    }

    /**
     * Any per-corner value above 0 makes setShape() use the per-corner radii, with unset corners
     * square.
     */
    public void setNormalLeftTopRadius(int radius) {
        mNormalLeftTopRadius = radius;
    }

    public int getNormalRightTopRadius() {
        return Math.round(mNormalRightTopRadius);
    }

    public void setNormalRightTopRadius(int radius) {
        mNormalRightTopRadius = radius;
    }

    public int getNormalLeftBottomRadius() {
        return Math.round(mNormalLeftBottomRadius);
    }

    public void setNormalLeftBottomRadius(int radius) {
        mNormalLeftBottomRadius = radius;
    }

    public int getNormalRightBottomRadius() {
        return Math.round(mNormalRightBottomRadius);
    }

    public void setNormalRightBottomRadius(int radius) {
        mNormalRightBottomRadius = radius;
    }

    /**
     * Builds the background from the normal* values. Any per-corner radius wins over normalRadius.
     */
    public GradientDrawable setShape() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(mNormalColor);
        // A width of 0 or less leaves the drawable without a stroke, so mNormalStrokeColor then
        // has no effect.
        if (mNormalStrokeWidth > 0) {
            drawable.setStroke(mNormalStrokeWidth, mNormalStrokeColor);
        }
        // Example: normalRadius 8 with leftTop 12 gives a left-top corner of 12 and square other
        // corners, because normalRadius is then ignored.
        if (mNormalLeftTopRadius > 0 || mNormalRightTopRadius > 0
                || mNormalLeftBottomRadius > 0 || mNormalRightBottomRadius > 0) {
            // setCornerRadii takes x, y pairs in the order left top, right top, right bottom, left
            // bottom.
            drawable.setCornerRadii(new float[]{
                    mNormalLeftTopRadius, mNormalLeftTopRadius,
                    mNormalRightTopRadius, mNormalRightTopRadius,
                    mNormalRightBottomRadius, mNormalRightBottomRadius,
                    mNormalLeftBottomRadius, mNormalLeftBottomRadius});
        } else {
            drawable.setCornerRadius(mNormalRadius);
        }
        // A new drawable on each call; callers may adjust the returned one, but such changes are
        // not reflected in the normal* fields.
        ViewHelper.setBackgroundKeepPadding(mView, drawable);
        return drawable;
    }

    /**
     * Draws a line of the given height along the bottom, inset left and right.
     */
    public void onlyShowBottomDivider(int leftInset, int rightInset, int height, int color) {
        mDividerLeftInset = leftInset;
        mDividerRightInset = rightInset;
        mDividerHeight = height;
        mDividerPaint.setColor(color);
        // The constructor reads no divider attributes, so this is the only way to set them;
        // invalidate makes draw() pick them up.
        mView.invalidate();
    }

    public int getRadius() {
        return mRadius;
    }

    /**
     * Takes effect on the next draw; setShape() is not needed.
     */
    public void setRadius(int radius) {
        mRadius = radius;
        mView.invalidate();
    }

    public int getHideRadiusSide() {
        return mHideRadiusSide;
    }

    public void setHideRadiusSide(int side) {
        mHideRadiusSide = side;
        mView.invalidate();
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(int width) {
        mBorderWidth = width;
        mView.invalidate();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        mView.invalidate();
    }

    /**
     * The corner radii (x, y pairs from the left top, clockwise) after hideRadiusSide.
     */
    public float[] getRadii() {
        // Example: radius 16 with side 3 (bottom) gives {16,16,16,16,0,0,0,0}.
        float r = mRadius;
        float lt = r, rt = r, rb = r, lb = r;
        switch (mHideRadiusSide) {
            case HIDE_RADIUS_SIDE_TOP:
                lt = 0;
                rt = 0;
                break;
            case HIDE_RADIUS_SIDE_RIGHT:
                rt = 0;
                rb = 0;
                break;
            case HIDE_RADIUS_SIDE_BOTTOM:
                lb = 0;
                rb = 0;
                break;
            case HIDE_RADIUS_SIDE_LEFT:
                lt = 0;
                lb = 0;
                break;
            default:
                break;
        }
        return new float[]{lt, lt, rt, rt, rb, rb, lb, lb};
    }

    /**
     * Called from the view's draw(Canvas) with the superclass draw. The canvas is in scrolled
     * coordinates (a single-line EditText scrolls its text), so the clip, divider and border are
     * placed at the scroll offset.
     */
    public void draw(Canvas canvas, Runnable superDraw) {
        int width = mView.getWidth();
        int height = mView.getHeight();
        int sx = mView.getScrollX();
        int sy = mView.getScrollY();
        // No clip for a zero radius or before layout, when width or height is still 0.
        boolean clip = mRadius > 0 && width > 0 && height > 0;
        if (clip) {
            mRect.set(sx, sy, sx + width, sy + height);
            mPath.reset();
            mPath.addRoundRect(mRect, getRadii(), Path.Direction.CW);
            // save() pairs with the restore() below, which runs only when the clip was made.
            canvas.save();
            canvas.clipPath(mPath);
        }
        superDraw.run();
        // Drawn inside the clip, so rounded bottom corners also cut off the divider's ends.
        if (mDividerHeight > 0) {
            canvas.drawRect(sx + mDividerLeftInset, sy + height - mDividerHeight, sx + width - mDividerRightInset,
                    sy + height, mDividerPaint);
        }
        if (clip) {
            // Restored before the border so the stroke is not cut by the clip.
            canvas.restore();
        }
        if (mBorderWidth > 0 && width > 0 && height > 0) {
            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole stroke inside the view: a width of 4 insets by 2 and paints from 0 to 4.
            float half = mBorderWidth / 2f;
            mRect.set(sx + half, sy + half, sx + width - half, sy + height - half);
            mPath.reset();
            mPath.addRoundRect(mRect, getRadii(), Path.Direction.CW);
            // Colour and width are set on each draw, because the setters only store them.
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawPath(mPath, mBorderPaint);
        }
    }
}

/*
 * Gives every view that returns a ShapeHelper the full set of shape getters and setters, as
 * default methods that forward to that helper. The normal* setters only store values, and the
 * background changes when setShape() is next called. The radius, hideRadiusSide and border setters
 * redraw the view at once through the helper.
 */
package com.weldatro.framework.widget.helper;

/**
 * The setters every Shape view offers, handed to its ShapeHelper. Each Shape view only supplies
 * getShapeHelper() and calls the helper from draw(Canvas).
 */
public interface IShapeView {

    /**
     * Must return the same helper on every call, since all state lives there; the Shape views
     * create it once in their constructor.
     */
    ShapeHelper getShapeHelper();

    default int getNormalColor() {
        return getShapeHelper().getNormalColor();
    }

    /**
     * Stored only; call setShape() afterwards to see the change.
     */
    default void setNormalColor(int color) {
        getShapeHelper().setNormalColor(color);
    }

    default int getNormalStrokeColor() {
        return getShapeHelper().getNormalStrokeColor();
    }

    default void setNormalStrokeColor(int color) {
        getShapeHelper().setNormalStrokeColor(color);
    }

    default int getNormalStrokeWidth() {
        return getShapeHelper().getNormalStrokeWidth();
    }

    default void setNormalStrokeWidth(int width) {
        getShapeHelper().setNormalStrokeWidth(width);
    }

    /**
     * Rounded from the helper's float radius, which XML may set to a fractional pixel size.
     */
    default int getNormalRadius() {
        return getShapeHelper().getNormalRadius();
    }

    /**
     * Also clears all four per-corner radii.
     */
    default void setNormalRadius(int radius) {
        getShapeHelper().setNormalRadius(radius);
    }

    default int getNormalLeftTopRadius() {
        return getShapeHelper().getNormalLeftTopRadius();
    }

    default void setNormalLeftTopRadius(int radius) {
        getShapeHelper().setNormalLeftTopRadius(radius);
    }

    default int getNormalRightTopRadius() {
        return getShapeHelper().getNormalRightTopRadius();
    }

    default void setNormalRightTopRadius(int radius) {
        getShapeHelper().setNormalRightTopRadius(radius);
    }

    default int getNormalLeftBottomRadius() {
        return getShapeHelper().getNormalLeftBottomRadius();
    }

    default void setNormalLeftBottomRadius(int radius) {
        getShapeHelper().setNormalLeftBottomRadius(radius);
    }

    default int getNormalRightBottomRadius() {
        return getShapeHelper().getNormalRightBottomRadius();
    }

    default void setNormalRightBottomRadius(int radius) {
        getShapeHelper().setNormalRightBottomRadius(radius);
    }

    /**
     * Applies the normal* values as the background.
     */
    default void setShape() {
        // Replaces the view's background while keeping its padding, so call it after the normal*
        // setters.
        getShapeHelper().setShape();
    }

    default void onlyShowBottomDivider(int leftInset, int rightInset, int height, int color) {
        // A height of 0 turns the divider off.
        getShapeHelper().onlyShowBottomDivider(leftInset, rightInset, height, color);
    }

    default int getRadius() {
        return getShapeHelper().getRadius();
    }

    default void setRadius(int radius) {
        getShapeHelper().setRadius(radius);
    }

    default void setRadius(float radius) {
        // Rounded to the nearest pixel: 7.5f becomes 8.
        getShapeHelper().setRadius(Math.round(radius));
    }

    default int getHideRadiusSide() {
        return getShapeHelper().getHideRadiusSide();
    }

    default void setHideRadiusSide(int side) {
        // One of ShapeHelper's HIDE_RADIUS_SIDE constants; any other value leaves every corner
        // round.
        getShapeHelper().setHideRadiusSide(side);
    }

    default int getBorderWidth() {
        return getShapeHelper().getBorderWidth();
    }

    default void setBorderWidth(int width) {
        getShapeHelper().setBorderWidth(width);
    }

    default int getBorderColor() {
        return getShapeHelper().getBorderColor();
    }

    default void setBorderColor(int color) {
        getShapeHelper().setBorderColor(color);
    }
}

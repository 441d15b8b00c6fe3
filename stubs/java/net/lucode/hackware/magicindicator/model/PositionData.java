// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by the registry):
// where one title sits inside the navigator, handed to the indicator.
package net.lucode.hackware.magicindicator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int horizontalCenter() {
        return mLeft + (mRight - mLeft) / 2;
    }
}

// Stand-in for PickerView's wheel (com.contrarywind, not served by the registry):
// told the index a WheelView settled on after the user scrolled it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

// Stand-in for PickerView (com.bigkoo.pickerview, not served by the registry):
// told when a WheelTime's wheels settle on a new date.
package com.bigkoo.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}

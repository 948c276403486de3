package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's wheel item interface (not served by any reachable registry):
 * an option that gives the text the picker shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}

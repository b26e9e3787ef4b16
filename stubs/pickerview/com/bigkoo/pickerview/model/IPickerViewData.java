// Stand-in for Android-PickerView 3.x's IPickerViewData: the text an option shows in the picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}

package com.caltenex.band.my.ui.widgets.wheel.model;

/**
 * Supplies the text a picker shows for a data object.
 */
public interface IPickerViewData {
    String getPickerViewText();
}

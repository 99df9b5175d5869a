/*
 * Stand-in for com.ccr.threelinkkagelibrary.listener.OnSimpleCitySelectListener: told the place
 * picked in a CityPickerView, as its three names and as one joined address.
 */
package com.ccr.threelinkkagelibrary.listener;

public interface OnSimpleCitySelectListener {

    void onCitySelect(String province, String city, String district);

    /** province + city + district in one string. */
    void onCitySelect(String fullAddress);
}

/*
 * Search and bar-code callbacks: done was pressed, a bar code string was detected, or a search
 * string was entered.
 */
package com.garmerix.onesite.maintenance.listeners;

public interface SearchAndBarCodeScannerListner {

    public void OnDoneButtonPressed();

    public void onBarCodeDetect(String barCode);

    public void onSearch(String search);

}

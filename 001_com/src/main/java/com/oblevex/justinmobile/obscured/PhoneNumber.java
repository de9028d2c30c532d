/*
 * Mutable holder for the parts of a phone number, each kept as a string and set through its own
 * setter; the setters store values as given, with no checks, so any part never set stays null.
 */
package com.oblevex.justinmobile.obscured;

/**
 * A phone number split into its parts.
 */
public class PhoneNumber {
    private String countryCode;
    private String nationalNumber;
    private String countryName;
    private String regionCode;

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}

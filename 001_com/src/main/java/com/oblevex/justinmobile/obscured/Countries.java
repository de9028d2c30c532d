/*
 * Holds country entries pairing a calling code with a country name and region code.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Country calling codes.
 */
public final class Countries {

    private Countries() {
    }

    /**
     * Static nested, so entries are built without a Countries instance; all three fields are final
     * and set once.
     */
    public static class CountryEntry {
        public final String countryCode;
        public final String countryName;
        public final String regionCode;

        public CountryEntry(String countryCode, String countryName, String regionCode) {
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.regionCode = regionCode;
        }
    }
}

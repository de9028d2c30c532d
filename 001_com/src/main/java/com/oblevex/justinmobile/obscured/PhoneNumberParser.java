package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import java.util.List;

public class PhoneNumberParser {

    /**
     * Attempts to split the local number into country code and national number
     *
     * @param localNumber number stored locally
     * @param countryEntries List of {@link Countries.CountryEntry}
     *
     * @return parsed number
     */
    public static PhoneNumber parsePhoneNumber(@NonNull String localNumber, @NonNull List<Countries.CountryEntry> countryEntries) {
        PhoneNumber res = new PhoneNumber();

        // Removes spaces, parentheses and hyphens, so "+34 (600) 12-34" becomes "+346001234".
        localNumber = localNumber.replace(" ", "").replace("(", "").replace(")", "").replace("-", "");
        if (localNumber.startsWith("+")) {
            try {
                // The first matching entry wins, so list order matters. If "1" comes before
                // "1264", the number "+1264..." matches "1".
                for (int i = 0; i < countryEntries.size(); i++) {
                    Countries.CountryEntry entry = countryEntries.get(i);
                    if (localNumber.startsWith("+" + entry.countryCode)) {
                        // Keeps everything after the plus sign and the code. For "+34600" with
                        // code "34" this gives "600".
                        String national = localNumber.substring(entry.countryCode.length() + 1, localNumber.length());
                        res.setCountryCode(entry.countryCode);
                        res.setNationalNumber(national);
                        res.setCountryName(entry.countryName);
                        res.setRegionCode(entry.regionCode);
                        return res;
                    }
                }
            } catch (Exception e) {
                // N/A. It's okay, just return
            }
        } else {
            // A number without a plus sign is kept whole as the national number, with no country
            // set. A plus number that matches no entry returns with no fields set.
            res.setNationalNumber(localNumber);
        }

        return res;
    }

}

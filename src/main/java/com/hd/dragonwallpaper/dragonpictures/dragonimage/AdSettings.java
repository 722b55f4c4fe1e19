/*
 * Turns a comma-separated settings string into two limits, a wait in milliseconds, three counter
 * bounds, an ad type and an ad id. The string needs at least eight fields, and the first six must
 * parse as longs once spaces are removed. If either check fails, every field is set to zero or to
 * an empty string. crude builds one from a stored JSON config and passes its values to AdManager's
 * checks and calls.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

public class AdSettings {

    long cynthiaLimit =0;
    long absorbedLimit =0;

    String adType;
    String adId;
    long waitMillis =0;

    long minimumCounter =0;
    long differenceCounter =0;
    long maxCounter =0;

    public AdSettings(String strAllData) {

        // String.split drops trailing empty strings, so "1,2,3,4,5,6,ab," gives seven fields and
        // falls to the outer else branch.
        String[] arrData = strAllData.split(",");

        // Fewer than eight fields, such as "5,3,9", zeroes everything. Fields after the eighth are
        // ignored.
        if (arrData.length > 7) {

            // Only the six numeric fields are checked, so fields 6 and 7 may hold any text. One
            // bad number, such as "1.5", rejects the whole string.
            if (isNumeric(arrData[0].replace(" ", "")) &&
                    isNumeric(arrData[1].replace(" ", "")) &&
                    isNumeric(arrData[2].replace(" ", "")) &&
                    isNumeric(arrData[3].replace(" ", "")) &&
                    isNumeric(arrData[4].replace(" ", "")) &&
                    isNumeric(arrData[5].replace(" ", "")))
            {

                cynthiaLimit = Long.parseLong(arrData[0].replace(" ", ""));
                // Field 1 goes to waitMillis and field 2 to absorbedLimit, not in declaration order.
                // For "5,3,9,1,0,2,Ab,x" this gives cynthiaLimit 5, waitMillis 3, absorbedLimit 9.
                waitMillis = Long.parseLong(arrData[1].replace(" ", ""));
                absorbedLimit = Long.parseLong(arrData[2].replace(" ", ""));

                minimumCounter = Long.parseLong(arrData[3].replace(" ", ""));
                differenceCounter = Long.parseLong(arrData[4].replace(" ", ""));
                // A difference below 1 becomes 1, so "0" or "-4" both give 1. This happens only on
                // the parsed path.
                if (differenceCounter < 1) {
                    differenceCounter = 1;
                }
                maxCounter = Long.parseLong(arrData[5].replace(" ", ""));

                // Lowercased, so "Ab" is stored as "ab"; adId keeps its case.
                adType = arrData[6].replace(" ", "").toLowerCase();
                adId = arrData[7].replace(" ","");

            }
            else {
                cynthiaLimit = 0;
                waitMillis = 0;
                absorbedLimit = 0;
                minimumCounter = 0;
                differenceCounter = 0;
                maxCounter = 0;
                adType = "";
                adId = "";
            }

        }
        else {
            cynthiaLimit = 0;
            waitMillis = 0;
            absorbedLimit = 0;
            minimumCounter = 0;
            differenceCounter = 0;
            maxCounter = 0;
            adType = "";
            adId = "";
        }


    }

    /**
     * Long.parseLong sets the rule. An empty string, a decimal, or a value past the long range all
     * return false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

}

package com.hd.dragonwallpaper.dragonpictures.dragonimage;

/**
 * Settings parsed from one comma-separated string; any failure leaves all numbers at 0 and both
 * strings empty.
 */
public class AdSettings {

    long embryosLimit =0;
    long hillsLimit =0;

    String lester;
    String samiran;
    long kitchensValue =0;

    long kalingaFirst =0;
    long kalingaSecond =0;
    long kalingaThird =0;

    public AdSettings(String strAllData) {

        String[] arrData = strAllData.split(",");

        // Needs at least eight fields; extra fields are ignored.
        if (arrData.length > 7) {

            // Spaces are stripped before checking, so " 12 " counts as 12. Only fields 0 to 5 must
            // be whole numbers.
            if (isNumeric(arrData[0].replace(" ", "")) &&
                    isNumeric(arrData[1].replace(" ", "")) &&
                    isNumeric(arrData[2].replace(" ", "")) &&
                    isNumeric(arrData[3].replace(" ", "")) &&
                    isNumeric(arrData[4].replace(" ", "")) &&
                    isNumeric(arrData[5].replace(" ", "")))
            {

                embryosLimit = Long.parseLong(arrData[0].replace(" ", ""));
                // Field 1 goes to kitchensValue and field 2 to hillsLimit, not in name order. For
                // "5,3,9,1,0,2,Ab,x" this gives embryos 5, kitchens 3, hills 9.
                kitchensValue = Long.parseLong(arrData[1].replace(" ", ""));
                hillsLimit = Long.parseLong(arrData[2].replace(" ", ""));

                kalingaFirst = Long.parseLong(arrData[3].replace(" ", ""));
                kalingaSecond = Long.parseLong(arrData[4].replace(" ", ""));
                // Held at 1 or more when parsing succeeds; in the failure branches it stays 0.
                if (kalingaSecond < 1) {
                    kalingaSecond = 1;
                }
                kalingaThird = Long.parseLong(arrData[5].replace(" ", ""));

                // Lowercased, so "Ab" is stored as "ab"; samiran keeps its case.
                lester = arrData[6].replace(" ", "").toLowerCase();
                samiran = arrData[7].replace(" ","");

            }
            else {
                embryosLimit = 0;
                kitchensValue = 0;
                hillsLimit = 0;
                kalingaFirst = 0;
                kalingaSecond = 0;
                kalingaThird = 0;
                lester = "";
                samiran = "";
            }

        }
        else {
            embryosLimit = 0;
            kitchensValue = 0;
            hillsLimit = 0;
            kalingaFirst = 0;
            kalingaSecond = 0;
            kalingaThird = 0;
            lester = "";
            samiran = "";
        }


    }

    /**
     * True only for values that fit in a long; an empty string, decimals or overflow give false.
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

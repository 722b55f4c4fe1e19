/*
 * Checks that AdSettings reads a comma-separated string of six integers followed by the ad type
 * and id, and that malformed input leaves every numeric field at zero and both strings empty.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSettingsTest {

    @Test
    public void eightFieldsParseInTheirOrder() {
        // Spaces are dropped and the type is lowercased ('Ab' becomes 'ab', 'x Y' becomes 'xY');
        // the fifth value 0 is expected back as differenceCounter 1.
        AdSettings parsed = new AdSettings("5, 3,9,1,0,2,Ab,x Y");
        assertEquals(5, parsed.cynthiaLimit);
        assertEquals(3, parsed.waitMillis);
        assertEquals(9, parsed.absorbedLimit);
        assertEquals(1, parsed.minimumCounter);
        assertEquals(1, parsed.differenceCounter);
        assertEquals(2, parsed.maxCounter);
        assertEquals("ab", parsed.adType);
        assertEquals("xY", parsed.adId);
    }

    @Test
    public void shortOrNonNumericStringsGiveZeros() {
        // Seven fields, a non-integer '1.5' and an empty string each reject the whole string, not
        // just the bad field.
        for (String bad : new String[] {"5,3,9,1,1,2,admob", "5,3,9,1,1.5,2,admob,id", ""}) {
            AdSettings parsed = new AdSettings(bad);
            assertEquals(0, parsed.cynthiaLimit + parsed.waitMillis + parsed.absorbedLimit
                    + parsed.minimumCounter + parsed.differenceCounter + parsed.maxCounter);
            assertEquals("", parsed.adType + parsed.adId);
        }
    }
}

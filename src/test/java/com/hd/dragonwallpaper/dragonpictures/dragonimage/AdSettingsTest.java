package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdSettingsTest {

    @Test
    public void eightFieldsParseInTheirOrder() {
        AdSettings parsed = new AdSettings("5, 3,9,1,0,2,Ab,x Y");
        assertEquals(5, parsed.embryosLimit);
        assertEquals(3, parsed.kitchensValue);
        assertEquals(9, parsed.hillsLimit);
        assertEquals(1, parsed.kalingaFirst);
        assertEquals(1, parsed.kalingaSecond);
        assertEquals(2, parsed.kalingaThird);
        assertEquals("ab", parsed.lester);
        assertEquals("xY", parsed.samiran);
    }

    @Test
    public void shortOrNonNumericStringsGiveZeros() {
        for (String bad : new String[] {"5,3,9,1,1,2,admob", "5,3,9,1,1.5,2,admob,id", ""}) {
            AdSettings parsed = new AdSettings(bad);
            assertEquals(0, parsed.embryosLimit + parsed.kitchensValue + parsed.hillsLimit
                    + parsed.kalingaFirst + parsed.kalingaSecond + parsed.kalingaThird);
            assertEquals("", parsed.lester + parsed.samiran);
        }
    }
}

/*
 * Unit tests of CheatCodeUtils.formatCheatCode, which turns "0x<address>#1x<value>" into
 * "address:value". Only type 1 rewrites the address to four digits: "00719D" becomes "719D" and
 * "AB" becomes "00AB". A string that does not match comes back on both sides of the colon.
 */
package com.brireren.aizuhao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheatCodeUtilsTest {

    @Test
    public void formatsCheatCodeAsAddressColonValue() {
        assertEquals("719D:02", CheatCodeUtils.formatCheatCode("0x719D#1x02", 1));
    }

    @Test
    public void onlyTypeOneShortensAndPadsTheAddress() {
        assertEquals("719D:02", CheatCodeUtils.formatCheatCode("0x00719D#1x02", 1));
        assertEquals("00719D:02", CheatCodeUtils.formatCheatCode("0x00719D#1x02", 2));
        assertEquals("00AB:05", CheatCodeUtils.formatCheatCode("0xAB#1x05", 1));
        assertEquals("AB:05", CheatCodeUtils.formatCheatCode("0xAB#1x05", 3));
    }

    @Test
    public void nonMatchingCodeComesBackInBothHalves() {
        assertEquals("7E0C1F00:7E0C1F00", CheatCodeUtils.formatCheatCode("7E0C1F00", 1));
    }
}

/*
 * Checks the code classes without the codec. It covers the static isValidCode shape check of each
 * console, the value each alphabet gives a letter, how the raw-code classes treat arguments
 * outside their field ranges, and that a compare value is reachable only on codes built with one.
 * indexOfLetter is called on codes made from an empty string, so only the console type, not any
 * code text, is in play.
 */
package com.brireren.aizuhao.encoder.datastructures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieLetterException;
import com.brireren.aizuhao.encoder.exceptions.NoCompareValueException;

import org.junit.Test;

/**
 * isValidCode of each code type, letter values and the value ranges of the raw codes.
 */
public class GameGenieCodeTest {

    @Test
    public void isValidCodeAcceptsEitherCaseAndRejectsOtherShapes() {
        assertTrue(NESGameGenieCode.isValidCode("SXIOPO"));
        // Lower-case input is accepted for every format, as each block below shows, so the check
        // is not case-sensitive.
        assertTrue(NESGameGenieCode.isValidCode("zexpygla"));
        assertFalse(NESGameGenieCode.isValidCode("SXIOP"));
        assertFalse(NESGameGenieCode.isValidCode("SXIOPB"));

        assertTrue(SNESGameGenieCode.isValidCode("C2AC-346F"));
        assertTrue(SNESGameGenieCode.isValidCode("c2ac-346f"));
        assertFalse(SNESGameGenieCode.isValidCode("C2AC346F"));
        assertFalse(SNESGameGenieCode.isValidCode("C2AC 346F"));
        // This string has the SNES layout but letters outside the SNES alphabet, so the check
        // covers letters as well as layout.
        assertFalse(SNESGameGenieCode.isValidCode("SCRA-BJX0"));

        assertTrue(GenesisGameGenieCode.isValidCode("SCRA-BJX0"));
        assertTrue(GenesisGameGenieCode.isValidCode("scra-bjx0"));
        assertFalse(GenesisGameGenieCode.isValidCode("SCRA-BJXO"));
        assertFalse(GenesisGameGenieCode.isValidCode("SCRABJX0"));

        assertTrue(GBGGGameGenieCode.isValidCode("00A-17B-C49"));
        // A GBGG code may stop after its second group; a third group must be joined by a hyphen,
        // never by a space or with no separator.
        assertTrue(GBGGGameGenieCode.isValidCode("00a-17b"));
        assertFalse(GBGGGameGenieCode.isValidCode("00A-17G"));
        assertFalse(GBGGGameGenieCode.isValidCode("00A 17B"));
        assertFalse(GBGGGameGenieCode.isValidCode("00A-17B C49"));
        assertFalse(GBGGGameGenieCode.isValidCode("00A-17BC49"));
    }

    @Test
    public void lettersHaveTheirConsoleValues() {
        assertEquals(0xF, AbstractGameGenieCode.createNesCode("").indexOfLetter('N'));
        assertEquals(0xE, AbstractGameGenieCode.createSnesCode("").indexOfLetter('3'));
        assertEquals(0xF, AbstractGameGenieCode.createSnesCode("").indexOfLetter('E'));
        // '9' maps to 31, so a Genesis letter carries five bits, where the other letters shown
        // here fit in four.
        assertEquals(31, AbstractGameGenieCode.createGenesisCode("").indexOfLetter('9'));
        assertEquals(0xA, AbstractGameGenieCode.createGbggCode("").indexOfLetter('A'));
        assertThrows(InvalidGameGenieLetterException.class,
                () -> AbstractGameGenieCode.createNesCode("").indexOfLetter('B'));
        assertThrows(InvalidGameGenieLetterException.class,
                () -> AbstractGameGenieCode.createGenesisCode("").indexOfLetter('I'));
    }

    @Test
    public void rawCodesIgnoreOutOfRangeValues() {
        // An out-of-range argument leaves the field as it was: fields built from such arguments
        // stay at 0.
        BasicNESRawCode nes = new BasicNESRawCode(0x10000, 0x100, 0x100);
        assertEquals(0, nes.getAddress());
        assertEquals(0, nes.getValue());
        assertEquals(0, nes.getCompareValue());
        nes.setValue(0xFF);
        // A negative argument must also leave the value at the 0xFF set just before.
        nes.setValue(-1);
        assertEquals(0xFF, nes.getValue());

        BasicSNESRawCode snes = new BasicSNESRawCode(0xFFFFFF, 0xFF);
        // On a code already at 0xFFFFFF, setAddress(0x1000000) must keep 0xFFFFFF rather than wrap
        // to 0, which shows the setter drops the argument instead of masking it.
        snes.setAddress(0x1000000);
        snes.setValue(0x100);
        assertEquals(0xFFFFFF, snes.getAddress());
        assertEquals(0xFF, snes.getValue());

        BasicGenesisRawCode genesis = new BasicGenesisRawCode(0xFFFFFF, 0xFFFF);
        genesis.setAddress(0x1000000);
        genesis.setValue(0x10000);
        assertEquals(0xFFFFFF, genesis.getAddress());
        assertEquals(0xFFFF, genesis.getValue());

        BasicGBGGRawCode gbgg = new BasicGBGGRawCode(0xFFFF, 0xFF, 0xFF);
        gbgg.setAddress(0x10000);
        gbgg.setValue(0x100);
        gbgg.setCompareValue(0x100);
        assertEquals(0xFFFF, gbgg.getAddress());
        assertEquals(0xFF, gbgg.getValue());
        assertEquals(0xFF, gbgg.getCompareValue());
    }

    @Test
    public void compareValueOnlyWhenEnabled() {
        // A code built with two arguments has no compare; both reading and writing it throw
        // instead of returning or storing a default.
        assertThrows(NoCompareValueException.class, () -> new BasicNESRawCode(1, 2).getCompareValue());
        assertThrows(NoCompareValueException.class, () -> new BasicNESRawCode(1, 2).setCompareValue(3));
        assertThrows(NoCompareValueException.class, () -> new BasicGBGGRawCode(1, 2).getCompareValue());
        assertThrows(NoCompareValueException.class, () -> new BasicGBGGRawCode(1, 2).setCompareValue(3));
    }
}

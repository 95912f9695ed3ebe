/*
 * Checks the shared encoder and decoder on each console's code format. Fixed code strings must
 * encode from, and decode to, given raw address, value and compare numbers. Loops set one address
 * bit at a time, with a value bit and, where the format has one, a compare bit, and each must
 * survive an encode-then-decode round trip. Every decode goes through the AbstractGameGenieCode
 * factory for its console. A malformed string must make that factory-and-decode chain throw
 * InvalidGameGenieCodeException.
 */
package com.brireren.aizuhao.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.brireren.aizuhao.encoder.datastructures.AbstractGameGenieCode;
import com.brireren.aizuhao.encoder.datastructures.BasicGBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicGenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicNESRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicSNESRawCode;
import com.brireren.aizuhao.encoder.datastructures.GBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.GenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.NESRawCode;
import com.brireren.aizuhao.encoder.datastructures.SNESRawCode;
import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieCodeException;

import org.junit.Test;

/**
 * Encoder and decoder against published example codes of each console, and round trips over every
 * bit of address, value and compare.
 */
public class GameGenieCodecTest {

    /**
     * Both are final and nothing in the class reassigns them, so the tests only call into these
     * two objects and keep no state of their own between assertions.
     */
    private final GameGenieEncoder encoder = AbstractGameGenieEncoder.getInstance();
    private final GameGenieDecoder decoder = AbstractGameGenieDecoder.getInstance();

    /**
     * Wraps the letters in an NES code object and decodes it in one step. An invalid string
     * therefore throws from inside this helper, which is what assertInvalid relies on when it is
     * handed nes(...) as a lambda.
     */
    private NESRawCode nes(String code) {
        return decoder.decodeNes(AbstractGameGenieCode.createNesCode(code));
    }

    private GBGGRawCode gbgg(String code) {
        return decoder.decodeGbgg(AbstractGameGenieCode.createGbggCode(code));
    }

    @Test
    public void encodesAndDecodesNesCode() {
        // Super Mario Bros. infinite lives: $91D9 = $AD
        assertEquals("SXIOPO", encoder.encodeNes(new BasicNESRawCode(0x91D9, 0xAD)).getCode());
        // The encoder took the full address 0x91D9, but decoding gives back 0x91D9 - 0x8000 =
        // 0x11D9. An encode-then-decode round trip only preserves addresses below 0x8000.
        NESRawCode raw = nes("SXIOPO");
        // The decoder gives the 15-bit offset inside $8000-$FFFF.
        assertEquals(0x11D9, raw.getAddress());
        assertEquals(0xAD, raw.getValue());
    }

    @Test
    public void nesEightLetterCodesCarryCompareValue() {
        // $94A7 = $02 if it holds $03
        assertEquals("ZEXPYGLA", encoder.encodeNes(new BasicNESRawCode(0x94A7, 0x02, 0x03)).getCode());
        NESRawCode raw = nes("ZEXPYGLA");
        assertEquals(0x14A7, raw.getAddress());
        assertEquals(0x02, raw.getValue());
        assertEquals(0x03, raw.getCompareValue());
        // A six-letter code carries no compare byte, so the flag is false; for such a code
        // getCompareValue throws rather than returning a default.
        assertFalse(nes("SXIOPO").isCompareEnabled());

        // The third letter's high bit only marks the length: GOSSIP and GOISIP are one code.
        raw = nes("GOSSIP");
        assertEquals(0x51DD, raw.getAddress());
        assertEquals(0x14, raw.getValue());
        // Decode-then-encode is not the identity on letters: GOSSIP comes back as the canonical
        // spelling GOISIP, even though address and value match.
        assertEquals("GOISIP", encoder.encodeNes(raw).getCode());
    }

    @Test
    public void nesRoundTripsEveryBit() {
        // Only bits 0 to 14 are tried, because bit 15 is the 0x8000 the decoder strips, so 1 << 15
        // would not come back as written.
        for (int bit = 0; bit < 15; bit++) {
            int address = 1 << bit;
            int value = 1 << (bit % 8);
            // The value walks bits 0..7 upward while the compare walks them downward, so the two
            // never share a bit and a swap would be caught. For example, bit 3 gives value 0x08
            // and compare 0x10, and bit 11 repeats that pair.
            int compare = 0x80 >> (bit % 8);
            NESRawCode six = nes(encoder.encodeNes(new BasicNESRawCode(address, value)).getCode());
            assertEquals(address, six.getAddress());
            assertEquals(value, six.getValue());
            NESRawCode eight = nes(encoder.encodeNes(new BasicNESRawCode(address, value, compare)).getCode());
            assertEquals(address, eight.getAddress());
            assertEquals(value, eight.getValue());
            assertEquals(compare, eight.getCompareValue());
        }
    }

    @Test
    public void snesMatchesPublishedExampleAndRoundTrips() {
        // $80C7AA = $AD; values $00 and $FF are "DD" and "EE"
        assertEquals("C2AC-346F", encoder.encodeSnes(new BasicSNESRawCode(0x80C7AA, 0xAD)).getCode());
        SNESRawCode raw = decoder.decodeSnes(AbstractGameGenieCode.createSnesCode("C2AC-346F"));
        assertEquals(0x80C7AA, raw.getAddress());
        assertEquals(0xAD, raw.getValue());
        // Only the first two letters are compared, the part the test ties to the value; the rest
        // of the code depends on address 0 and is not checked here.
        assertEquals("DD", encoder.encodeSnes(new BasicSNESRawCode(0, 0x00)).getCode().substring(0, 2));
        assertEquals("EE", encoder.encodeSnes(new BasicSNESRawCode(0, 0xFF)).getCode().substring(0, 2));

        // Every one of the 24 address bits is walked; unlike the NES case, the decoder returns the
        // full address, as the 0x80C7AA check above shows.
        for (int bit = 0; bit < 24; bit++) {
            String code = encoder.encodeSnes(new BasicSNESRawCode(1 << bit, 1 << (bit % 8))).getCode();
            raw = decoder.decodeSnes(AbstractGameGenieCode.createSnesCode(code));
            // Passing the generated code as the assertion message puts the failing string in the
            // report when a bit does not survive.
            assertEquals(code, 1 << bit, raw.getAddress());
            assertEquals(code, 1 << (bit % 8), raw.getValue());
        }
    }

    @Test
    public void genesisMatchesPublishedExampleAndRoundTrips() {
        // $009C76 = $5478
        assertEquals("SCRA-BJX0", encoder.encodeGenesis(new BasicGenesisRawCode(0x009C76, 0x5478)).getCode());
        GenesisRawCode raw = decoder.decodeGenesis(AbstractGameGenieCode.createGenesisCode("SCRA-BJX0"));
        assertEquals(0x009C76, raw.getAddress());
        assertEquals(0x5478, raw.getValue());

        for (int bit = 0; bit < 24; bit++) {
            // Values are 16 bits here, so the value walks bit % 16 while the address walks all 24
            // bits; at bit 20, address 0x100000 pairs with value 0x0010.
            String code = encoder.encodeGenesis(new BasicGenesisRawCode(1 << bit, 1 << (bit % 16))).getCode();
            raw = decoder.decodeGenesis(AbstractGameGenieCode.createGenesisCode(code));
            assertEquals(code, 1 << bit, raw.getAddress());
            assertEquals(code, 1 << (bit % 16), raw.getValue());
        }
    }

    @Test
    public void gameBoyCodesWithAndWithoutCompare() {
        // $4A17 = $00 if it holds $C8
        assertEquals("00A-17B-C49", encoder.encodeGbgg(new BasicGBGGRawCode(0x4A17, 0x00, 0xC8)).getCode());
        // The same address and value give 00A-17B with or without a compare, so the first two
        // groups do not depend on it and the compare only adds the third group.
        assertEquals("00A-17B", encoder.encodeGbgg(new BasicGBGGRawCode(0x4A17, 0x00)).getCode());
        GBGGRawCode raw = gbgg("00A-17B-C49");
        assertEquals(0x4A17, raw.getAddress());
        assertEquals(0x00, raw.getValue());
        assertEquals(0xC8, raw.getCompareValue());
        assertFalse(gbgg("00A-17B").isCompareEnabled());

        // Each iteration encodes one address and value twice, without and then with a compare, so
        // a fault that appears only when the third group is present is told apart from the
        // two-group path.
        for (int bit = 0; bit < 16; bit++) {
            int value = 1 << (bit % 8);
            int compare = 0x80 >> (bit % 8);
            raw = gbgg(encoder.encodeGbgg(new BasicGBGGRawCode(1 << bit, value)).getCode());
            assertEquals(1 << bit, raw.getAddress());
            assertEquals(value, raw.getValue());
            String code = encoder.encodeGbgg(new BasicGBGGRawCode(1 << bit, value, compare)).getCode();
            raw = gbgg(code);
            assertEquals(code, 1 << bit, raw.getAddress());
            assertEquals(code, value, raw.getValue());
            assertEquals(code, compare, raw.getCompareValue());
        }
    }

    @Test
    public void wrongLengthOrForeignLetterIsInvalidCode() {
        // wrong length
        assertInvalid(() -> nes("SXIOP"));
        assertInvalid(() -> nes("ZEXPYGL"));
        assertInvalid(() -> decoder.decodeSnes(AbstractGameGenieCode.createSnesCode("C2AC346F")));
        assertInvalid(() -> decoder.decodeGenesis(AbstractGameGenieCode.createGenesisCode("SCRABJX0")));
        assertInvalid(() -> gbgg("00A17B"));
        assertInvalid(() -> gbgg("00A-17B-C4"));
        // a letter outside the console's alphabet
        assertInvalid(() -> nes("SXIOPB"));
        assertInvalid(() -> decoder.decodeSnes(AbstractGameGenieCode.createSnesCode("C2AC-346G")));
        assertInvalid(() -> decoder.decodeGenesis(AbstractGameGenieCode.createGenesisCode("SCRA-BJXO")));
        assertInvalid(() -> gbgg("00A-17G"));
    }

    /**
     * Throwing any other exception type, or none, fails the test.
     */
    private static void assertInvalid(Runnable decode) {
        assertThrows(InvalidGameGenieCodeException.class, decode::run);
    }
}

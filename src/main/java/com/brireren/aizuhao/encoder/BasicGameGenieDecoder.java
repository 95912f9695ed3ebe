/*
 * Turns Game Genie letter strings into raw address, value and optional compare codes for NES,
 * SNES, Genesis and Game Boy/Game Gear, reversing the bit layouts built by BasicGameGenieEncoder.
 * Each method checks the length, strips separators, and packs each letter's index from
 * code.indexOfLetter into one integer, 4 bits per letter or 5 for Genesis; it then gathers the
 * scattered bits into the fields. A wrong length or an unknown letter raises
 * InvalidGameGenieCodeException.
 */
package com.brireren.aizuhao.encoder;

import com.brireren.aizuhao.encoder.datastructures.BasicGBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicGenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicNESRawCode;
import com.brireren.aizuhao.encoder.datastructures.BasicSNESRawCode;
import com.brireren.aizuhao.encoder.datastructures.GBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.GameGenieCode;
import com.brireren.aizuhao.encoder.datastructures.GenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.NESRawCode;
import com.brireren.aizuhao.encoder.datastructures.SNESRawCode;
import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieCodeException;
import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieLetterException;

/**
 * This class implements the default {@link GameGenieDecoder}. It decodes
 * Game Genie codes for NES, SNES, Genesis and Game Boy/Game Gear. No error
 * checking is performed on the {@link GBGGRawCode} after it is decoded.
 */
class BasicGameGenieDecoder extends AbstractGameGenieDecoder {

	public BasicGameGenieDecoder() {
	}

	/**
	 * Singleton instance.
	 */
	public static final GameGenieDecoder INSTANCE = new BasicGameGenieDecoder();

	/**
	 * @return the singleton instance
	 */
	public static GameGenieDecoder getInstance() {
		return INSTANCE;
	}

	/**
	 * Game Genie codes for Super Nintendo are 9 characters long.
	 * 
	 * @see GameGenieDecoder#decodeSnes(GameGenieCode)
	 */
	@Override
	public SNESRawCode decodeSnes(final GameGenieCode code)
			throws InvalidGameGenieCodeException {
		final String str = code.getCode();
		final int num = str.length();
		// Only the length is tested; whatever character sits at index 4 is dropped below.
		if (num != 9) {
			throw new InvalidGameGenieCodeException();
		}

		// Drop the separator at index 4, leaving 8 letters
		final String letters = str.substring(0, 4) + str.substring(5);

		// Eight 4-bit indexes fill all 32 bits, so raw can be negative; each extraction below
		// masks after shifting, which keeps sign bits out.
		int raw = 0;
		try {
			for (int i = 0; i < letters.length(); i++) {
				raw <<= 4;
				raw |= code.indexOfLetter(letters.charAt(i));
			}
		} catch (final InvalidGameGenieLetterException e1) {
			throw new InvalidGameGenieCodeException();
		}

		// Rebuilds the 24-bit address one nibble at a time from the top, putting each 2-bit group
		// back where encodeSnes took it; e.g. the top nibble is raw bits 10..13.
		int address = 0;

		address |= (raw >> 10) & 0x3;
		address |= (raw >> 10) & 0xc;
		address <<= 4;
		address |= (raw >> 2) & 0x3;
		address |= (raw >> 2) & 0xc;
		address <<= 4;
		address |= (raw >> 20) & 0xf;
		address <<= 4;
		address |= (raw << 2) & 0xc;
		address |= (raw >> 14) & 0x3;
		address <<= 4;
		address |= (raw >> 16) & 0xf;
		address <<= 4;
		address |= (raw >> 6) & 0x3;
		address |= (raw >> 6) & 0xc;

		final int value = (raw >> 24) & 0xff;

		return new BasicSNESRawCode(address, value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieDecoder#decodeNes(GameGenieCode)
	 */
	@Override
	public NESRawCode decodeNes(final GameGenieCode code)
			throws InvalidGameGenieCodeException {
		String letters = code.getCode();
		final int numLetters = letters.length();
		if (numLetters != 6 && numLetters != 8) {
			throw new InvalidGameGenieCodeException();
		}

		int lettersNum = 0;
		try {
			for (int i = 0; i < letters.length(); i++) {
				lettersNum <<= 4;
				lettersNum |= code.indexOfLetter(letters.charAt(i));
			}
		} catch (final InvalidGameGenieLetterException e1) {
			throw new InvalidGameGenieCodeException();
		}

		// Align 6-letter codes with the 8-letter layout
		lettersNum <<= numLetters == 6 ? 8 : 0;

		// Builds the 15-bit address; e.g. its top three bits are the low bits of the fourth
		// letter, bits 16..18 once aligned.
		int address = 0;
		address |= (lettersNum & 0x70000) >> 16;
		address <<= 4;
		address |= (lettersNum & 0x8000) >> 12;
		address |= (lettersNum & 0x700) >> 8;
		address <<= 4;
		address |= (lettersNum & 0x8000000) >> 24;
		address |= (lettersNum & 0x700000) >> 20;
		address <<= 4;
		address |= (lettersNum & 0x80000) >> 16;
		address |= (lettersNum & 0x7000) >> 12;

		// Value bit 7 is the first letter's top bit and bits 4..6 are the second letter's low
		// bits; bits 0..2 are the first letter's low bits.
		int value = 0;
		value |= (lettersNum >> 28) & 0x8;
		value |= (lettersNum >> 24) & 0x7;
		value <<= 4;
		value |= (lettersNum >> 28) & 0x7;
		// Value bit 3 is the top bit of the last letter: the sixth (0x800 after alignment) or the
		// eighth.
		value |= numLetters == 6 ? (lettersNum & 0x800) >> 8 : lettersNum & 0x8;

		// Compare byte, only present in 8-letter codes
		int compare = 0;
		// Compare bits 7 and 4..6 come from the seventh letter's top bit and the eighth letter's
		// low bits; bit 3 comes from the sixth letter's top bit and bits 0..2 from the seventh
		// letter's low bits.
		if (numLetters == 8) {
			// Compare byte high nibble
			compare |= ((lettersNum & 0x80) >> 4) | (lettersNum & 0x7);
			compare <<= 4;
			// Compare byte low nibble
			compare |= ((lettersNum & 0x800) >> 8) | (lettersNum & 0x70) >> 4;
		}

		return numLetters == 6 ? new BasicNESRawCode(address, value)
				: new BasicNESRawCode(address, value, compare);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieDecoder#decodeGenesis(GameGenieCode)
	 */
	@Override
	public GenesisRawCode decodeGenesis(final GameGenieCode code)
			throws InvalidGameGenieCodeException {
		String letters = code.getCode();
		final int numLetters = letters.length();
		// Can only be 9 letters
		if (numLetters != 9) {
			throw new InvalidGameGenieCodeException();
		}

		letters = letters.substring(0, 4) + letters.substring(5);

		// Eight 5-bit letters make 40 bits, too many for an int.
		long lettersNum = 0;
		try {
			for (int i = 0; i < letters.length(); i++) {
				lettersNum <<= 5;
				lettersNum |= code.indexOfLetter(letters.charAt(i));
			}
		} catch (final InvalidGameGenieLetterException e1) {
			throw new InvalidGameGenieCodeException();
		}

		// The address's top byte is bits 16..23, its middle byte bits 24..31 and its low byte bits
		// 0..7.
		int address = 0;
		address |= (lettersNum >> 16) & 0xff;
		address <<= 8;
		address |= (lettersNum >> 24) & 0xff;
		address <<= 8;
		address |= (lettersNum & 0xff);

		// Builds the 16-bit value: bit 15 of lettersNum becomes value bit 12, bit 11 becomes bit
		// 8, and the low byte is bits 32..39.
		int value = 0;
		value |= ((lettersNum >> 7) & 0xe) | ((lettersNum >> 15) & 0x1);
		value <<= 4;
		value |= ((lettersNum >> 11) & 0x1) | ((lettersNum >> 11) & 0xe);
		value <<= 8;
		value |= (lettersNum >> 32);

		return new BasicGenesisRawCode(address, value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieDecoder#decodeGbgg(GameGenieCode)
	 */
	@Override
	public GBGGRawCode decodeGbgg(final GameGenieCode code)
			throws InvalidGameGenieCodeException {
		String letters = code.getCode();
		final int numLetters = letters.length();
		// May only be 7 or 11 characters, separators included
		if (numLetters != 7 && numLetters != 11) {
			throw new InvalidGameGenieCodeException();
		}

		// Removing index 7 first leaves the index-3 separator where the next step expects it,
		// giving 6 or 9 letters.
		if (numLetters == 11) {
			letters = letters.substring(0, 7) + letters.substring(8);
		}

		letters = letters.substring(0, 3) + letters.substring(4);

		long lettersNum = 0;
		try {
			for (int i = 0; i < letters.length(); i++) {
				lettersNum <<= 4;
				lettersNum |= code.indexOfLetter(letters.charAt(i));
			}
		} catch (final InvalidGameGenieLetterException e1) {
			throw new InvalidGameGenieCodeException();
		}

		// Shifting six-letter codes up 12 bits gives both lengths one layout: value in bits
		// 28..35, the address's low 12 bits in 16..27, and its inverted top nibble in 12..15.
		lettersNum <<= numLetters == 7 ? 12 : 0;

		final int value = (int) (lettersNum >> 28);
		int address = (int) (lettersNum >> 12);
		address &= 0xf;
		// The stored top nibble is inverted, e.g. 0xE yields 0x1.
		address = (~address) & 0xf;
		address <<= 12;
		address |= (lettersNum >> 16) & 0xfff;

		// Reads only the seventh and ninth letters; the eighth is not read.
		final int compare = (int) (lettersNum >> 4) & 0xf0
				| (int) (lettersNum) & 0xf;

		// Rotates compare right by two bits and XORs it with 0xba, undoing encodeGbgg: e.g. 0x01
		// becomes 0x40, then 0xfa.
		return numLetters == 7 ? new BasicGBGGRawCode(address, value)
				: new BasicGBGGRawCode(address, value, 0xba ^ ((compare << 6)
						& 0xfc | compare >> 2));
	}

	@Override
	public String toString() {
		return "BasicGameGenieDecoder";
	}
}

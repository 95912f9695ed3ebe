/*
 * Turns raw address, value and optional compare codes into Game Genie letter strings for NES,
 * SNES, Genesis and Game Boy/Game Gear, the inverse of BasicGameGenieDecoder's layouts. Each
 * method scatters the raw bits into one packed integer a letter-sized chunk at a time. It then
 * reads the chunks from the lowest up, prepends the matching letter from the AbstractGameGenieCode
 * tables, inserts any dashes, and wraps the string with the matching create method.
 */
package com.brireren.aizuhao.encoder;

import com.brireren.aizuhao.encoder.datastructures.AbstractGameGenieCode;
import com.brireren.aizuhao.encoder.datastructures.GBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.GameGenieCode;
import com.brireren.aizuhao.encoder.datastructures.GenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.NESRawCode;
import com.brireren.aizuhao.encoder.datastructures.SNESRawCode;

/**
 * This class implements the default {@link GameGenieEncoder}. It encodes
 * Game Genie codes for NES, SNES, Genesis and Game Boy/Game Gear. No error
 * checking is performed on the passed raw code or at the end of encoding.
 */
class BasicGameGenieEncoder extends AbstractGameGenieEncoder {

	public BasicGameGenieEncoder() {
	}

	/**
	 * Singleton Instance.
	 */
	public final static GameGenieEncoder INSTANCE = new BasicGameGenieEncoder();

	/**
	 * @return the singleton instance.
	 */
	public static GameGenieEncoder getInstance() {
		return INSTANCE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieEncoder#encodeNes(NESRawCode)
	 */
	@Override
	public GameGenieCode encodeNes(final NESRawCode code) {

		final int value = code.getValue();
		final int address = code.getAddress();
		// Each step fills one letter's nibble and shifts; the third letter's top bit is 0x8
		// exactly when a compare byte follows.
		int piece1 = 0;
		piece1 |= ((value & 0x80) >> 4) | (value & 0x7);
		piece1 <<= 4;
		piece1 |= ((address & 0x80) >> 4) | ((value & 0x70) >> 4);
		piece1 <<= 4;
		piece1 |= ((address & 0x70) >> 4) | (code.isCompareEnabled() ? 0x8 : 0);
		piece1 <<= 4;
		piece1 |= (address & 0x8) | ((address & 0x7000) >> 12);
		piece1 <<= 4;
		piece1 |= ((address & 0x800) >> 8) | (address & 0x7);
		piece1 <<= 4;

		// With compare, the sixth letter takes compare bit 3 and two more letters follow; without
		// it, the sixth letter ends the code with value bit 3.
		if (code.isCompareEnabled()) {
			final int piece2 = code.getCompareValue();
			piece1 |= ((address & 0x700) >> 8) | (piece2 & 0x8);
			piece1 <<= 4;
			piece1 |= ((piece2 & 0x80) >> 4) | (piece2 & 0x7);
			piece1 <<= 4;
			piece1 |= (value & 0x8) | ((piece2 & 0x70) >> 4);
		} else {
			piece1 |= (value & 0x8) | ((address & 0x700) >> 8);
		}

		String strRep = "";

		// Reads nibbles from the lowest up and prepends each letter, so the first nibble built
		// comes first; NES codes get no dash.
		for (int i = 0; i < (code.isCompareEnabled() ? 8 : 6); i++) {
			final int mask = piece1 >> (i * 4);
			strRep = AbstractGameGenieCode.nesLetters[mask & 0xf] + strRep;
		}
		return AbstractGameGenieCode.createNesCode(strRep);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieEncoder#encodeSnes(SNESRawCode)
	 */
	@Override
	public GameGenieCode encodeSnes(final SNESRawCode code) {
		final int value = code.getValue();
		final int address = code.getAddress();
		// The value byte becomes the first two letters; the address is spread over six letters in
		// 2- and 4-bit groups, e.g. the sixth letter holds address bits 20..21 above bits 2..3.
		int piece1 = value;
		piece1 = (piece1 << 4) | ((address & 0xf000) >> 12);
		piece1 = (piece1 << 4) | ((address & 0x00f0) >> 4);
		piece1 = (piece1 << 4) | ((address & 0x0300) >> 6) | (address >> 22);
		piece1 = (piece1 << 4) | ((address & 0x00300000) >> 18)
				| ((address & 0x000c) >> 2);
		piece1 = (piece1 << 4) | ((address & 0x0003) << 2)
				| ((address & 0x000c0000) >> 18);
		piece1 <<= 4;
		piece1 |= ((address & 0x0c00) >> 10) | ((address & 0x00030000) >> 14);

		String letters = "";

		// A dash prepended at i == 4 yields four letters, a dash, then four letters: the 9
		// characters decodeSnes expects.
		for (int i = 0; i < 8; i++) {
			if (i == 4) {
				letters = "-" + letters;
			}
			final int mask = piece1 >> (i * 4);
			letters = AbstractGameGenieCode.snesLetters[mask & 0xf] + letters;
		}

		return AbstractGameGenieCode.createSnesCode(letters);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieEncoder#encodeGenesis(GenesisRawCode)
	 */
	@Override
	public GameGenieCode encodeGenesis(final GenesisRawCode code) {
		final int value = code.getValue();
		final int address = code.getAddress();
		// Ten nibbles make 40 bits in a long; value bits 12 and 8 go in the top bits of the
		// nibbles holding value bits 9..11 and 13..15.
		long piece1 = (value & 0xf0) >> 4;
		piece1 = (piece1 << 4) | value & 0xf;
		piece1 = (piece1 << 4) | (address & 0xf000) >> 12;
		piece1 = (piece1 << 4) | (address & 0xf00) >> 8;
		piece1 = (piece1 << 4) | (address & 0xf00000) >> 20;
		piece1 = (piece1 << 4) | (address & 0xf0000) >> 16;
		piece1 = (piece1 << 4) | (value & 0xe00) >> 9 | (value & 0x1000) >> 9;
		piece1 = (piece1 << 4) | (value & 0xe000) >> 13 | (value & 0x100) >> 5;

		piece1 = (piece1 << 4) | ((address & 0xf0) >> 4);
		piece1 = (piece1 << 4) | (address & 0xf);

		String strRep = "";

		// Reads the bits back 5 at a time, so letters do not line up with the nibbles above; the
		// dash gives the 9-character form decodeGenesis expects.
		for (int i = 0; i < 8; i++) {
			if (i == 4) {
				strRep = "-" + strRep;
			}
			final long mask = piece1 >> (i * 5);
			strRep = AbstractGameGenieCode.genesisLetters[(int) (mask & 0x1f)] + strRep;
		}
		return AbstractGameGenieCode.createGenesisCode(strRep);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see GameGenieEncoder#encodeGbgg(GBGGRawCode)
	 */
	@Override
	public GameGenieCode encodeGbgg(final GBGGRawCode code) {
		// E.g. address 0x1234 with value 0x56: the value shifted up 16, the low 12 address bits
		// moved up a nibble, and the inverted top nibble last give 0x56234E.
		long piece1 = code.getValue();
		final int address = code.getAddress();
		piece1 = (piece1 << 16)
				| ((~((address & 0xf000) >> 12)) & 0xf)
				| ((address & 0xfff) << 4);

		if (code.isCompareEnabled()) {
			// XOR with 0xba, then a left rotation by two within the byte; d1 may have bits above
			// bit 7, but the masks read only bits 0..7.
			final int compare = code.getCompareValue() ^ 0xba;

			final int d1 = ((compare << 2) | (compare >> 6));
			final int d2 = (d1 & 0xf0) >> 4;
			piece1 = (piece1 << 4) | d2;
			piece1 = (piece1 << 4) | (d2 ^ 0x8); // same nibble with its MSB flipped
			piece1 = (piece1 << 4) | (d1 & 0xf);
		}

		String strRep = "";

		// Dashes before the fourth and seventh lowest letters give the 11- or 7-character forms
		// that decodeGbgg accepts.
		for (int i = 0; i < (code.isCompareEnabled() ? 9 : 6); i++) {
			if (i == 3 || i == 6) {
				strRep = "-" + strRep;
			}
			final long mask = piece1 >> (i * 4);
			strRep = AbstractGameGenieCode.gbggLetters[(int) (mask & 0xf)] + strRep;
		}
		return AbstractGameGenieCode.createGbggCode(strRep);
	}

	@Override
	public String toString() {
		return "BasicGameGenieEncoder";
	}
}

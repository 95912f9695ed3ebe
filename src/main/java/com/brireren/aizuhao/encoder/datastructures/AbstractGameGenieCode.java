/*
 * Shared base for Game Genie codes. It holds the code string and maps a code character to its
 * value by the character's index in the alphabet that the subclass returns from getLetters().
 * Static factories build the NES, SNES, Genesis and GB/GG subclasses from a string. Each table's
 * length is the number of distinct values a character can take on that platform.
 */
package com.brireren.aizuhao.encoder.datastructures;

import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieLetterException;

/**
 * 游戏使棍码的通用实现，以及各平台的字符表
 * */
public abstract class AbstractGameGenieCode implements GameGenieCode {
	/**
	 * NES字符表，下标即字符的值
	 * */
	public static final char[] NES_LETTERS = "APZLGITYEOXUKSVN".toCharArray();
	/**
	 * SNES字符表，下标即字符的值
	 * */
	public static final char[] SNES_LETTERS = "DF4709156BC8A23E".toCharArray();
	/**
	 * GENESIS字符表，下标即字符的值
	 * */
	public static final char[] GENESIS_LETTERS = "ABCDEFGHJKLMNPRSTVWXYZ0123456789".toCharArray();
	/**
	 * 真·GB/GB字符表，下标即字符的值
	 * */
	public static final char[] GBGG_LETTERS = "0123456789ABCDEF".toCharArray();

	/**
	 * These alias the tables above and share the same arrays, so a change to an element through
	 * either name is seen through both.
	 */
	public static final char[] nesLetters = NES_LETTERS;
	public static final char[] snesLetters = SNES_LETTERS;
	public static final char[] genesisLetters = GENESIS_LETTERS;
	public static final char[] gbggLetters = GBGG_LETTERS;

	/**
	 * 使棍字串
	 * */
	public String code;

	@Override
	public void setCode(String code) {
		// The string is stored as given; an invalid character only surfaces when indexOfLetter is
		// called on it.
		this.code = code;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public int indexOfLetter(char c) throws InvalidGameGenieLetterException {
		// A linear scan returns the first index holding c. Comparison is exact, so in NES_LETTERS
		// 'Z' gives 2 while 'z' is not found.
		char letters[] = getLetters();
		for (int i = 0; i < letters.length; i++)
			if (letters[i] == c) return i;
		// Reached only when no element of the subclass's table matches c.
		throw new InvalidGameGenieLetterException();
	}

	public static GameGenieCode createNesCode(String s) {
		return new NESGameGenieCode(s);
	}

	public static GameGenieCode createSnesCode(String s) {
		return new SNESGameGenieCode(s);
	}

	public static GameGenieCode createGenesisCode(String s) {
		return new GenesisGameGenieCode(s);
	}

	public static GameGenieCode createGbggCode(String s) {
		return new GBGGGameGenieCode(s);
	}
}

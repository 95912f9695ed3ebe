package com.brireren.aizuhao.encoder.datastructures;

import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieLetterException;

/**
 * 游戏使棍码
 * */
public interface GameGenieCode {
	/**
	 * 获取当前游戏使棍代码的存在字符表
	 * */
	public char[] getLetters();
	
	/**
	 * 设置代码
	 * */
	public void setCode(String code);
	
	/**
	 * 给定一个字符，求得游戏使棍字串中该字符的值，给定字符不存在时抛出非游戏使棍字符异常
	 * */
	public int indexOfLetter(char c) throws InvalidGameGenieLetterException;
	
	/**
	 * 获取使棍字串。
	 * */
	public String getCode();
}

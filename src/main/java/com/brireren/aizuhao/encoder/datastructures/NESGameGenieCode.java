/*
 * Wraps a code string that uses the NES letter set; the static check accepts six or eight
 * characters, no dash, each in that set after upper-casing.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * NES使棍码
 * */
class NESGameGenieCode extends AbstractGameGenieCode {

	/**
	 * 构造函数
	 * */
	public NESGameGenieCode(String s){
		setCode(s);
	}

	/**
	 * 判断一个给定字串是否为NES彩金手指码
	 * */
	public static boolean isValidCode(String s){
		s=s.toUpperCase();
		int len=s.length();
		if(len!=6 && len!=8) return false;
		char letters[]=AbstractGameGenieCode.NES_LETTERS;
		for(int i=0;i<len;i++){
			boolean found=false;
			for(int i2=0;i2<letters.length;i2++)
				if(s.charAt(i)==letters[i2]){
					// Jumping i2 to the array length ends the search once the character is found.
					i2=letters.length;
					found=true;
				}
			if(!found) return false;
		}
		return true;
	}
	
	@Override
	public char[] getLetters() {
		return AbstractGameGenieCode.NES_LETTERS;
	}

	@Override
	public String toString() {
		return "NESGameGenieCode["+getCode()+"]";
	}
}

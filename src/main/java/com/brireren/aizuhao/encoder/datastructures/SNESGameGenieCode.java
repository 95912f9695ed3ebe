/*
 * Wraps a code string that uses the SNES letter set; the static check wants nine characters with a
 * dash at index 4, then tests the other eight against that set after upper-casing.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * SNES(超任)游戏使棍
 * */
class SNESGameGenieCode extends AbstractGameGenieCode {

	/**
	 * 构造函数
	 * */
	public SNESGameGenieCode(String s){
		setCode(s);
	}

	/**
	 * 判断一个给定字串是否为SNES彩金手指码
	 * */
	public static boolean isValidCode(String s){
		s=s.toUpperCase();
		int len=s.length();
		if(len!=9) return false;
		if(s.charAt(4)!='-') return false;
		// Dropping the dash leaves eight characters, so len is decremented to match.
		s=s.substring(0,4)+s.substring(5);
		len--;
		char letters[]=AbstractGameGenieCode.SNES_LETTERS;
		for(int i=0;i<len;i++){
			boolean found=false;
			for(int i2=0;i2<letters.length;i2++)
				if(s.charAt(i)==letters[i2]){
					i2=letters.length;
					found=true;
				}
			if(!found) return false;
		}
		return true;
	}
	
	@Override
	public char[] getLetters() {
		return AbstractGameGenieCode.SNES_LETTERS;
	}

	@Override
	public String toString() {
		return "SNESGameGenieCode["+getCode()+"]";
	}
}

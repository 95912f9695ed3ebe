/*
 * Wraps a code string that uses the Genesis letter set; the static check accepts exactly nine
 * characters in the shape XXXX-XXXX, ignoring case, with each of the eight others taken from that
 * set.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * GENESIS使棍码
 * */
public class GenesisGameGenieCode extends AbstractGameGenieCode {

	/**
	 * 构造函数
	 * */
	public GenesisGameGenieCode(String s){
		setCode(s);
	}
	
	/**
	 * 判断一个给定字串是否为GENESIS彩金手指码
	 * */
	public static boolean isValidCode(String s){
		s=s.toUpperCase();
		int len=s.length();
		if(len!=9) return false;
		if(s.charAt(4)!='-') return false;
		s=s.substring(0,4)+s.substring(5);
		len--;
		char letters[]=AbstractGameGenieCode.GENESIS_LETTERS;
		for(int i=0;i<len;i++){
			boolean found=false;
			for(int i2=0;i2<letters.length;i2++)
				if(s.charAt(i)==letters[i2]){
					// Setting i2 past the end stops the inner scan at the first match.
					i2=letters.length;
					found=true;
				}
			if(!found) return false;
		}
		return true;
	}
	
	@Override
	public char[] getLetters() {
		return AbstractGameGenieCode.GENESIS_LETTERS;
	}

	@Override
	public String toString() {
		return "GenesisGameGenieCode["+getCode()+"]";
	}
}

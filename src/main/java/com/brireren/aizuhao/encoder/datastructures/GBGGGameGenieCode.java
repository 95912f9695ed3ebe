/*
 * Wraps a code string that uses the GBGG letter set; the static check accepts, ignoring case, the
 * shapes XXX-XXX or XXX-XXX-XXX, each non-dash character taken from that set.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * 真·GB/GB彩金手指码
 * */
public class GBGGGameGenieCode extends AbstractGameGenieCode{

	/**
	 * 构造函数
	 * */
	public GBGGGameGenieCode(String s) {
		setCode(s);
	}

	/**
	 * 判断一个给定字串是否为真·GB/GB彩金手指码
	 * */
	public static boolean isValidCode(String s){
		s=s.toUpperCase();
		int len=s.length();
		if(len!=7 && len!=11) return false;
		if(len==11) {
			if(s.charAt(7)!='-') return false;
			// Removing the second dash first keeps index 3 pointing at the first dash.
			s=s.substring(0,7)+s.substring(8);
			len--;
		}
		if(s.charAt(3)!='-') return false;
		s=s.substring(0,3)+s.substring(4);
		len--;
		char letters[]=AbstractGameGenieCode.GBGG_LETTERS;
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
		return AbstractGameGenieCode.GBGG_LETTERS;
	}

	@Override
	public String toString() {
		return "GBGGGameGenieCode["+getCode()+"]";
	}
}

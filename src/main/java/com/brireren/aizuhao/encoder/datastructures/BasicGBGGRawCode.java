/*
 * GBGG raw code with an 8-bit value, a 16-bit address and, only when built with the three-argument
 * constructor, an 8-bit compare value; the setters silently ignore out-of-range input rather than
 * throwing.
 */
package com.brireren.aizuhao.encoder.datastructures;

import com.brireren.aizuhao.encoder.exceptions.NoCompareValueException;

/**
 * 基本的gbgg热码实现
 * */
public class BasicGBGGRawCode extends AbstractRawCode implements GBGGRawCode {
	/**
	 * 比较值
	 * */
	public int compareValue;
	
	/**
	 * 是否使用了比较值
	 * */
	public boolean compareEnabled=false;
	
	/**
	 * 无比较值的构造函数
	 * */
	public BasicGBGGRawCode(int addr,int val){
		setAddress(addr);
		setValue(val);
	}
	
	/**
	 * 有比较值的构造函数
	 * */
	public BasicGBGGRawCode(int addr,int val,int cmpval){
		this(addr,val);
		// The flag must be set before setCompareValue, which throws NoCompareValueException while
		// it is false.
		compareEnabled=true;
		setCompareValue(cmpval);
	}
	
	@Override
	public void setCompareValue(int val) throws NoCompareValueException {
		if(!isCompareEnabled()) throw new NoCompareValueException();
		// A value above 0xFF is dropped, so compareValue keeps its earlier value, 0 if never set.
		if((val&0xFFFFFF00)==0x00000000)
			compareValue=val;
	}

	@Override
	public int getCompareValue() throws NoCompareValueException {
		if(!isCompareEnabled()) throw new NoCompareValueException();
		return compareValue;
	}
	
	@Override
	public boolean isCompareEnabled() {
		return compareEnabled;
	}
	
	@Override
	public void setValue(int val) {
		if((val&0xFFFFFF00)==0x00000000)
			super.setValue(val);
	}
	
	@Override
	public void setAddress(int addr) {
		if((addr&0xFFFF0000)==0x00000000)
			super.setAddress(addr);
	}
	
	@Override
	public String toString() {
		String s="GBGGRawCode[";
		s+=toPaddedHex(getValue(),2)+":";
		s+=toPaddedHex(getAddress(),4);
		// Example: value 0x3A, address 0x1234, compare 0x05 gives "GBGGRawCode[3A:1234?05]".
		if(isCompareEnabled())
			s+="?"+toPaddedHex(getCompareValue(),2);
		s+="]";
		return s;
	}
}

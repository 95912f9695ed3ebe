/*
 * NES raw code holding an 8-bit value, a 16-bit address and, only through the three-argument
 * constructor, an 8-bit compare value; out-of-range input to any setter is dropped without an
 * error.
 */
package com.brireren.aizuhao.encoder.datastructures;

import com.brireren.aizuhao.encoder.exceptions.NoCompareValueException;

public class BasicNESRawCode extends AbstractRawCode implements NESRawCode {
	/**
	 * 比较值
	 * */
	public int compareValue;

	/**
	 * 是否采用了比较值
	 * */
	public boolean compareEnabled=false;
	
	/**
	 * 构造函数
	 * */
	public BasicNESRawCode(int address, int value) {
		setAddress(address);
		setValue(value);
	}
	
	/**
	 * 构造函数
	 * */
	public BasicNESRawCode(int address,int value,int compareValue){
		this(address,value);
		// Enabling comes first because setCompareValue throws NoCompareValueException when the
		// flag is still false.
		compareEnabled=true;
		setCompareValue(compareValue);
	}
	
	@Override
	public void setCompareValue(int val) throws NoCompareValueException {
		if(!isCompareEnabled()) throw new NoCompareValueException();
		// Anything wider than one byte is ignored, leaving compareValue unchanged, 0 by default.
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
		String s="NESRawCode[";
		s+=toPaddedHex(getValue(),2)+":";
		s+=toPaddedHex(getAddress(),4);
		// Example: value 0xA9, address 0x8000, compare 0x10 prints "NESRawCode[A9:8000?10]".
		if(isCompareEnabled())
			s+="?"+toPaddedHex(getCompareValue(),2);
		s+="]";
		return s;
	}
}

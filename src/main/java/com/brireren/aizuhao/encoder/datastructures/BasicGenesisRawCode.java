/*
 * Genesis raw code with a 16-bit value, a 24-bit address and no compare value; the setters
 * silently ignore input outside those ranges.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * 基本的GENESIS热码实现
 * */
public class BasicGenesisRawCode extends AbstractRawCode implements GenesisRawCode {

	/**
	 * 构造函数
	 * */
	public BasicGenesisRawCode(int addr,int val){
		setAddress(addr);
		setValue(val);
	}

	@Override
	public void setValue(int val) {
		if((val&0xFFFF0000)==0x00000000) super.setValue(val);
	}

	@Override
	public void setAddress(int addr) {
		if((addr&0xFF000000)==0x00000000) super.setAddress(addr);
	}
	
	@Override
	public String toString() {
		String s="GenesisRawCode[";
		// Value 0x1234 at 0x0ABCDE prints "GenesisRawCode[1234:0ABCDE]".
		s+=toPaddedHex(getValue(),4)+":";
		s+=toPaddedHex(getAddress(),6)+"]";
		return s;
	}
}

/*
 * SNES raw code with an 8-bit value, a 24-bit address and no compare value; the setters drop
 * out-of-range input, leaving the field as it was.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * 基本的超任热码实现
 * */
public class BasicSNESRawCode extends AbstractRawCode implements SNESRawCode {

	/**
	 * 构造函数
	 * */
	public BasicSNESRawCode(int addr,int val){
		setAddress(addr);
		setValue(val);
	}

	@Override
	public void setValue(int val) {
		if((val&0xFFFFFF00)==0x00000000) super.setValue(val);
	}

	@Override
	public void setAddress(int addr) {
		if((addr&0xFF000000)==0x00000000) super.setAddress(addr);
	}
	
	@Override
	public String toString() {
		String s="SNESRawCode[";
		// Value 0x7F at 0x7E0010 prints "SNESRawCode[7F:7E0010]".
		s+=toPaddedHex(getValue(),2)+":";
		s+=toPaddedHex(getAddress(),6)+"]";
		return s;
	}
}

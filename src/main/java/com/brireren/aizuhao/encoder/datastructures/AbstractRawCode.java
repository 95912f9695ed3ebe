/*
 * Keeps the address and value shared by raw codes; subclasses override the setters to filter
 * ranges and use toPaddedHex in toString.
 */
package com.brireren.aizuhao.encoder.datastructures;

/**
 * 通用实现
 * */
public abstract class AbstractRawCode implements RawCode {
	/**
	 * 代码的地址
	 * */
	public int address;
	/**
	 * 代码的值
	 * */
	public int value;
	
	@Override
	public void setValue(int val) {
		value=val;
	}

	@Override
	public void setAddress(int addr) {
		address=addr;
	}
	
	@Override
	public int getAddress() {
		return address;
	}

	/**
	 * 给定一个整数，给定一个字符数，然后生成一个补全指定位数字符数的HEX字符串
	 * */
	public String toPaddedHex(int num,int length){
		String hex=Integer.toHexString(num).toUpperCase();
		while(hex.length()<length) hex="0"+hex;
		return hex;
	}
	
	@Override
	public int getValue() {
		return value;
	}
}

package com.brireren.aizuhao.encoder.datastructures;

/**
 * 热码通用表示是一个值和一个地址，NES热码还有一个COMPARE值
 * */
public interface RawCode {
	/**
	 * 设置代码的值
	 * */
	public void setValue(int val);
	
	/**
	 * 设置代码的地址
	 * */
	public void setAddress(int addr);
	
	/**
	 * 获得代码的值
	 * */
	public int getValue();
	
	/**
	 * 获得代码的地址
	 * */
	public int getAddress();
}

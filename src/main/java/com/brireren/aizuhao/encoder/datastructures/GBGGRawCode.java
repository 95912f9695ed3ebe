package com.brireren.aizuhao.encoder.datastructures;

import com.brireren.aizuhao.encoder.exceptions.NoCompareValueException;

/**
 * 给其他游戏使用的热码通用表示是一个值，一个地址，真·GB/GB热码还有一个COMPARE值
 * */
public interface GBGGRawCode extends RawCode {
	
	/**
	 * 设置比较值
	 * 
	 * @throws 无比较值异常
	 * */
	public void setCompareValue(int val) throws NoCompareValueException;

	/**
	 * 获取比较值
	 * 
	 * @throws 无比较值异常
	 * */
	public int getCompareValue() throws NoCompareValueException;
	
	/**
	 * 判断是否采用了比较值
	 * */
	public boolean isCompareEnabled();
}

/*
 * Unchecked, so it can be thrown from getters and setters without declaration; toString yields a
 * fixed label.
 */
package com.brireren.aizuhao.encoder.exceptions;

/**
 * 该游戏热码没有比较值异常
 * */
public class NoCompareValueException extends RuntimeException{
	@Override
	public String toString() {
		return "NoCompareValueException";
	}
}

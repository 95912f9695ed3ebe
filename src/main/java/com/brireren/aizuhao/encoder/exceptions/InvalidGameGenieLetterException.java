/*
 * Unchecked exception whose toString gives a fixed label instead of class name and message.
 */
package com.brireren.aizuhao.encoder.exceptions;

public class InvalidGameGenieLetterException extends RuntimeException {
	@Override
	public String toString() {
		return "InvalidGameGenieLetter";
	}
}

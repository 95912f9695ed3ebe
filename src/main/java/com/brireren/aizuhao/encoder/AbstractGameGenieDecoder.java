package com.brireren.aizuhao.encoder;

/**
 * Base class for {@link GameGenieDecoder} implementations.
 */
public abstract class AbstractGameGenieDecoder implements GameGenieDecoder {

	/**
	 * @return the default decoder instance
	 */
	public static GameGenieDecoder getInstance() {
		// This static method hides rather than overrides. It returns the shared
		// BasicGameGenieDecoder.
		return BasicGameGenieDecoder.getInstance();
	}
}

package com.brireren.aizuhao.encoder;

/**
 * Base class for {@link GameGenieEncoder} implementations.
 */
public abstract class AbstractGameGenieEncoder implements GameGenieEncoder {

	/**
	 * @return the default encoder instance
	 */
	public static GameGenieEncoder getInstance() {
		// This static method hides rather than overrides. It returns the shared
		// BasicGameGenieEncoder.
		return BasicGameGenieEncoder.getInstance();
	}
}

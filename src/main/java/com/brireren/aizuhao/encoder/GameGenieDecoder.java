package com.brireren.aizuhao.encoder;

import com.brireren.aizuhao.encoder.datastructures.GBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.GameGenieCode;
import com.brireren.aizuhao.encoder.datastructures.GenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.NESRawCode;
import com.brireren.aizuhao.encoder.datastructures.SNESRawCode;
import com.brireren.aizuhao.encoder.exceptions.InvalidGameGenieCodeException;

/**
 * This is the main interface for all Game Genie decoding.
 */
public interface GameGenieDecoder {
	/**
	 * @see GameGenieEncoder#encodeSnes(SNESRawCode)
	 * @param gg
	 *            The code to be decoded.
	 * @return The decoded value, should one exist.
	 * @throws InvalidGameGenieCodeException
	 *             If the value cannot be decoded due to a problem with the code
	 *             provided.
	 */
	SNESRawCode decodeSnes(GameGenieCode gg)
			throws InvalidGameGenieCodeException;

	/**
	 * @see GameGenieEncoder#encodeNes(NESRawCode)
	 * @param gg
	 *            The code to be decoded.
	 * @return The decoded value, should one exist.
	 * @throws InvalidGameGenieCodeException
	 *             If the value cannot be decoded due to a problem with the code
	 *             provided.
	 */
	NESRawCode decodeNes(GameGenieCode gg)
			throws InvalidGameGenieCodeException;

	/**
	 * @see GameGenieEncoder#encodeGenesis(GenesisRawCode)
	 * @param gg
	 *            The code to be decoded.
	 * @return The decoded value, should one exist.
	 * @throws InvalidGameGenieCodeException
	 *             If the value cannot be decoded due to a problem with the code
	 *             provided.
	 */
	GenesisRawCode decodeGenesis(GameGenieCode gg)
			throws InvalidGameGenieCodeException;

	/**
	 * @see GameGenieEncoder#encodeGbgg(GBGGRawCode)
	 * @param gg
	 *            The code to be decoded.
	 * @return The decoded value, should one exist.
	 * @throws InvalidGameGenieCodeException
	 *             If the value cannot be decoded due to a problem with the code
	 *             provided.
	 */
	GBGGRawCode decodeGbgg(GameGenieCode gg)
			throws InvalidGameGenieCodeException;
}

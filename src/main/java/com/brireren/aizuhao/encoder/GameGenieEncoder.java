package com.brireren.aizuhao.encoder;

import com.brireren.aizuhao.encoder.datastructures.GBGGRawCode;
import com.brireren.aizuhao.encoder.datastructures.GameGenieCode;
import com.brireren.aizuhao.encoder.datastructures.GenesisRawCode;
import com.brireren.aizuhao.encoder.datastructures.NESRawCode;
import com.brireren.aizuhao.encoder.datastructures.SNESRawCode;

/**
 * This is the main interface for all Game Genie encoding.
 */
public interface GameGenieEncoder {
	/**
	 * @param code
	 *            The code to encode
	 * @return The {@link GameGenieCode} encoded from the raw code.
	 */
	GameGenieCode encodeNes(NESRawCode code);

	/**
	 * @see GameGenieEncoder#encodeNes(NESRawCode)
	 * @param code
	 *            The code to be encoded.
	 * @return The {@link GameGenieCode} that was encoded.
	 */
	GameGenieCode encodeSnes(SNESRawCode code);

	/**
	 * @see GameGenieEncoder#encodeNes(NESRawCode)
	 * @param code
	 *            The code to be encoded.
	 * @return The {@link GameGenieCode} that was encoded.
	 */
	GameGenieCode encodeGenesis(GenesisRawCode code);

	/**
	 * @see GameGenieEncoder#encodeNes(NESRawCode)
	 * @param code
	 *            The code to be encoded.
	 * @return The {@link GameGenieCode} that was encoded.
	 */
	GameGenieCode encodeGbgg(GBGGRawCode code);
}

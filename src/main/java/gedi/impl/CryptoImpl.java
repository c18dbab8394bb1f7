/*
 * Returns a byte array of the requested length, filled through the shared factory client's native
 * call, and reports any nonzero native code as GediException 10300.
 */
package gedi.impl;

import br.com.alvonia.Logger;
import br.com.alvonia.gedi.exceptions.GediException;

import lombok.SneakyThrows;

public final class CryptoImpl extends br.com.alvonia.gedi.AbstractCrypt {

	private static final Logger LOGGER = Logger.getLogger(CryptoImpl.class.getName());

	public final GediFactoryClient gediFactory;

	public CryptoImpl(final GediFactoryClient gediFactory) {
		this.gediFactory = gediFactory;
	}

	@Override
	@SneakyThrows
	public final byte[] RNG(final int length) {
		try {
			// The native call fills one extra byte; only the requested length is returned
			byte[] buffer = new byte[length + 1];

			int code = gediFactory.getFreeSpace(length + 1, buffer);

			if (code != 0) {
				throw new GediException(10300, "[RNG] Native ret: " + code);
			}

			byte[] result = new byte[length];
			System.arraycopy(buffer, 0, result, 0, length);

			return result;
		} catch (GediException e) {
			// Rethrown unchanged so the native-code error is not wrapped a second time by the
			// generic handler below.
			throw e;
		} catch (Exception e) {
			// A negative length ends up here, because allocating the array throws, so it also
			// surfaces as code 10300.
			throw new GediException(10300, "[RNG] Error.", e);
		}
	}

}

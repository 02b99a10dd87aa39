package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {
	/**
	 * Sizes the buffer from available() and reads once. Returns null if available() throws.
	 */
	public static byte[] readAll(InputStream in) {
		byte[] rdata = null;
		try {
			rdata = new byte[in.available()];
			in.read(rdata);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return rdata;
	}
}

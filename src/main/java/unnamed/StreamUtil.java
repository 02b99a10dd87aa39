package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;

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

	/**
	 * Closes the connection if there is one; a failure to close is ignored.
	 */
	public static void close(Connection connection) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (IOException ex) {
		}
	}
}

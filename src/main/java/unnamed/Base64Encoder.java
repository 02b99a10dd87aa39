package unnamed;

/**
 * base64 encode algorithm implementation
 */
public final class Base64Encoder {
	/**
	 * encode a byte array into base64
	 * 
	 * @param bytes the bytes to encode
	 * @return encoded string
	 */
	public static String encode(byte bytes[]) {
		StringBuffer encoded = new StringBuffer();
		
		for (int pos = 0; pos < bytes.length; pos += 3) {
			char[] tmp = encodeBlock(bytes, pos);
			encoded.append(tmp);
		}
		
		return encoded.toString();
	}

	/**
	 * encode three bytes (or less) from the buffer
	 * 
	 * @param bytes the input byte block
	 * @param start position of the first byte that needs to be encoded
	 * @return encoded array containing four characters
	 */
	private static char[] encodeBlock(final byte bytes[], final int start) {
		// rest is the number of bytes after start: 0, 1 or 2 or more. length is the index of the
		// last byte loaded, at most 2.
		int rest = bytes.length - start - 1;
		int length = (rest >= 2) ? 2 : rest;
		int tmp = 0;
		
		/* load up to three bytes in an integer */
		for (int i = 0; i <= length; i++) {
			int c = bytes[start + i];
			if (c < 0) {
				// java doesn't do unsigned types
				c += 256;
			}

			// The first byte goes in bits 16–23, the second in 8–15 and the third in 0–7. Missing
			// bytes stay 0.
			tmp += c << (8 * (2 - i));
		}
		
		/* now six bits are extracted at a time (four times 6 = 24) */
		char[] cd = new char[4];
		for (int i = 0; i < cd.length; i++) {
			/*
			 * shift the bits right until (including) the desired six; kill all
			 * higher bits by "and-ing" with 63
			 */
			int bits = (tmp >>> (6 * (3 - i))) & 0x3F;

			// maps [0,63] to the base64 character set
			if (bits >= 0 && bits <= 25) {
				cd[i] = (char) (bits + 'A');
			} else if (bits >= 26 && bits <= 51) {
				cd[i] = (char) (bits - 26 + 'a');
			} else if (bits >= 52 && bits <= 61) {
				cd[i] = (char) (bits - 52 + '0');
			} else if (bits == 62) {
				cd[i] = '+';
			} else if (bits == 63) {
				cd[i] = '/';
			} else {
				cd[i] = '?';
			}
		}

		// padding with '='
		if (rest <= 0) {
			cd[2] = '=';
		}

		if (rest < 2) {
			cd[3] = '=';
		}

		return cd;
	}
}

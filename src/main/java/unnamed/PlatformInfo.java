/*
 * Static queries about the device: system properties for the platform name, FileConnection support
 * and the M3G version, and whether a language test resource can be found beside the main MIDlet
 * class and read as UTF-8.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class PlatformInfo {

	public static String getPlatformName() {
		String aProp = System.getProperty("microedition.platform");
		if (aProp == null) {
			// A missing property yields the text "null", never a null reference.
			aProp = "null";
		}
		return aProp;
	}

	public static boolean hasFileConnection() {
		String aProp = System
				.getProperty("microedition.io.file.FileConnection.version");
		if (aProp == null) {
			return false;
		}
		return true;
	}

	public static String getM3gVersion() {
		String aProp = System.getProperty("microedition.m3g.version");
		if (aProp == null) {
			aProp = "null";
		}
		return aProp;
	}

	public static boolean hasLanguageResources() {
		InputStream in;
		// The class is looked up once and kept in cachedClass for later calls.
		if (cachedClass == null) {
            cachedClass = loadClass("com.fenmetia.antivirus.FenmetiaMain");
        }
		in = cachedClass.getResourceAsStream("/LanguageTest/test");
		if (in == null) {
			return false;
		}
		try {
			// The reader is built only to check that UTF-8 is supported; the stream is closed
			// whether or not that check passes.
			new InputStreamReader(in, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
			} catch (IOException ex) {
			}
		}
		return true;
	}
	
	private static Class loadClass(String sname) {
        Class c = null;
        try {
            c = Class.forName(sname);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return c;
    }
	
    private static Class cachedClass;
}

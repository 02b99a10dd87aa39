/*
 * Holds the interface strings for the current language, parsed with JsonEncoder from bundled
 * resources into a key-to-text table. The constructor also fills a table of language names when
 * PlatformInfo reports language resources. restoreSaved and setLanguage both end in loadTexts.
 * loadTexts reads the language code from the MIDlet's PersistenceAgent, picks the resource and
 * charset, and refills the table that getText reads.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class LocalizedTexts {

	/**
	 * The same table is cleared and refilled on each load, so getText sees only the latest
	 * language.
	 */
	private Hashtable texts;
	/**
	 * Created only when language resources are present; otherwise it stays null.
	 */
	private Hashtable langNames;
	/**
	 * Set by loadTexts for each language; it decides whether the resource bytes are decoded as
	 * UTF-8 or ISO-8859-1.
	 */
	private boolean utf8Encoded;

	public LocalizedTexts() {
		texts = new Hashtable();

		if (PlatformInfo.hasLanguageResources()) {
			langNames = new Hashtable();

			JsonEncoder encoder = null;

			try {
				encoder = new JsonEncoder(new String(StreamUtil
						.readAll(getClass().getResourceAsStream(
								"/Texts/LangListUTF")), "UTF-8"));
			} catch (IOException ex1) {
				ex1.printStackTrace();
			} catch (JsonException e) {
				e.printStackTrace();
			}

			Object key;
			// Every parsed key is copied as a String; a key whose get throws is printed and
			// skipped, and the loop goes on.
			Enumeration keys = encoder.keys();
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				try {
					langNames.put(key.toString(), encoder.get(key.toString()));
				} catch (JsonException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public final boolean restoreSaved() {
		boolean languageSaved;
		// ensureDefaults reports whether a "lang" value is stored, and its defaults never set one.
		// On a first run this returns false, and the table stays empty until setLanguage is
		// called.
		if (languageSaved = FenmetiaMain.myMIDlet.PersistenceAgent.ensureDefaults()) {
			loadTexts();
		}

		return languageSaved;
	}

	public final void setLanguage(String lang) {
		// The language is saved first because loadTexts reads it back from the store. Screens are
		// cleared after the reload so they are rebuilt with the new texts.
		FenmetiaMain.myMIDlet.PersistenceAgent.setLanguage(lang);
		loadTexts();
		FenmetiaMain.myMIDlet.myViewController.clearScreens();
		FenmetiaMain.myMIDlet.myViewController.showOptionsScreen();

	}

	private void loadTexts() {

		String lang = FenmetiaMain.myMIDlet.PersistenceAgent.getLanguage();
		String resource;

		// For example, "ru" selects /Texts/ruUTF with utf8Encoded true, while any unlisted code
		// falls to the English ISO resource.
		if (lang.equals("de")) {
			resource = "/Texts/deISO";
			utf8Encoded = false;
		} else if (lang.equals("en")) {
			resource = "/Texts/enISO";
			utf8Encoded = false;
		} else if (lang.equals("es")) {
			resource = "/Texts/esISO";
			utf8Encoded = false;
		} else if (lang.equals("la")) {
			resource = "/Texts/laISO";
			utf8Encoded = false;
		} else if (lang.equals("fr")) {
			resource = "/Texts/frISO";
			utf8Encoded = false;
		} else if (lang.equals("it")) {
			resource = "/Texts/itISO";
			utf8Encoded = false;
		} else if (lang.equals("pt")) {
			resource = "/Texts/ptISO";
			utf8Encoded = false;
		} else if (lang.equals("br")) {
			resource = "/Texts/brISO";
			utf8Encoded = false;
		} else if (lang.equals("id")) {
			resource = "/Texts/idISO";
			utf8Encoded = false;
		} else if (lang.equals("ms")) {
			resource = "/Texts/msISO";
			utf8Encoded = false;
		} else if (lang.equals("hi")) {
			resource = "/Texts/hiUTF";
			utf8Encoded = true;
		} else if (lang.equals("ar")) {
			resource = "/Texts/arUTF";
			utf8Encoded = true;
		} else if (lang.equals("cn")) {
			resource = "/Texts/cnUTF";
			utf8Encoded = true;
		} else if (lang.equals("ru")) {
			resource = "/Texts/ruUTF";
			utf8Encoded = true;
		} else if (lang.equals("tw")) {
			resource = "/Texts/twUTF";
			utf8Encoded = true;
		} else if (lang.equals("ja")) {
			resource = "/Texts/jaUTF";
			utf8Encoded = true;
		} else if (lang.equals("ko")) {
			resource = "/Texts/koUTF";
			utf8Encoded = true;

		} else {
			// default to english
			resource = "/Texts/enISO";
			utf8Encoded = false;
		}

		InputStream in = FenmetiaMain.myMIDlet.getClass().getResourceAsStream(resource);

		// Clearing before the parse drops keys the previous language had but the new one lacks.
		texts.clear();

		if (utf8Encoded) {

			JsonEncoder encoder = null;

			try {
				encoder = new JsonEncoder(new String(StreamUtil.readAll(in),
						"UTF-8"));
			} catch (IOException ex1) {
				ex1.printStackTrace();
			} catch (JsonException e) {
				e.printStackTrace();
			}

			Object key;
			Enumeration keys = encoder.keys();
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				try {
					texts.put(key.toString(), encoder.get(key.toString()));
				} catch (JsonException ex) {
					ex.printStackTrace();
				}
			}
		} else {

			JsonEncoder encoder = null;

			try {
				encoder = new JsonEncoder(new String(StreamUtil.readAll(in),
						"ISO-8859-1"));
			} catch (IOException ex1) {
				ex1.printStackTrace();
			} catch (JsonException e) {
				e.printStackTrace();
			}

			Object key;
			Enumeration keys = encoder.keys();
			while (keys.hasMoreElements()) {
				key = keys.nextElement();
				try {
					texts.put(key.toString(), encoder.get(key.toString()));
				} catch (JsonException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	public final String getText(String lookupKey) {
		// Returns null for a key the loaded language lacks.
		return (String) texts.get(lookupKey);
	}

	public final String getLangName(String key) {
		return (String) langNames.get(key);
	}
}

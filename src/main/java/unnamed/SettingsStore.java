/*
 * Keeps the application's settings and running statistics as string pairs in an RMS record store,
 * mirrored in the values Hashtable. The constructor loads every stored "key|value" record into the
 * map. Getters read only the map, and every setter goes through saveValue, which updates the map
 * and rewrites the whole store. Flags are stored as "1" or "0", and counts, times and watermarks
 * as decimal text parsed on each read. ensureDefaults seeds the first values, and the static
 * helpers ask the platform to open web pages.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class SettingsStore {

	private String recordStoreName;
	/**
	 * In-memory copy of the store, key to String value; it serves every read and every full
	 * rewrite.
	 */
	private Hashtable values;

	public SettingsStore(String storeName) {
		values = new Hashtable();
		recordStoreName = storeName;
		loadRecords();
	}

	public final boolean ensureDefaults() {

		// A missing "lang" key marks a first run, and only setLanguage writes it. Every call
		// before a language is chosen therefore re-seeds all defaults, the install time included.
		if (!hasKey("lang")) {

			saveValue("inst", "" + (new java.util.Date()).getTime());
			saveValue("instFormat", "" + formatNow());
			// A random long stored as decimal text under "in".
			saveValue("in", "" + new Random().nextLong());

			// Seeds lScTime and lOpTime to now, so the expiry checks in isProtected and
			// isOptimized have values to parse; with their flags at "0" both still read false.
			setLastScanTime();
			saveValue("protected", "0");

			saveValue("tNbreFiles", "0");
			saveValue("tNbreVirus", "0");
			saveValue("lFileName", "...");
			saveValue("lVirusName", "...");

			setLastOpTime();
			setJunkFiles(0);
			saveValue("optimized", "0");
			saveValue("wRam", "0");
			saveValue("wStockage", "0");
			saveValue("isFullScan", "1");
			saveValue("optimizeRAM", "1");
			saveValue("cleanStockage", "1");
		}
		return hasKey("lang");
	}

	public final void setLanguage(String lang) {
		saveValue("lang", lang);
	}

	public final String getLanguage() {
		return getValue("lang");
	}

	public final String getInstallDateFormat() {
		return getValue("instFormat");
	}

	public final void setLastScanTime() {
		saveValue("lScTime", "" + (new java.util.Date()).getTime());
		saveValue("lScTimeFormat", "" + formatNow());
	}

	public final String getLastScanTimeFormat() {
		return getValue("lScTimeFormat");
	}

	public final void setLastOpTime() {
		saveValue("lOpTime", "" + (new java.util.Date()).getTime());
		saveValue("lOpTimeFormat", "" + formatNow());

	}

	public final String getLastOpTimeFormat() {
		return getValue("lOpTimeFormat");
	}

	public final boolean isProtected() {

		// protection expires 30 days after the last scan
		if ((new java.util.Date()).getTime() > ((Long.parseLong(getValue("lScTime"), 10)) + 2592000000L)) {
			// Expiry is checked before the flag, so a "1" set longer ago than the window still
			// reads false. lScTime must be present, or parseLong throws.
			return false;
		}

		if (getValue("protected").equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public final void setProtected(boolean isProtected) {
		if (isProtected) {
			saveValue("protected", "1");
		} else {
			saveValue("protected", "0");
		}
	}

	public final boolean isOptimized() {

		// optimization expires 7 days after the last optimization
		if ((new java.util.Date()).getTime() > ((Long.parseLong(getValue("lOpTime"), 10)) + 604800000L)) {
			// Same order as isProtected, with lOpTime and a 604800000 ms window; lOpTime must be
			// present for the parse.
			return false;
		}

		if (getValue("optimized").equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public final void setOptimized(boolean optimized) {
		if (optimized) {
			saveValue("optimized", "1");
		} else {
			saveValue("optimized", "0");
		}
	}

	public final void addScannedFiles(int value) {
		// Read-modify-write on the stored decimal total: with "12" stored, adding 5 saves "17".
		// The sum is an int, so it wraps past Integer.MAX_VALUE.
		value += Integer.parseInt(getValue("tNbreFiles"), 10);
		saveValue("tNbreFiles", "" + value);
	}

	public final void addVirusCount(int value) {
		value += Integer.parseInt(getValue("tNbreVirus"), 10);
		saveValue("tNbreVirus", "" + value);
	}

	public final void setLastFileName(String fileName) {
		saveValue("lFileName", fileName);
	}

	public final String getLastFileName() {
		return getValue("lFileName");
	}

	public final void setLastVirusName(String virusName) {
		saveValue("lVirusName", virusName);
	}

	public final String getLastVirusName() {
		return getValue("lVirusName");
	}

	public final void setJunkFiles(int amount) {
		saveValue("junkFiles", "" + amount);
	}

	public final int getJunkFiles() {
		// Parsed on each read; ensureDefaults seeds it with 0 through setJunkFiles.
		return Integer.parseInt(getValue("junkFiles"), 10);
	}

	public final void setRamWatermark(long value) {
		saveValue("wRam", "" + value);

	}

	public final long getRamWatermark() {
		// Watermarks are stored as decimal long text, seeded to "0" by ensureDefaults.
		return Long.parseLong(getValue("wRam"), 10);
	}

	public final void setStorageWatermark(long value) {
		saveValue("wStockage", "" + value);

	}

	public final long getStorageWatermark() {
		return Long.parseLong(getValue("wStockage"), 10);
	}

	public final boolean isFullScan() {

		if (getValue("isFullScan").equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public final void setFullScan(boolean fullScan) {
		if (fullScan) {
			saveValue("isFullScan", "1");
		} else {
			saveValue("isFullScan", "0");
		}
	}

	public final boolean isOptimizeRam() {

		if (getValue("optimizeRAM").equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public final void setOptimizeRam(boolean optimizeRam) {
		if (optimizeRam) {
			saveValue("optimizeRAM", "1");
		} else {
			saveValue("optimizeRAM", "0");
		}
	}

	public final boolean isCleanStorage() {

		if (getValue("cleanStockage").equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	public final void setCleanStorage(boolean cleanStorage) {
		if (cleanStorage) {
			saveValue("cleanStockage", "1");
		} else {
			saveValue("cleanStockage", "0");
		}
	}

	/*
	 * 
	 * Helper methods for persistence layer
	 */

	// formats the current time as dd/MM/yyyy @ HH:mm
	private static String formatNow() {
		String text = "";
		// Each field comes from its own Calendar.getInstance call, and values below 10 get a
		// leading zero: hour 9 and minute 7 give "09:07".
		int day = Calendar.getInstance().get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so index 2 becomes "03".
		int month = (Calendar.getInstance().get(Calendar.MONTH) + 1);
		int year = Calendar.getInstance().get(Calendar.YEAR);

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int min = Calendar.getInstance().get(Calendar.MINUTE);

		if (day < 10) {
			text = text + "0" + day;
		} else {
			text = text + day;
		}

		text = text + "/";

		if (month < 10) {
			text = text + "0" + month;
		} else {
			text = text + month;
		}

		text = text + "/" + year + " @ ";

		if (hour < 10) {
			text = text + "0" + hour;
		} else {
			text = text + hour;
		}

		text = text + ":";

		if (min < 10) {
			text = text + "0" + min;
		} else {
			text = text + min;
		}

		return text;
	}

	private void loadRecords() {
		try {
			RecordStore store = RecordStore.openRecordStore(recordStoreName, true);
			RecordEnumeration enumerator = store.enumerateRecords(null, null,
					false);
			// An empty store is closed and the map is left unchanged.
			if (!enumerator.hasNextElement()) {
				store.closeRecordStore();
				return;
			}

			values.clear();

			// Iterate on the records
			while (enumerator.hasNextElement()) {

				int itemId = enumerator.nextRecordId();
				byte[] rawRecord = store.getRecord(itemId);
				// Bytes are decoded with the platform default charset, matching getBytes in
				// saveValue.
				String record = new String(rawRecord);

				// Splits at the first "|", so a key holds no "|" while a value may:
				// "lFileName|a|b" gives key "lFileName" and value "a|b".
				int cut = record.indexOf("|");
				String key = record.substring(0, cut);
				String value = record.substring(cut + 1);

				values.put(key, value);
			}

			store.closeRecordStore();
		} catch (javax.microedition.rms.RecordStoreException rsex) {
			rsex.printStackTrace();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Updates the map first, then rewrites the whole store: adds one record per key and then
	 * deletes the old records, so record ids change on each save and a failed add leaves the old
	 * records whole. Store errors leave the new value in memory only.
	 */
	private void saveValue(String key, String value) {

		if (values.containsKey(key)) {
			values.remove(key);
		}

		values.put(key, value);

		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(recordStoreName,
					true);

			RecordEnumeration enumerator = store.enumerateRecords(null, null,
					false);
			// Ids are captured before any add, so the delete loop removes only records that
			// existed before this save.
			int[] oldIds = new int[enumerator.numRecords()];
			for (int i = 0; i < oldIds.length; i++) {
				oldIds[i] = enumerator.nextRecordId();
			}

			Enumeration keys = values.keys();
			while (keys.hasMoreElements()) {
				String k = (String) keys.nextElement();
				String v = (String) values.get(k);
				String data = k + "|" + v;

				byte[] dataBytes = data.getBytes();
				store.addRecord(dataBytes, 0, dataBytes.length);

			}

			for (int i = 0; i < oldIds.length; i++) {
				store.deleteRecord(oldIds[i]);
			}
		} catch (javax.microedition.rms.RecordStoreException rsex) {

			rsex.printStackTrace();

		} catch (Exception ex) {

		} finally {
			// The store is closed even after an error; a failing close is ignored.
			if (store != null) {
				try {
					store.closeRecordStore();
				} catch (Exception ex) {
				}
			}
		}

	}

	private String getValue(String lookupKey) {
		// Returns null for an absent key.
		return (String) values.get(lookupKey);
	}

	private boolean hasKey(String lookupKey) {
		return values.containsKey(lookupKey);
	}

	public SettingsStore() {
	}

	/**
	 * Each of these helpers passes a fixed address to the MIDlet's platformRequest and prints any
	 * IOException instead of passing it on.
	 */
	public static void openTermsPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/terms_and_conditions.php");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openPrivacyPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/terms_and_conditions.php#privacy");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openContactPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/contact.php");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openSupportPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/support_us.php");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openHomePage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openFacebookPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/facebook.php");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openGooglePlusPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/googleplus.php");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void openTwitterPage() {
		try {
			FenmetiaMain.myMIDlet.platformRequest("http://antivirus.example/twitter.php");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Fills roots a and b with two files holding the EICAR constant and two harmless files, then
 * drives the scan row. An all-files scan finds both threats, OK on the alert deletes them, and a
 * second scan finds none. An apps-only scan, set through Preferences section 1, reads fewer files
 * and reports only the jar. A soft-key cancel stops the count.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.PhoneDriver.*;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;

import com.fenmetia.antivirus.FenmetiaMain;

/** Two roots: a threat in a .jar and one in a type the apps-only scan skips. */
public class ScanJobTest {
	private File home, jar, unlisted, text, picture;

	@Before
	public void fillStorage() throws Exception {
		home = fresh();
		jar = write(home, "a/game.jar", EICAR);
		text = write(home, "a/readme.txt", "hello");
		unlisted = write(home, "b/sub/data.bin", EICAR);
		picture = write(home, "b/photo.png", "not a threat");
	}

	@Test
	public void scanOfAllFilesFindsBothThreatsThenDeleteRemovesThem() throws Exception {
		FenmetiaMain app = startInEnglish(home);
		open(1);
		waitFor(ScanStatusCanvas.class);
		waitFor(VirusAlert.class);
		// An all-files scan reads all four files across both roots.
		assertEquals(4, app.myScannerCore.getScannedCount());
		assertEquals(new HashSet<>(Arrays.asList("file:///a/game.jar", "file:///b/sub/data.bin")),
				app.myScannerCore.getResultMap().keySet());
		assertFalse(app.PersistenceAgent.isProtected());
		// Either threat may be reported last, because the order in which roots are listed is not
		// fixed.
		assertTrue(Arrays.asList("game.jar", "data.bin").contains(app.PersistenceAgent.getLastVirusName()));
		assertTrue(Arrays.asList("game.jar", "readme.txt", "data.bin", "photo.png")
				.contains(app.PersistenceAgent.getLastFileName()));

		command(Command.OK);
		waitFor(ThreatListCanvas.class);
		// OK on the virus alert deletes both threats but not the harmless files.
		assertFalse(jar.exists() || unlisted.exists());
		assertTrue(text.exists() && picture.exists());
		assertTrue(app.PersistenceAgent.isProtected());
		command(Command.BACK);

		open(1);
		waitFor(ScanCompleteAlert.class);
		// The rescan finds no threats and ends on the complete alert instead.
		assertEquals(0, app.myScannerCore.getResultCount());
		command(Command.OK);
		waitFor(MainMenuCanvas2.class);
	}

	@Test
	public void scanOfAppsOnlySkipsUnlistedTypes() throws Exception {
		FenmetiaMain app = startInEnglish(home);
		pickPreference(1);
		key(SOFT_KEY);
		open(1);
		waitFor(VirusAlert.class);
		// Only two of the four files are read when scanning apps only.
		assertEquals(2, app.myScannerCore.getScannedCount());
		assertEquals(new HashSet<>(Arrays.asList("file:///a/game.jar")), app.myScannerCore.getResultMap().keySet());
		command(Command.CANCEL);
		waitFor(MainMenuCanvas2.class);
		// CANCEL leaves the threat on storage.
		assertTrue(jar.exists());
	}

	@Test
	public void cancelStopsTheScan() throws Exception {
		FenmetiaMain app = startInEnglish(home);
		open(1);
		waitFor(ScanStatusCanvas.class);
		key(SOFT_KEY);
		waitFor(ScanCancelAlert.class);
		int scanned = app.myScannerCore.getScannedCount();
		// If the scan were still running, the count would grow during this wait.
		Thread.sleep(3000);
		assertEquals(scanned, app.myScannerCore.getScannedCount());
		assertTrue(current() instanceof ScanCancelAlert);
		command(Command.OK);
		waitFor(MainMenuCanvas2.class);
	}
}

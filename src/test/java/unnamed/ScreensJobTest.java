/*
 * Drives the remaining screens on a 176 by 220 capture. Statistics, device info and help must
 * scroll by a drag and a DOWN key, show their top again when dragged back, and close by soft key,
 * BACK command or a footer tap. Preferences toggle by tap and key and survive a restart. Each row
 * of the about screen hands a page address to the phone. Update shows the up-to-date alert, and a
 * footer tap ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.PhoneDriver.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.fenmetia.antivirus.FenmetiaMain;

public class ScreensJobTest {
	@Test
	public void statisticsDeviceInfoAndHelpScrollAndGoBack() throws Exception {
		startInEnglish(fresh());
		String text = "Unbelievably-long-words come first";
		// Wrapping at 60 pixels must split the text into more than two lines and lose nothing but
		// spaces.
		Vector<?> lines = TextWrap.wrapText(text, 60, Font.getDefaultFont());
		assertTrue(lines.size() > 2);
		assertEquals(text.replace(" ", ""), String.join("", lines.toArray(new String[0])).replace(" ", ""));
		// Middle of row 3: 63 + 2 * 33 + 16 = 145, and rowAt gives (145 - 63) / 33 + 1 = 3.
		tap(88, 63 + 2 * 33 + 16);
		waitFor(DeviceStatusCanvas.class);
		key(SOFT_KEY);
		int[] rows = { 3, 4, 7 };
		Class<?>[] screens = { DeviceStatusCanvas.class, DeviceInfoScreen.class, HelpScreenCanvas.class };
		// Name of the scroll field each screen keeps, read by reflection.
		String[] offsets = { "scrollY", "scrollY", "scrollOffset" };
		for (int i = 0; i < rows.length; i++) {
			for (int back = 0; back < 3; back++) {
				open(rows[i]);
				waitFor(screens[i]);
				int[] top = pixels();
				int offset = intField(current(), offsets[i]);
				// Two 5-pixel drag steps upward; pixels() forces a paint, so any clamping has run
				// before the field is read.
				drag(88, 150, 140);
				pixels();
				assertEquals(screens[i].getSimpleName(), offset - 10, intField(current(), offsets[i]));
				key(DOWN_KEY);
				assertFalse(screens[i].getSimpleName(), Arrays.equals(top, pixels()));
				// Dragging 90 pixels down past the top must bring back the exact top image.
				drag(88, 60, 150);
				assertArrayEquals(top, pixels());
				drag(88, 150, 60);
				assertFalse(Arrays.equals(top, pixels()));
				key(UP_KEY);
				key(UP_KEY);
				key(UP_KEY);
				// Each of the three passes leaves the screen a different way.
				if (back == 0) {
					key(SOFT_KEY);
				} else if (back == 1) {
					command(Command.BACK);
				} else {
					// y 210 is inside the footer, which spans 190 to 220 on this screen.
					tap(88, 210);
				}
				waitFor(MainMenuCanvas2.class);
			}
		}
	}

	@Test
	public void preferencesToggleByTapAndKeyAndAreKeptAcrossARestart() throws Exception {
		File home = fresh();
		SettingsStore settings = startInEnglish(home).PersistenceAgent;
		open(5);
		PreferencesCanvas preferences = waitFor(PreferencesCanvas.class);
		int header = intField(preferences, "headerHeight");
		// Y of the apps-only option, below the 30-pixel header and the section's own header;
		// memory lies below both scan sections and one more section header.
		int appsOnly = 30 + header;
		int memory = appsOnly + intField(preferences, "appSectionHeight") + intField(preferences, "allSectionHeight") + header;
		tap(88, appsOnly + 5);
		assertFalse(settings.isFullScan());
		tap(88, memory + 5);
		assertFalse(settings.isOptimizeRam());
		key(DOWN_KEY);
		key(FIRE_KEY);
		assertFalse(settings.isCleanStorage());
		key(UP_KEY);
		key(FIRE_KEY);
		assertTrue(settings.isOptimizeRam());
		pixels();
		int offset = intField(preferences, "scrollOffset");
		drag(88, 150, 140);
		pixels();
		assertEquals(offset - 10, intField(preferences, "scrollOffset"));
		tap(88, 210);
		waitFor(MainMenuCanvas2.class);

		// Restart on the same home; the About screen shows first, then the options screen.
		settings = start(home).PersistenceAgent;
		waitFor(AboutScreen.class);
		waitFor(MainMenuCanvas2.class);
		assertFalse(settings.isFullScan());
		assertTrue(settings.isOptimizeRam());
		assertFalse(settings.isCleanStorage());
		pickPreference(5);
		waitFor(LanguageList.class);
	}

	@Test
	public void aboutRowsHandTheirPagesToThePhone() throws Exception {
		final List<String> requests = new Vector<>();
		// The emulator reports each page request as a message, and this listener collects their
		// text.
		Message.addListener((level, title, text, error) -> requests.add(text));
		startInEnglish(fresh());
		open(8);
		MainMenuCanvas about = waitFor(MainMenuCanvas.class);
		drag(88, 150, 140);
		pixels();
		// Expects scrollY of 53 after the 10-pixel upward drag.
		assertEquals(53, intField(about, "scrollY"));
		// Selects the first row by tap, then FIRE and DOWN open each of the eight rows in turn.
		tap(88, 53 + 16);
		for (int row = 1; row <= 8; row++) {
			key(FIRE_KEY);
			key(DOWN_KEY);
		}
		String site = "http://antivirus.example";
		List<String> pages = Arrays.asList(site + "/terms_and_conditions.php", site + "/terms_and_conditions.php",
				site + "/terms_and_conditions.php#privacy", site + "/contact.php", site + "/support_us.php", site,
				site + "/facebook.php", site + "/googleplus.php", site + "/twitter.php");
		for (int i = 0; i < 100 && requests.size() < pages.size(); i++) {
			Thread.sleep(50);
		}
		List<String> urls = new ArrayList<>();
		for (String text : requests) {
			urls.add(text.substring(text.indexOf("http")));
		}
		// Both lists are sorted, so the requests may arrive in any order.
		Collections.sort(urls);
		Collections.sort(pages);
		assertEquals(pages, urls);
		tap(88, 210);
		waitFor(MainMenuCanvas2.class);
	}

	@Test
	public void updateReportsUpToDateAndExitEndsTheApp() throws Exception {
		FenmetiaMain app = startInEnglish(fresh());
		open(6);
		UpToDateAlert alert = waitFor(UpToDateAlert.class);
		assertEquals("Your antivirus is up to date.", alert.getString());
		command(Command.OK);
		waitFor(MainMenuCanvas2.class);
		assertSame(app, MIDletBridge.getCurrentMIDlet());
		// A footer tap exits; after a short wait, a different MIDlet must be current.
		tap(88, 210);
		Thread.sleep(500);
		assertNotSame(app, MIDletBridge.getCurrentMIDlet());
	}
}

/*
 * Starts the app twice on one home directory: the first run picks a language and reaches the menu,
 * the second must be a new instance showing the about screen before the menu.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.PhoneDriver.*;

import java.io.File;

import org.junit.Test;

import com.fenmetia.antivirus.FenmetiaMain;

public class StartJobTest {
	@Test
	public void firstStartAsksTheLanguageLaterStartShowsAboutThenOptions() throws Exception {
		File home = fresh();
		start(home);
		chooseLanguage(1);
		waitFor(MainMenuCanvas2.class);
		assertEquals("Scan", text("scan_b"));

		FenmetiaMain first = FenmetiaMain.myMIDlet;
		start(home);
		assertNotSame(first, FenmetiaMain.myMIDlet);
		// Timed after start returns, so the 2500 ms bound spans the about screen and the menu's
		// arrival.
		long shown = System.currentTimeMillis();
		waitFor(AboutScreen.class);
		waitFor(MainMenuCanvas2.class);
		assertTrue(System.currentTimeMillis() - shown >= 2500);
		assertEquals("Exit", text("exit_b"));
	}
}

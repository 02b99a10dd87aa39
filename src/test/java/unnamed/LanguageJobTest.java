/*
 * Picks a language on first start, switches to another through Preferences section 5, then
 * restarts on the same home to check that the last choice is kept.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.PhoneDriver.*;

import java.io.File;

import org.junit.Test;

public class LanguageJobTest {
	@Test
	public void isoAndUtfLanguagesChosenFromTheListAreShownAndKept() throws Exception {
		File home = fresh();
		start(home);
		chooseLanguage(0);
		MainMenuCanvas2 german = waitFor(MainMenuCanvas2.class);
		assertEquals("Beenden", text("exit_b"));

		pickPreference(5);
		assertEquals("Русский", waitFor(LanguageList.class).getString(12));
		chooseLanguage(12);
		assertNotSame(german, waitFor(MainMenuCanvas2.class));
		assertEquals("Выход", text("exit_b"));

		start(home);
		waitFor(AboutScreen.class);
		waitFor(MainMenuCanvas2.class);
		assertEquals("Выход", text("exit_b"));
	}
}

/*
 * Runs the optimize row against one storage root holding two junk files, one of them in a
 * subfolder, and one file that must be kept. The three cases are a full run, a run with storage
 * cleaning turned off through Preferences section 4, and a cancel.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.PhoneDriver.*;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Command;

import org.junit.Before;
import org.junit.Test;

import com.fenmetia.antivirus.FenmetiaMain;

public class OptimizeJobTest {
	private File home, junk, junkInFolder, kept;

	@Before
	public void fillStorage() throws Exception {
		home = fresh();
		junk = write(home, "r/a.tmp", "0123456789");
		junkInFolder = write(home, "r/sub/B.TMP", "01234567890123456789");
		kept = write(home, "r/keep.txt", "keep");
	}

	@Test
	public void optimizeCleansJunkFilesFreesMemoryAndRecordsIt() throws Exception {
		FenmetiaMain app = startInEnglish(home);
		open(2);
		waitFor(OptimizerCanvas.class);
		Set<Integer> steps = new HashSet<>();
		// Samples the step every 100 ms; the steps are 2 s apart, so each one is seen.
		while (current() instanceof OptimizerCanvas) {
			steps.add(app.myOptimizerCore.getStep());
			Thread.sleep(100);
		}
		waitFor(OptimizeCompleteAlert.class);
		assertTrue(steps.toString(), steps.contains(1) && steps.contains(2) && steps.contains(3));
		assertTrue(app.myOptimizerCore.getTotalStorage() > 0);
		assertFalse(junk.exists() || junkInFolder.exists());
		assertTrue(kept.exists());
		assertEquals(2, app.PersistenceAgent.getJunkFiles());
		// 10 bytes of a.tmp plus 20 of B.TMP, so both suffix cases are counted.
		assertEquals(30, app.PersistenceAgent.getStorageWatermark());
		assertTrue(app.PersistenceAgent.getRamWatermark() > 0);
		assertTrue(app.PersistenceAgent.isOptimized());
		// Each connection opened while cleaning must have been closed, including those for
		// folders.
		assertEquals(0, openConnections().size());
		command(Command.OK);
		waitFor(MainMenuCanvas2.class);
	}

	@Test
	public void withStorageCleaningOffNothingIsDeleted() throws Exception {
		FenmetiaMain app = startInEnglish(home);
		pickPreference(4);
		key(SOFT_KEY);
		open(2);
		waitFor(OptimizeCompleteAlert.class);
		assertTrue(junk.exists() && junkInFolder.exists());
		assertEquals(0, app.PersistenceAgent.getJunkFiles());
		assertTrue(app.PersistenceAgent.isOptimized());
	}

	@Test
	public void cancelRecordsNothing() throws Exception {
		FenmetiaMain app = startInEnglish(home);
		open(2);
		waitFor(OptimizerCanvas.class);
		key(SOFT_KEY);
		waitFor(CancelAlert.class);
		// Waits longer than two 2-second steps, so any step that still ran would have replaced the
		// cancel alert.
		Thread.sleep(4000);
		assertTrue(current() instanceof CancelAlert);
		assertTrue(junk.exists());
		assertFalse(app.PersistenceAgent.isOptimized());
		command(Command.OK);
		waitFor(MainMenuCanvas2.class);
	}
}

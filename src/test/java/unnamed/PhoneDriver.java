package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Comparator;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;

/**
 * Starts the app in MicroEmulator, as the phone does, and presses its keys, taps its screen and
 * picks its commands.
 */
final class PhoneDriver {
	static final int FIRE_KEY = -5, UP_KEY = -1, DOWN_KEY = -2, SOFT_KEY = -6;
	static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

	/**
	 * The emulator reads its home once a run, so every start in this run keeps the phone's storage
	 * and record stores below this one folder.
	 */
	private static File home;

	/** An empty phone: no files and no stored settings. */
	static File fresh() throws Exception {
		if (home == null) {
			home = Files.createTempDirectory("phone").toFile();
		}
		Files.walk(home.toPath()).sorted(Comparator.reverseOrder()).filter(p -> !p.equals(home.toPath()))
				.forEach(p -> p.toFile().delete());
		return home;
	}

	/** Starts FenmetiaMain as the phone does; a later call is a restart. */
	static FenmetiaMain start(File home) {
		System.setProperty("user.home", home.getAbsolutePath());
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "--impl",
				"org.microemu.cldc.file.FileSystem", "com.fenmetia.antivirus.FenmetiaMain" });
		return FenmetiaMain.myMIDlet;
	}

	/** A first start on new storage, English chosen from the language list. */
	static FenmetiaMain startInEnglish(File home) throws Exception {
		start(home);
		chooseLanguage(1);
		waitFor(MainMenuCanvas2.class);
		return FenmetiaMain.myMIDlet;
	}

	/** Writes a file into a root of the phone's storage. */
	static File write(File home, String path, String content) throws Exception {
		File file = new File(home, ".microemulator/filesystem/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
		return file;
	}

	/** Opens row 1 to 8 of the options screen by keys. */
	static void open(int row) throws Exception {
		waitFor(MainMenuCanvas2.class);
		for (int i = 0; i < 8; i++) {
			key(UP_KEY);
		}
		for (int i = 1; i < row; i++) {
			key(DOWN_KEY);
		}
		key(FIRE_KEY);
	}

	/** Opens Preferences and picks section 1 to 5 by keys. */
	static void pickPreference(int section) throws Exception {
		open(5);
		waitFor(PreferencesCanvas.class);
		for (int i = 0; i < section; i++) {
			key(DOWN_KEY);
		}
		key(FIRE_KEY);
	}

	/** Paints the current screen, in turn with the phone's own painting, and returns its pixels. */
	static int[] pixels() throws InterruptedException {
		Image image = Image.createImage(176, 220);
		CountDownLatch painted = new CountDownLatch(1);
		display().getDisplay().callSerially(() -> {
			display().paint(image.getGraphics());
			painted.countDown();
		});
		painted.await(5, TimeUnit.SECONDS);
		int[] rgb = new int[176 * 220];
		image.getRGB(rgb, 0, 176, 0, 0, 176, 220);
		return rgb;
	}

	static int intField(Object screen, String name) throws Exception {
		Field field = screen.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.getInt(screen);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return FenmetiaMain.myMIDlet.getCurrentScreen();
	}

	/** Waits up to fifteen seconds for a screen of this class, then returns it. */
	static <T> T waitFor(Class<T> screen) throws InterruptedException {
		for (int i = 0; i < 300 && !screen.isInstance(current()); i++) {
			Thread.sleep(50);
		}
		if (!screen.isInstance(current())) {
			throw new AssertionError("expected " + screen.getSimpleName() + " but " + current() + " is shown");
		}
		return screen.cast(current());
	}

	/** Waits until the phone has handled every key, tap and command given so far. */
	static void settle() throws InterruptedException {
		CountDownLatch handled = new CountDownLatch(1);
		display().getDisplay().callSerially(handled::countDown);
		handled.await(5, TimeUnit.SECONDS);
	}

	static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	/** Drags slowly, one drag event every 5 px, each handled before the next, as a finger does. */
	static void drag(int x, int fromY, int toY) throws InterruptedException {
		display().pointerPressed(x, fromY);
		for (int y = fromY; y != toY;) {
			y += toY > y ? 5 : -5;
			display().pointerDragged(x, y);
			settle();
		}
		display().pointerReleased(x, toY);
		settle();
	}

	/** Connections to the phone's storage that are open now. */
	static Collection<?> openConnections() throws Exception {
		Object files = ImplFactory.getCGFImplementation("file:///");
		Field open = files.getClass().getDeclaredField("openConnection");
		open.setAccessible(true);
		return (Collection<?>) open.get(files);
	}

	/** Picks the command of this type on the current screen. */
	static void command(int type) throws Exception {
		Displayable screen = current();
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (Vector<?>) commands.invoke(screen)) {
			if (((Command) c).getCommandType() == type) {
				display().commandAction((Command) c, screen);
				settle();
				return;
			}
		}
		throw new AssertionError("no command of type " + type + " on " + screen);
	}

	/** Picks entry index of the language list. */
	static void chooseLanguage(int index) throws Exception {
		LanguageList list = waitFor(LanguageList.class);
		list.setSelectedIndex(index, true);
		display().commandAction(List.SELECT_COMMAND, list);
		settle();
	}

	static String text(String key) {
		return FenmetiaMain.myMIDlet.myViewController.localizer.getText(key);
	}
}

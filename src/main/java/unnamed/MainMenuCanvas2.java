/*
 * Draws and drives a full-screen list of eight rows. paint fills the background, highlights the
 * selected row and draws each row's icon, text and divider. It then draws the header, footer and
 * banner over the rows, so a row scrolled under them is hidden. Drags change scrollY, keys change
 * selectedRow and shift scrollY by one row, and paint clamps scrollY before drawing. A tap, FIRE
 * or 5, or the OK command passes a row number to activate, which shows that screen through the
 * view controller and, for scan and optimize, starts the job.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The options screen: eight rows, one for each job, below a 30-pixel header and a 33-pixel banner,
 * with a 30-pixel footer that leaves the app. Laid out, scrolled and driven as MainMenuCanvas.
 */
public final class MainMenuCanvas2 extends Canvas implements CommandListener {
	/**
	 * Localization keys; entry i is drawn as row i + 1, so this order must match rowIcons and the
	 * numbering in activate.
	 */
	private static final String[] ROW_TEXTS = { "scan_b", "optimize_b", "stat_b", "info_b",
			"pref_b", "updt_b", "help_b", "about_b" };
	private final FenmetiaMain midlet;
	private final int canvasHeight;
	private final int canvasWidth;
	private final Font menuFont;
	private final int fontHeight;
	private final int rowHeight;
	private final int listHeight;
	private final Image[] rowIcons;
	private final Image footerTile;
	private final Image headerTile;
	private final Image bannerImage;
	/**
	 * Y of the first row's top edge; it changes with drags and keys and is clamped in paint.
	 */
	private int scrollY;
	/**
	 * Press position, used on release to tell a tap from a drag.
	 */
	private int pointerStartY;
	private int lastDragY;
	/**
	 * 1 to 8 for a selected row, 0 for none, which draws no highlight and makes activate do
	 * nothing.
	 */
	private int selectedRow;

	public MainMenuCanvas2() {
		midlet = FenmetiaMain.myMIDlet;
		this.setFullScreenMode(true);
		this.setCommandListener(this);
		this.addCommand(new Command(midlet.myViewController.localizer.getText("exit_b"),
				Command.EXIT, 1));
		canvasHeight = this.getHeight();
		canvasWidth = this.getWidth();
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC,
				Font.SIZE_SMALL);
		fontHeight = midlet.myViewController.getStyledFontHeight();
		rowIcons = new Image[] { ViewController.loadScanImage(), ViewController.loadOptimizeImage(),
				ViewController.loadStatisticsImage(), ViewController.loadDeviceInfoImage(),
				ViewController.loadPreferencesImage(), ViewController.loadUpdateImage(),
				ViewController.loadHelpImage(), ViewController.loadAboutImage() };
		footerTile = ViewController.loadButtonImage();
		headerTile = ViewController.loadTitleImage();
		bannerImage = ViewController.loadTitleGreenImage();
		// 63 is the 30-pixel header plus the 33-pixel banner, so the first row starts just below
		// the banner.
		scrollY = 63;
		// A 220-pixel-high screen gets 33-pixel rows, giving a 264-pixel list.
		if (canvasHeight < 320) {
			rowHeight = 33;
		} else if (canvasHeight < 640) {
			rowHeight = 43;
		} else {
			rowHeight = 53;
		}
		// Touch screens start with nothing selected; key-only phones start on row 1, so FIRE acts
		// at once.
		selectedRow = midlet.myViewController.isPointerSupported() ? 0 : 1;
		listHeight = rowHeight * ROW_TEXTS.length;
	}

	protected final void paint(Graphics gc) {
		gc.setColor(255, 255, 255);
		gc.fillRect(0, 0, canvasWidth, canvasHeight);
		// Keep the list between the banner and the footer
		if (canvasHeight <= listHeight + 93 && scrollY <= 63) {
			if ((scrollY + listHeight) < canvasHeight - 30) {
				scrollY = (canvasHeight - 30) - listHeight;
			}
		} else {
			scrollY = 63;
		}
		if (selectedRow != 0) {
			gc.setColor(0, 255, 0);
			gc.fillRect(0, scrollY + ((selectedRow - 1) * rowHeight), canvasWidth, rowHeight);
		}
		gc.setColor(0, 0, 0);
		gc.setFont(menuFont);
		for (int i = 0; i < ROW_TEXTS.length; i++) {
			int rowY = scrollY + i * rowHeight;
			// The icon's top sits 14 pixels above the row's middle, and the text starts at x 32,
			// right of the icon.
			gc.drawImage(rowIcons[i], 2, rowY + (rowHeight / 2) - 14, Graphics.TOP | Graphics.LEFT);
			gc.drawString(midlet.myViewController.localizer.getText(ROW_TEXTS[i]), 32,
					rowY + (rowHeight / 2) - (fontHeight / 2), Graphics.TOP | Graphics.LEFT);
			gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight - 1);
		}
		// Tiles the header and footer images at every x, painted after the rows so they cover
		// anything scrolled beneath them.
		for (int ix = 0; ix <= canvasWidth; ix++) {
			gc.drawImage(headerTile, ix, 0, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(footerTile, ix, canvasHeight - 30, Graphics.TOP | Graphics.LEFT);
		}
		gc.setColor(0, 0, 0);
		gc.drawLine(0, 29, canvasWidth, 29);
		gc.setColor(255, 255, 255);
		if (midlet.myViewController.isPointerSupported()) {
			gc.drawString(midlet.myViewController.localizer.getText("exit_b"), canvasWidth / 2,
					canvasHeight - 15 - (fontHeight / 2), Graphics.TOP | Graphics.HCENTER);
		} else {
			gc.drawString(midlet.myViewController.localizer.getText("exit_b"), 2,
					canvasHeight - 15 - (fontHeight / 2), Graphics.TOP | Graphics.LEFT);
		}
		gc.setColor(0, 0, 0);
		gc.drawRect(0, canvasHeight - 30, canvasWidth - 1, 29);
		// Black strip from y 30 to 63 behind the banner image.
		gc.fillRect(0, 30, canvasWidth, 33);
		gc.drawImage(bannerImage, canvasWidth / 2, 31, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * The row (1 to 8) under y, or 0 outside the list.
	 */
	private int rowAt(int y) {
		if (y < scrollY || y >= scrollY + listHeight) {
			return 0;
		}
		// With scrollY 63 and rows of 33, y 145 gives (145 - 63) / 33 + 1 = 3.
		return (y - scrollY) / rowHeight + 1;
	}

	protected final void pointerPressed(int x, int y) {
		pointerStartY = y;
		lastDragY = y;
		// A press outside the list keeps the current selection.
		if (rowAt(y) != 0) {
			selectedRow = rowAt(y);
		}
		repaint();
	}

	protected final void pointerDragged(int x, int y) {
		// Moves the list by the finger's movement since the last event; a drag from 150 to 140
		// lowers scrollY by 10 before paint clamps it.
		scrollY += y - lastDragY;
		lastDragY = y;
		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		// A tap on the footer exits; a tap on a row opens it.
		if (y >= 30 && y >= pointerStartY - 5 && y <= pointerStartY + 5) {
			if (y >= canvasHeight - 30) {
				midlet.exitMidlet();
			} else {
				activate(rowAt(y));
			}
		}
	}

	protected final void keyPressed(int keyCode) {
		if (keyCode == getKeyCode(Canvas.FIRE) || keyCode == Canvas.KEY_NUM5) {
			activate(selectedRow);
		} else if (keyCode == getKeyCode(Canvas.UP) || keyCode == Canvas.KEY_NUM2) {
			// UP with nothing selected selects row 1 without scrolling; otherwise the list moves
			// down one row, and paint caps it at 63.
			if (selectedRow == 0) {
				selectedRow = 1;
			} else if (selectedRow != 1) {
				selectedRow--;
				scrollY += rowHeight;
			}
			repaint();
		} else if (keyCode == getKeyCode(Canvas.DOWN) || keyCode == Canvas.KEY_NUM8) {
			// DOWN mirrors UP; paint keeps the last row from rising above the footer.
			if (selectedRow == 0) {
				selectedRow = 1;
			} else if (selectedRow != ROW_TEXTS.length) {
				selectedRow++;
				scrollY -= rowHeight;
			}
			repaint();
		} else if (keyCode == -6 || keyCode == -21 || keyCode == -3 || keyCode == -61 || keyCode == -201 || keyCode == -20) {
			midlet.exitMidlet();
		}
	}

	/**
	 * Opens row 1 to 8, in the order they are drawn; row 0 does nothing.
	 */
	private void activate(int row) {
		ViewController views = midlet.myViewController;
		// Both jobs show their screen before the job is started.
		if (row == 1) {
			views.showScanScreen();
			midlet.myScannerCore.startScan();
		} else if (row == 2) {
			views.showOptimizerScreen();
			midlet.myOptimizerCore.startOptimization();
		} else if (row == 3) {
			views.showStatisticsScreen();
		} else if (row == 4) {
			views.showDeviceInfoScreen();
		} else if (row == 5) {
			views.showPreferencesScreen();
		} else if (row == 6) {
			// The update agent shows its own alert, so no screen is switched here.
			midlet.myUpdateAgent.checkForUpdate();
		} else if (row == 7) {
			views.showHelpScreen();
		} else if (row == 8) {
			views.showAboutScreen();
		}
	}

	public final void commandAction(Command comm, Displayable dis) {
		if (dis == this) {
			// BACK, CANCEL and EXIT all leave the app; OK opens the selected row; any other
			// command is ignored.
			if ((comm.getCommandType() == Command.BACK)
					|| (comm.getCommandType() == Command.CANCEL)
					|| (comm.getCommandType() == Command.EXIT)) {
				midlet.exitMidlet();
			} else if (comm.getCommandType() == Command.OK) {
				activate(selectedRow);
			}
		}
	}
}

/*
 * Full-screen scan progress view: between a 30-pixel header and footer it paints the scan mode,
 * scanned and found file counts with a percentage, the result count, the current path and the last
 * result, all read from the scanner core on every paint. Drags and arrow keys move scrollY, which
 * paint clamps, and each paint swaps an animation icon in the header. Every cancel path, the BACK
 * command, the listed key codes and a footer tap, goes through exitScreen.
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

public final class ScanStatusCanvas extends Canvas implements CommandListener {
	private final FenmetiaMain midlet;
	private final Font titleFont;
	private final Font valueFont;
	private final int titleLineHeight;
	private final int valueLineHeight;
	private final Image headerTile;
	private final Image footerTile;
	private final Image titleIcon;
	private final Image blinkIcon;
	private final Image blinkIconAlt;
	private final int canvasHeight;
	private int rowY;
	private final int canvasWidth;
	private int scrollY;
	private int pointerStartY;
	private int lastDragY;
	private int contentHeight;
	/**
	 * Flipped at the start of every paint, so consecutive repaints alternate the two corner
	 * images.
	 */
	private boolean blinkState = false;

	public ScanStatusCanvas() {
		midlet = FenmetiaMain.myMIDlet;
		titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC,
				Font.SIZE_SMALL);
		valueFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		titleLineHeight = midlet.myViewController.getStyledFontHeight();
		valueLineHeight = midlet.myViewController.getPlainFontHeight();
		footerTile = ViewController.loadButtonImage();
		headerTile = ViewController.loadTitleImage();
		titleIcon = ViewController.loadScanImage();
		blinkIcon = ViewController.loadAnim1Image();
		blinkIconAlt = ViewController.loadAnim2Image();
		this.setFullScreenMode(true);
		this.setCommandListener(this);
		this.addCommand(new Command(midlet.myViewController.localizer
				.getText("cancel_b"), Command.BACK, 1));
		canvasHeight = this.getHeight();
		canvasWidth = this.getWidth();
		scrollY = 30;
		// Four value lines and five title lines, each padded by 6 pixels, plus the one-pixel
		// separator; adding or removing a line in paint means changing this sum.
		contentHeight = (valueLineHeight + 6) * 4;
		contentHeight += (titleLineHeight + 6) * 5 + 1;
	}

	protected final void paint(Graphics gc) {
		String progressText;		
		if (blinkState) {
			blinkState = false;
		} else {
			blinkState = true;
		}
		// Before any file has been counted, the localized "sc_listing" text replaces the
		// percentage.
		if (midlet.myScannerCore.getScannedCount() <= 0) {
			progressText = midlet.myViewController.localizer
					.getText("sc_listing");
		} else {
			// Integer percentage rounded down: 37 of 150 files gives 3700 / 150 = 24, shown as
			// "37/150 ( 24 % ) ".
			int percentComplete = (midlet.myScannerCore.getScannedCount() * 100)
					/ midlet.myScannerCore.getFoundCount();
			progressText = "" + percentComplete + " %";
		}
		gc.setColor(255, 255, 255);
		gc.fillRect(0, 0, canvasWidth, canvasHeight);
		// Keep the content between the header and the footer
		if (canvasHeight <= contentHeight + 30 + 30 && scrollY <= 30) {
			// The lowest scrollY pins the content's bottom to the footer top: with 14- and
			// 13-pixel lines contentHeight is 177, so on a 220-pixel screen scrollY ranges from
			// 190 - 177 = 13 to 30.
			if (scrollY + contentHeight < canvasHeight - 30) {
				scrollY = (canvasHeight - 30) - contentHeight;
			}
		} else {
			// Content that fits, or that was pulled down past 30, snaps back to the top.
			scrollY = 30;
		}
		gc.setColor(0, 0, 0);
		gc.setFont(titleFont);
		rowY = scrollY;
		if (midlet.PersistenceAgent.isFullScan()) {
			gc.drawString(">> "
					+ midlet.myViewController.localizer.getText(
							"sc_all_notice"), 2, rowY + 3,
					Graphics.TOP | Graphics.LEFT);
		} else {
			gc.drawString(">> "
					+ midlet.myViewController.localizer.getText(
							"sc_apps_notice"), 2, rowY + 3,
					Graphics.TOP | Graphics.LEFT);
		}
		rowY = rowY + (titleLineHeight + 6);
		gc.drawLine(2, rowY, canvasWidth - 2, rowY);
		// This extra pixel below the separator is the +1 in contentHeight.
		rowY++;
		gc.drawString(midlet.myViewController.localizer.getText("sc_files"), 2,
				rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (titleLineHeight + 6);
		gc.setFont(valueFont);
		gc.drawString("" + midlet.myScannerCore.getScannedCount() + "/"
				+ midlet.myScannerCore.getFoundCount() + " ( " + progressText
				+ " ) ", 2, rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (valueLineHeight + 6);
		gc.setFont(titleFont);
		gc.drawString(midlet.myViewController.localizer.getText("vir_nbr"), 2,
				rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (titleLineHeight + 6);
		gc.setFont(valueFont);
		gc.drawString("" + midlet.myScannerCore.getResultCount(), 2,
				rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (valueLineHeight + 6);
		gc.setFont(titleFont);
		gc.drawString(midlet.myViewController.localizer.getText("sc_file_name"),
				2, rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (titleLineHeight + 6);
		gc.setFont(valueFont);
		gc.drawString(midlet.myScannerCore.getCurrentPath(), 2, rowY + 3,
				Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (valueLineHeight + 6);
		gc.setFont(titleFont);
		gc.drawString(midlet.myViewController.localizer.getText("last_vir"), 2,
				rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (titleLineHeight + 6);
		gc.setFont(valueFont);
		// The last result is drawn in red; the colour goes back to black before the header line is
		// drawn.
		gc.setColor(255, 0, 0);
		gc.drawString(FenmetiaMain.myMIDlet.myScannerCore.getLastResult(), 2,
				rowY + 3, Graphics.TOP | Graphics.LEFT);
		rowY = rowY + (valueLineHeight + 6);
		// Header, footer and icons are drawn after the content so scrolled lines are hidden
		// beneath them; each tile is repeated at every x to fill its band.
		int ix = 0;
		for (ix = 0; ix <= canvasWidth; ix++) {
			gc.drawImage(headerTile, ix, 0, Graphics.TOP | Graphics.LEFT);
		}
		gc.setColor(0, 0, 0);
		gc.drawLine(0, 29, canvasWidth, 29);
		gc.drawImage(titleIcon, 1, 1, Graphics.TOP | Graphics.LEFT);
		gc.setColor(255, 255, 255);
		gc.setFont(titleFont);
		gc.drawString(midlet.myViewController.localizer.getText("sc_scrn_t"),
				30, 15 - (titleLineHeight / 2), Graphics.TOP | Graphics.LEFT);
		for (ix = 0; ix <= canvasWidth; ix++) {
			gc.drawImage(footerTile, ix, canvasHeight - 30, Graphics.TOP
					| Graphics.LEFT);
		}
		gc.setColor(255, 255, 255);
		gc.setFont(titleFont);
		if (midlet.myViewController.isPointerSupported()) {
			gc.drawString(midlet.myViewController.localizer.getText("cancel_b"),
					canvasWidth / 2, canvasHeight - 15 - (titleLineHeight / 2),
					Graphics.TOP | Graphics.HCENTER);
		} else {
			gc.drawString(midlet.myViewController.localizer.getText("cancel_b"),
					2, canvasHeight - 15 - (titleLineHeight / 2), Graphics.TOP
							| Graphics.LEFT);
		}
		gc.setColor(0, 0, 0);
		gc.drawRect(0, canvasHeight - 30, canvasWidth - 1, 29);
		// The animation icon is drawn last, at the header's top right, over the tiles.
		if (blinkState) {
			gc.drawImage(blinkIconAlt, canvasWidth - 2, 2, Graphics.TOP
					| Graphics.RIGHT);
		} else {
			gc.drawImage(blinkIcon, canvasWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
		}
	}

	protected final void keyPressed(int keyCode) {
		if (keyCode == this.getKeyCode(Canvas.UP) || keyCode == Canvas.KEY_NUM2) {
			// Each press scrolls by a fixed 33 pixels; paint clamps the result.
			scrollY = scrollY + 33;
			this.repaint();
		} else if (keyCode == this.getKeyCode(Canvas.DOWN)
				|| keyCode == Canvas.KEY_NUM8) {
			scrollY = scrollY - 33;
			this.repaint();
		} else if (keyCode == -6 || keyCode == -21 || keyCode == -3
				|| keyCode == -61 || keyCode == -201
				|| keyCode == -20) {
			this.exitScreen();
		}
	}

	protected final void pointerPressed(int x, int y) {
		// A press only records its position; nothing on this screen is selectable.
		pointerStartY = y;
		lastDragY = y;
	}

	protected final void pointerDragged(int x, int y) {
		scrollY = scrollY + (y - lastDragY);
		lastDragY = y;
		this.repaint();
	}

	protected final void pointerReleased(int x, int y) {
		// A tap, meaning a release at y 30 or more within 5 pixels of the press, cancels only when
		// it lands in the footer band.
		if (y >= 30 && y >= pointerStartY - 5 && y <= pointerStartY + 5) { 
			if (y >= canvasHeight - 30) {
				this.exitScreen();
			}
		}
	}

	private void exitScreen() {
		// The cancel alert is put on screen first, and only then is the scanner core told to stop.
		midlet.myViewController.showScanCancelAlert();
		FenmetiaMain.myMIDlet.myScannerCore.stop();
	}

	public final void commandAction(Command comm, Displayable dis) {
		if (dis == this) {
			if ((comm.getCommandType() == Command.BACK)
					|| (comm.getCommandType() == Command.CANCEL)
					|| (comm.getCommandType() == Command.EXIT)) {
				this.exitScreen();
			}
		}
	}
}

/*
 * Full-screen scrolling menu of eight rows, each opening a page through a SettingsStore call. The
 * rows sit between a header band ending at y 29, a black banner from y 30 to 62 and a 30-pixel
 * footer; scrollY, the top of the first row, is moved by drags and arrow keys and clamped in
 * paint. selectedRow drives the highlight and key or OK activation, while taps resolve rows from
 * the release position. The row order in paint, in both pointer hit tests and in activateSelected
 * must stay in step, or a row would open another row's page.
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

public final class MainMenuCanvas extends Canvas implements CommandListener {
	private final FenmetiaMain midlet;
	private final int canvasHeight;
	private final Font menuFont;
	private final int fontHeight;
	private final Image facebookIcon;
	private final int rowHeight;
	private final int canvasWidth;
	/**
	 * Screen y of the first row's top; 63 puts it just below the banner, and paint keeps it
	 * between that and the value that pins the last row to the footer.
	 */
	private int scrollY;
	/**
	 * Drawing cursor, meaningful only during paint, where it advances one rowHeight per row.
	 */
	private int rowY;
	private final Image googlePlusIcon;
	private final Image twitterIcon;
	private final Image webIcon;
	private final Image termsIcon;
	private final Image privacyIcon;
	private final Image contactIcon;
	private final Image supportIcon;
	private final Image footerTile;
	private final Image headerTile;
	private final Image aboutIcon;
	private final Image bannerImage;
	/**
	 * Y of the last press, compared with the release point to tell a tap from a drag.
	 */
	private int pointerStartY;
	/**
	 * Y of the previous pointer event, so each drag step moves the list by its own delta rather
	 * than by the total since the press.
	 */
	private int lastDragY;
    /**
     * Total height of the eight rows, used by the clamp in paint.
     */
    private int listHeight;
    /**
     * 0 means nothing is highlighted; 1 to 8 are the rows from the top.
     */
    private int selectedRow;

    public MainMenuCanvas() {
		midlet = FenmetiaMain.myMIDlet;
		this.setFullScreenMode(true);
		this.setCommandListener(this);
		this.addCommand(new Command(midlet.myViewController.localizer
				.getText("back_b"), Command.BACK, 1));
		// The size is read once, after the switch to full-screen mode, and every layout value
		// below is derived from it.
		canvasHeight = this.getHeight();
		canvasWidth = this.getWidth();
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC,
				Font.SIZE_SMALL);
		fontHeight = midlet.myViewController.getStyledFontHeight();
		facebookIcon = ViewController.loadFacebookImage();
		googlePlusIcon = ViewController.loadGooglePlusImage();
		twitterIcon = ViewController.loadTwitterImage();
		webIcon = ViewController.loadWebsiteImage();
		termsIcon = ViewController.loadTermsImage();
		privacyIcon = ViewController.loadPrivacyImage();
		contactIcon = ViewController.loadContactImage();
		supportIcon = ViewController.loadSupportUsImage();
		footerTile = ViewController.loadButtonImage();
		headerTile = ViewController.loadTitleImage();
		aboutIcon = ViewController.loadAboutImage();
		bannerImage = ViewController.loadCopyrightImage();
		scrollY = 63;
		// Row height grows with the screen: a 240-pixel-high screen gets 33, a 400-pixel one 43,
		// and 640 or more gets 53.
		if (canvasHeight < 320) {
	        rowHeight = 33;
	    } else {
	        if (canvasHeight >= 320 && canvasHeight < 640) {
	            rowHeight = 43;
	        } else {
	            rowHeight = 53;
	        }
	    }
		// Pointer devices start with nothing highlighted; key-only devices start on row 1, which
		// FIRE would open at once.
		if (midlet.myViewController.isPointerSupported()) {
            selectedRow = 0;
        } else {
            selectedRow = 1;
        }
		listHeight = rowHeight * 8;
	}

	protected final void paint(Graphics gc) {
		gc.setColor(255, 255, 255);
		gc.fillRect(0, 0, canvasWidth, canvasHeight);
        // Keep the list between the header and the footer
        if (canvasHeight <= listHeight + 93 && scrollY <= 63) {
            // When the rows are taller than the space left by the 93 pixels of banner and footer,
            // the last row may not rise above the footer: on a 240-pixel screen listHeight is 264,
            // so scrollY can go no lower than 210 - 264 = -54.
            if ((scrollY + listHeight) < canvasHeight - 30) {
                scrollY = (canvasHeight - 30) - listHeight;
            }
        } else {
            // A list that fits, or one pulled down past 63, snaps back to 63.
            scrollY = 63;
        }
        // The highlight is painted first so icons, text and separators land on top of it.
        if (selectedRow != 0) {
            gc.setColor(0, 255, 0);
            gc.fillRect(0, scrollY + ((selectedRow - 1) * rowHeight), canvasWidth, rowHeight);
        }
		gc.setColor(0, 0, 0);
		gc.setFont(menuFont);
		rowY = scrollY;
		gc.drawImage(termsIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		// Text is centred on its row: with rowHeight 33 and a 14-pixel font it starts 16 - 7 = 9
		// pixels below the row top, right of the icon at x 32.
		gc.drawString(midlet.myViewController.localizer.getText("terms"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		// Each separator lies on the last pixel line of its row, so it stays inside a highlighted
		// band.
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(privacyIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer.getText("privacy"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(contactIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer.getText("contact"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(supportIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer
				.getText("support_us"), 32, rowY + (rowHeight / 2)
				- (fontHeight / 2), Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(webIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer.getText("web_b"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(facebookIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer.getText("face_b"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(googlePlusIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer.getText("goo_b"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		gc.drawImage(twitterIcon, 2, rowY + (rowHeight / 2) - 14,
				Graphics.TOP | Graphics.LEFT);
		gc.drawString(midlet.myViewController.localizer.getText("twi_b"), 32,
				rowY + (rowHeight / 2) - (fontHeight / 2),
				Graphics.TOP | Graphics.LEFT);
		gc.drawLine(2, rowY + rowHeight - 1, canvasWidth - 2, rowY + rowHeight
				- 1);
		rowY += rowHeight;
		// Header, banner and footer are painted after the rows so rows scrolled beneath them are
		// covered.
		int ix = 0;
		// The tile is drawn at every x from 0 to the width, so it covers the whole band whatever
		// the tile's own width.
		for (ix = 0; ix <= canvasWidth; ix++) {
			gc.drawImage(headerTile, ix, 0, Graphics.TOP | Graphics.LEFT);
		}
		gc.setColor(0, 0, 0);
		gc.drawLine(0, 29, canvasWidth, 29);
		gc.drawImage(aboutIcon, 1, 1, Graphics.TOP | Graphics.LEFT);
		gc.setColor(255, 255, 255);
		gc.setFont(menuFont);
		gc.drawString(midlet.myViewController.localizer.getText("about_b"), 30,
				15 - (fontHeight / 2), Graphics.TOP | Graphics.LEFT);
		for (ix = 0; ix <= canvasWidth; ix++) {
			gc.drawImage(footerTile, ix, canvasHeight - 30, Graphics.TOP
					| Graphics.LEFT);
		}
		gc.setColor(255, 255, 255);
		gc.setFont(menuFont);
		// Centred on pointer devices, where a tap anywhere in the footer goes back; left-aligned
		// otherwise.
		if (midlet.myViewController.isPointerSupported()) {
			gc.drawString(midlet.myViewController.localizer.getText("back_b"),
					canvasWidth / 2, canvasHeight - 15 - (fontHeight / 2),
					Graphics.TOP | Graphics.HCENTER);
		} else {
			gc.drawString(midlet.myViewController.localizer.getText("back_b"),
					2, canvasHeight - 15 - (fontHeight / 2), Graphics.TOP
							| Graphics.LEFT);
		}
		gc.setColor(0, 0, 0);
		gc.drawRect(0, canvasHeight - 30, canvasWidth - 1, 29);
		gc.setColor(0, 0, 0);
		// This black band covers y 30 to 62, which is why the first row rests at 63.
		gc.fillRect(0, 30, canvasWidth, 33);
		gc.drawImage(bannerImage, canvasWidth / 2, 31, Graphics.TOP | Graphics.HCENTER);
	}

	protected final void pointerPressed(int x, int y) {
        // The press point is kept so that pointerReleased can measure movement from it; drags
        // start from it too.
        pointerStartY = y;
        lastDragY = y;
        // Hit tests use the current scrollY. A press outside every row keeps the previous
        // selection.
        if (y >= scrollY && y < scrollY + rowHeight) {
            selectedRow = 1;
        } else if (y >= scrollY + rowHeight && y < scrollY + (rowHeight * 2)) {
            selectedRow = 2;
        } else if (y >= scrollY + (rowHeight * 2) && y < scrollY + (rowHeight * 3)) {
            selectedRow = 3;
        } else if (y >= scrollY + (rowHeight * 3) && y < scrollY + (rowHeight * 4)) {
            selectedRow = 4;
        } else if (y >= scrollY + (rowHeight * 4) && y < scrollY + (rowHeight * 5)) {
            selectedRow = 5;
        } else if (y >= scrollY + (rowHeight * 5) && y < scrollY + (rowHeight * 6)) {
            selectedRow = 6;
        } else if (y >= scrollY + (rowHeight * 6) && y < scrollY + (rowHeight * 7)) {
            selectedRow = 7;
        } else if (y >= scrollY + (rowHeight * 7) && y < scrollY + (rowHeight * 8)) {
            selectedRow = 8;
        }
        repaint();
    }

    protected final void pointerDragged(int x, int y) {
        // The list moves by the distance from the last point, and paint clamps the result.
        scrollY += y - lastDragY;
        lastDragY = y;
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        // A release counts as a tap only at y 30 or more and within 5 pixels of the press: pressed
        // at 100, a release at 103 acts, while one at 110 ends a drag and does nothing.
        if (y >= 30 && y >= pointerStartY - 5 && y <= pointerStartY + 5) {
            // Any tap in the footer band goes back, whatever x is.
            if (y >= canvasHeight - 30) {
                goBack();
            } else {
                // Rows are resolved from the release point and the current scrollY, independently
                // of selectedRow; a tap outside all eight rows does nothing.
                if (y >= scrollY
                        && y < scrollY + rowHeight) {
                    SettingsStore.openTermsPage();
                } else if (y >= scrollY + rowHeight
                        && y < scrollY + (rowHeight * 2)) {
                    SettingsStore.openPrivacyPage();
                } else if (y >= scrollY + (rowHeight * 2)
                        && y < scrollY + (rowHeight * 3)) {
                    SettingsStore.openContactPage();
                } else if (y >= scrollY + (rowHeight * 3)
                        && y < scrollY + (rowHeight * 4)) {
                    SettingsStore.openSupportPage();
                } else if (y >= scrollY + (rowHeight * 4)
                        && y < scrollY + (rowHeight * 5)) {
                    SettingsStore.openHomePage();
                } else if (y >= scrollY + (rowHeight * 5)
                        && y < scrollY + (rowHeight * 6)) {
                    SettingsStore.openFacebookPage();
                } else if (y >= scrollY + (rowHeight * 6)
                        && y < scrollY + (rowHeight * 7)) {
                    SettingsStore.openGooglePlusPage();
                } else if (y >= scrollY + (rowHeight * 7)
                        && y < scrollY + (rowHeight * 8)) {
                    SettingsStore.openTwitterPage();
                }
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        // getKeyCode gives one code per game action, so the number keys 5, 2 and 8 are accepted as
        // well.
        if (keyCode == getKeyCode(Canvas.FIRE) || keyCode == Canvas.KEY_NUM5) {
            activateSelected();
        } else if (keyCode == getKeyCode(Canvas.UP) || keyCode == Canvas.KEY_NUM2) {
            // From no highlight, either arrow only selects row 1 and leaves the list where it is.
            if (selectedRow != 1) {
                if (selectedRow == 0) {
                    selectedRow = 1;
                    repaint();
                    return;
                }
                // The list moves down a row as the highlight moves up, so the highlight keeps its
                // screen position until the clamp in paint stops the list.
                selectedRow--;
                scrollY += rowHeight;
                repaint();
            }
        } else if (keyCode == getKeyCode(Canvas.DOWN) || keyCode == Canvas.KEY_NUM8) {
            if (selectedRow != 8) {
                if (selectedRow == 0) {
                    selectedRow = 1;
                    repaint();
                    return;
                }
                selectedRow++;
                // On a 240-pixel screen, DOWN from row 1 to row 4 takes scrollY through 30, -3 and
                // -36, keeping the highlight at y 63; at row 5 the -69 is clamped to -54 and the
                // highlight drops to y 78.
                scrollY -= rowHeight;
                repaint();
            }
        } else if (keyCode == -6 || keyCode == -21 || keyCode == -3 || keyCode == -61 || keyCode == -201 || keyCode == -20) {
            goBack();
        }
    }

    private void activateSelected() {
		// Row 0 opens nothing; rows 1 to 8 open the same pages, in the same order, as taps on the
		// painted rows.
		if (this.selectedRow != 0) {
			if (this.selectedRow == 1) {
	            SettingsStore.openTermsPage();
	        } else if (this.selectedRow == 2) {
	        	SettingsStore.openPrivacyPage();
	        } else if (this.selectedRow == 3) {
	            SettingsStore.openContactPage();
	        } else if (this.selectedRow == 4) {
	            SettingsStore.openSupportPage();
	        } else if (this.selectedRow == 5) {
	            SettingsStore.openHomePage();
	        } else if (this.selectedRow == 6) {
	            SettingsStore.openFacebookPage();
	        } else if (this.selectedRow == 7) {
	            SettingsStore.openGooglePlusPage();
	        } else if (this.selectedRow == 8) {
	            SettingsStore.openTwitterPage();
	        }
		}
	}

	private void goBack() {
		midlet.myViewController.showOptionsScreen();
	}

	public final void commandAction(Command comm, Displayable dis) {
		if (dis == this) {
			// BACK, CANCEL and EXIT all go back; OK opens the highlighted row, as FIRE does.
			if ((comm.getCommandType() == Command.BACK)
					|| (comm.getCommandType() == Command.CANCEL)
					|| (comm.getCommandType() == Command.EXIT)) {
				this.goBack();
			} else if (comm.getCommandType() == Command.OK) {
				this.activateSelected();
			}
		}
	}
}

/*
 * Shows a scrollable list of device facts (model, software version, screen height and width, 3D
 * and location support) between a fixed 30 px header bar and a 30 px footer bar that carries a
 * back label. The input handlers change only scrollY: keys move it 33 px, drags move it by the
 * finger's travel, and paint clamps it before laying out the rows from it. Back can come from the
 * BACK command, several raw softkey codes or a tap on the footer, and all three go through goBack
 * to the options screen.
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

public final class DeviceInfoScreen
extends Canvas
implements CommandListener {
    private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;
    private final Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
    private final Font valueFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Row heights are taken from the view controller rather than measured from labelFont and
     * valueFont. contentHeight and every row step are built on them.
     */
    private final int labelFontHeight = this.midlet.myViewController.getStyledFontHeight();
    private final int valueFontHeight = this.midlet.myViewController.getPlainFontHeight();
    private final Image footerImage = ViewController.loadButtonImage();
    private final Image headerImage = ViewController.loadTitleImage();
    private final Image iconImage = ViewController.loadDeviceInfoImage();
    private final int screenHeight;
    private final int screenWidth;
    /**
     * scrollY is the y of the first row, and 30 places it just under the header bar.
     */
    private int scrollY = 30;
    private int drawY = 0;
    private int pointerStartY;
    private int lastDragY;
    /**
     * There are six label/value pairs, and each line is padded by 4 px. For example, with both
     * heights at 16 this gives (20 + 20) * 6 = 240 px.
     */
    private int contentHeight = ((this.labelFontHeight + 4) + (this.valueFontHeight + 4)) * 6;

    public DeviceInfoScreen() {
        this.setFullScreenMode(true);
        this.setCommandListener(this);
        // commandAction treats BACK as going back.
        this.addCommand(new Command(this.midlet.myViewController.localizer.getText("back_b"), Command.BACK, 0));
        this.screenHeight = this.getHeight();
        this.screenWidth = this.getWidth();
    }

    protected final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        // Clamp the scroll position between the header and the footer bars
        if (this.screenHeight > this.contentHeight + 2 * 30 || this.scrollY > 30) {
            this.scrollY = 30;
        } else if (this.scrollY + this.contentHeight < this.screenHeight - 30) {
            this.scrollY = this.screenHeight - 30 - this.contentHeight;
        }
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        // Rows are laid out from drawY. Each string's top sits 2 px below the running
        // position.
        this.drawY = this.scrollY;
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        graphics.drawString(this.midlet.myViewController.localizer.getText("device_m"), 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.labelFontHeight + 4;
        graphics.setColor(0, 160, 0);
        graphics.setFont(this.valueFont);
        // The model comes from device.model if that is set. Otherwise it is the platform name up
        // to its first slash, or the whole name if it has no slash. "null" appears only when the
        // property is missing and the platform name is the string "null". A platform name of
        // "ABC/1.2" gives "ABC".
        String value = System.getProperty("device.model");
        String platformName = PlatformInfo.getPlatformName();
        int n;
        graphics.drawString((value != null || !"null".equals(platformName)) ? (value != null ? value : ((n = platformName.indexOf("/")) != -1 ? platformName.substring(0, n) : platformName)) : "null", 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.valueFontHeight + 4;
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        graphics.drawString(this.midlet.myViewController.localizer.getText("soft_v"), 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.labelFontHeight + 4;
        graphics.setColor(0, 160, 0);
        graphics.setFont(this.valueFont);
        // The software version falls back to the part of the platform name after its first slash,
        // so "ABC/1.2" gives "1.2". A platform name without a slash shows "null".
        value = System.getProperty("software.version");
        platformName = PlatformInfo.getPlatformName();
        graphics.drawString((value != null || !platformName.equals("null")) ? (value != null ? value : ((n = platformName.indexOf("/")) != -1 ? platformName.substring(n + 1) : "null")) : "null", 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.valueFontHeight + 4;
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        graphics.drawString(this.midlet.myViewController.localizer.getText("sc_height"), 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.labelFontHeight + 4;
        graphics.setColor(0, 160, 0);
        graphics.setFont(this.valueFont);
        graphics.drawString(this.screenHeight + " px", 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.valueFontHeight + 4;
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        graphics.drawString(this.midlet.myViewController.localizer.getText("sc_width"), 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.labelFontHeight + 4;
        graphics.setColor(0, 160, 0);
        graphics.setFont(this.valueFont);
        graphics.drawString(this.screenWidth + " px", 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.valueFontHeight + 4;
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        graphics.drawString(this.midlet.myViewController.localizer.getText("3d_support"), 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.labelFontHeight + 4;
        // The 3D row is green and shows the reported version when the M3G version is anything
        // other than the string "null". Otherwise it is red and marked unsupported.
        if (!PlatformInfo.getM3gVersion().equals("null")) {
            graphics.setColor(0, 160, 0);
            graphics.setFont(this.valueFont);
            graphics.drawString(this.midlet.myViewController.localizer.getText("supported") + ", OpenGL " + PlatformInfo.getM3gVersion(), 2, this.drawY + 3, Graphics.TOP | Graphics.LEFT);
            this.drawY += this.valueFontHeight + 4;
        } else {
            graphics.setColor(255, 0, 0);
            graphics.setFont(this.valueFont);
            graphics.drawString(this.midlet.myViewController.localizer.getText("unsupported"), 2, this.drawY + 3, Graphics.TOP | Graphics.LEFT);
            this.drawY += this.valueFontHeight + 4;
        }
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        graphics.drawString(this.midlet.myViewController.localizer.getText("gps_support"), 2, this.drawY + 2, Graphics.TOP | Graphics.LEFT);
        this.drawY += this.labelFontHeight + 4;
        // A missing location API version is turned into "null", so one string test covers both the
        // missing and the "null" case.
        String version = System.getProperty("microedition.location.version");
        if (version == null) {
            version = "null";
        }
        if (!version.equals("null")) {
            graphics.setColor(0, 160, 0);
            graphics.setFont(this.valueFont);
            graphics.drawString(this.midlet.myViewController.localizer.getText("supported") + ", V." + version, 2, this.drawY + 3, Graphics.TOP | Graphics.LEFT);
            this.drawY += this.valueFontHeight + 4;
        } else {
            graphics.setColor(255, 0, 0);
            graphics.setFont(this.valueFont);
            graphics.drawString(this.midlet.myViewController.localizer.getText("unsupported"), 2, this.drawY + 3, Graphics.TOP | Graphics.LEFT);
            this.drawY += this.valueFontHeight + 4;
        }
        // The header is painted after the rows so that it covers rows scrolled up beneath it. The
        // image is drawn at every x from 0 to the width to fill the 30 px bar.
        n = 0;
        while (n <= this.screenWidth) {
            graphics.drawImage(this.headerImage, n, 0, Graphics.TOP | Graphics.LEFT);
            ++n;
        }
        graphics.setColor(0, 0, 0);
        graphics.drawLine(0, 29, this.screenWidth, 29);
        graphics.drawImage(this.iconImage, 1, 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.setFont(this.labelFont);
        // The title starts right of the icon, at x 30, and is centred vertically on y 15, the
        // middle of the bar.
        graphics.drawString(this.midlet.myViewController.localizer.getText("info_b"), 30, 15 - this.labelFontHeight / 2, Graphics.TOP | Graphics.LEFT);
        // The footer is also painted after the rows, so rows scrolled down pass beneath it.
        n = 0;
        while (n <= this.screenWidth) {
            graphics.drawImage(this.footerImage, n, this.screenHeight - 30, Graphics.TOP | Graphics.LEFT);
            ++n;
        }
        graphics.setColor(255, 255, 255);
        graphics.setFont(this.labelFont);
        // On touch screens the label is centred because the whole footer
        // is a tap target. Otherwise it sits at the left.
        if (this.midlet.myViewController.isPointerSupported()) {
            graphics.drawString(this.midlet.myViewController.localizer.getText("back_b"), this.screenWidth / 2, this.screenHeight - 15 - this.labelFontHeight / 2, Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.drawString(this.midlet.myViewController.localizer.getText("back_b"), 2, this.screenHeight - 15 - this.labelFontHeight / 2, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(0, 0, 0);
        graphics.drawRect(0, this.screenHeight - 30, this.screenWidth - 1, 29);
    }

    protected final void keyPressed(int keyCode) {
        // UP or 2 raises scrollY, moving the content down 33 px, and paint clamps the result.
        if (keyCode == this.getKeyCode(Canvas.UP) || keyCode == Canvas.KEY_NUM2) {
            this.scrollY += 33;
            this.repaint();
        } else if (keyCode == this.getKeyCode(Canvas.DOWN) || keyCode == Canvas.KEY_NUM8) {
            this.scrollY -= 33;
            this.repaint();
        } else if (keyCode == -6 || keyCode == -21 || keyCode == -3 || keyCode == -61 || keyCode == -201 || keyCode == -20) {
            this.goBack();
        }
    }

    protected final void pointerPressed(int x, int y) {
        // The release is measured against this press point, each drag against the last point.
        this.pointerStartY = y;
        this.lastDragY = y;
    }

    /**
     * The content follows the finger: dragging down by 10 px raises scrollY by 10, and paint
     * clamps the result.
     */
    protected final void pointerDragged(int x, int y) {
        this.scrollY += y - this.lastDragY;
        this.lastDragY = y;
        this.repaint();
    }

    protected final void pointerReleased(int x, int y) {
        // Only a tap counts: the release must be within 5 px of the press vertically and inside
        // the footer bar, at or below screenHeight - 30.
        if (y >= 30 && y >= this.pointerStartY - 5 && y <= this.pointerStartY + 5 && y >= this.screenHeight - 30) {
            this.goBack();
        }
    }

    /**
     * Keys, footer taps and commands all leave the screen through this one method.
     */
    private void goBack() {
        this.midlet.myViewController.showOptionsScreen();
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        // Commands from other displayables are ignored.
        if (displayable == this && (command.getCommandType() == Command.BACK || command.getCommandType() == Command.CANCEL || command.getCommandType() == Command.EXIT)) {
            this.goBack();
        }
    }
}

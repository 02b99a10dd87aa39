/*
 * Draws a fixed about screen in full-screen mode: a white background, the title image at the top,
 * the logo in the middle, and the version and site texts in the bottom corners. All layout comes
 * from the width and height read once in the constructor. No commands are added, so the empty
 * command handler never has anything to act on.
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

public final class AboutScreen
extends Canvas
implements CommandListener {
    private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;
    private final Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private final Image logoImage = ViewController.loadLogoImage();
    private final Image headerImage = ViewController.loadTitleBlackImage();
    private final int screenHeight;
    private final int screenWidth;
    private final String versionText;
    private final String siteText;

    public AboutScreen() {
        // Full-screen mode is set before the size is read, so getHeight and getWidth report the
        // whole display rather than the area left beside the softkeys.
        this.setFullScreenMode(true);
        this.setCommandListener(this);
        this.screenHeight = this.getHeight();
        this.screenWidth = this.getWidth();
        this.versionText = "V: 5.0.1";
        this.siteText = "vendor.example";
    }

    protected final void paint(Graphics graphics) {
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        // The title is centred 5 px below the top edge.
        graphics.drawImage(this.headerImage, this.screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
        // The logo is centred on the screen.
        graphics.drawImage(this.logoImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.setColor(0, 0, 0);
        graphics.setFont(this.labelFont);
        // The two texts sit 4 px above the bottom edge, 2 px in from each side.
        graphics.drawString(this.versionText, 2, this.screenHeight - 4, Graphics.BOTTOM | Graphics.LEFT);
        // RIGHT anchoring at width minus 2 makes the site text end 2 px from the right edge,
        // whatever its length.
        graphics.drawString(this.siteText, this.screenWidth - 2, this.screenHeight - 4, Graphics.BOTTOM | Graphics.RIGHT);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
    }
}

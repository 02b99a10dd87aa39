/*
 * Draws a waiting screen for the deletion pass: a tiled title bar with the deleting-virus text, a
 * centred wait image, a wait prompt near the bottom, and a corner frame that switches between two
 * images. The frame changes only when paint runs, so the animation advances only as often as
 * something calls repaint, and nothing in this class does so. Commands are ignored and the class
 * defines no key or pointer handlers, so the screen cannot be left from here.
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

public final class VirusDeletionCanvas extends Canvas implements CommandListener {
   private FenmetiaMain midlet = FenmetiaMain.myMIDlet;
   private Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
   private Image titleImage;
   private Image waitImage;
   private int titleFontHeight;
   private Image animImage1;
   private Image animImage2;
   /**
    * Flipped at the start of every paint, so the first paint shows animImage2.
    */
   private boolean animToggle;
   private int screenHeight;
   private int screenWidth;

   public VirusDeletionCanvas() {
      this.titleImage = ViewController.loadTitleImage();
      this.waitImage = ViewController.loadWaitImage();
      this.titleFontHeight = this.midlet.myViewController.getStyledFontHeight();
      this.setFullScreenMode(true);
      this.setCommandListener(this);
      this.screenHeight = this.getHeight();
      this.screenWidth = this.getWidth();
      this.animImage1 = ViewController.loadAnim1Image();
      this.animImage2 = ViewController.loadAnim2Image();
      this.animToggle = false;
   }

   protected final void paint(Graphics graphics) {
      // alternate the animation frame on every repaint
      if(this.animToggle) {
         this.animToggle = false;
      } else {
         this.animToggle = true;
      }

      graphics.setColor(255, 255, 255);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);

      // The title image is drawn once at each x from 0 to screenWidth, filling the 30 px strip
      // that the rule at y 29 closes.
      for(int i = 0; i <= this.screenWidth; ++i) {
         graphics.drawImage(this.titleImage, i, 0, Graphics.TOP | Graphics.LEFT);
      }

      graphics.setColor(0, 0, 0);
      graphics.drawLine(0, 29, this.screenWidth, 29);
      graphics.setColor(255, 255, 255);
      graphics.setFont(this.titleFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("deleting_virus"), 2, 15 - this.titleFontHeight / 2, Graphics.TOP | Graphics.LEFT);
      graphics.setColor(0, 0, 0);
      // 15 - titleFontHeight / 2 centres the prompt in the bottom 30 px, the same strip the help
      // screen uses for its footer.
      graphics.drawString(this.midlet.myViewController.localizer.getText("wait"), this.screenWidth / 2, this.screenHeight - 15 - this.titleFontHeight / 2, Graphics.TOP | Graphics.HCENTER);
      graphics.drawImage(this.waitImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      if(this.animToggle) {
         // The frame's right edge sits 2 px inside the screen edge.
         graphics.drawImage(this.animImage2, this.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
      } else {
         graphics.drawImage(this.animImage1, this.screenWidth - 2, 2, Graphics.TOP | Graphics.RIGHT);
      }

   }

   /**
    * Empty: the constructor adds no commands, so there is nothing to act on.
    */
   public final void commandAction(Command command, Displayable displayable) {
   }
}

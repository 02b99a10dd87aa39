/*
 * Shows a scrollable help page of seven sections, each a bold header followed by localized text
 * wrapped to the screen width, with a rule under each section. The constructor wraps all the text
 * once and precomputes each section's pixel height, so paint can clamp the scroll without
 * measuring again. Key presses and drags only move scrollOffset and request a repaint. Paint then
 * clamps the offset, draws the content from it, and draws the 30 px title and footer bars over the
 * top. The back command, a set of raw soft-key codes, or a tap on the footer all return to the
 * options screen.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreenCanvas extends Canvas implements CommandListener {
   private FenmetiaMain midlet = FenmetiaMain.myMIDlet;
   private Font headerFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
   private Font itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   /**
    * Line heights come from the view controller; the section heights and every vertical step in
    * paint are built from these two values.
    */
   private int headerHeight;
   private int itemHeight;
   private Image footerImage;
   private Image headerImage;
   private Image titleIcon;
   /**
    * Sum of the seven section heights, used by paint to find how far up the content may scroll.
    */
   private int contentHeight;
   private int screenHeight;
   private int screenWidth;
   /**
    * Top of the content in screen pixels; 30 puts it just under the title bar, and paint keeps it
    * at or below 30.
    */
   private int scrollOffset;
   /**
    * Where the current touch began, kept for tap detection in pointerReleased.
    */
   private int touchStartY;
   /**
    * Last pointer y seen, the base for each drag step.
    */
   private int lastDragY;
   /**
    * Running pen position in paint, reset from scrollOffset at the start of every paint.
    */
   private int currentDrawY;
   private Vector scanFeatures;
   private Vector optimizeFeatures;
   private Vector statsFeatures;
   private Vector infoFeatures;
   private Vector settingsFeatures;
   private Vector updateFeatures;
   private Vector aboutFeatures;
   private int scanSectionHeight;
   private int optimizeSectionHeight;
   private int statsSectionHeight;
   private int infoSectionHeight;
   private int settingsSectionHeight;
   private int updateSectionHeight;
   private int aboutSectionHeight;

   public HelpScreenCanvas() {
      this.headerHeight = this.midlet.myViewController.getStyledFontHeight();
      this.itemHeight = this.midlet.myViewController.getPlainFontHeight();
      this.footerImage = ViewController.loadButtonImage();
      this.headerImage = ViewController.loadTitleImage();
      this.titleIcon = ViewController.loadHelpImage();
      this.setFullScreenMode(true);
      this.setCommandListener(this);
      this.addCommand(new Command(this.midlet.myViewController.localizer.getText("back_b"), Command.BACK, 1));
      this.screenHeight = this.getHeight();
      this.screenWidth = this.getWidth();
      this.scrollOffset = 30;
      // Wrapping to width minus 4 leaves the 2 px margin that paint uses on the left, and the same
      // on the right.
      this.scanFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_scan"), this.screenWidth - 4, this.itemFont);
      this.optimizeFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_optimize"), this.screenWidth - 4, this.itemFont);
      this.statsFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_stat"), this.screenWidth - 4, this.itemFont);
      this.infoFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_info"), this.screenWidth - 4, this.itemFont);
      this.settingsFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_pref"), this.screenWidth - 4, this.itemFont);
      this.updateFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_updt"), this.screenWidth - 4, this.itemFont);
      this.aboutFeatures = TextWrap.wrapText(this.midlet.myViewController.localizer.getText("h_about"), this.screenWidth - 4, this.itemFont);
      // Each height mirrors paint's steps: a 5 px gap, the header, a 3 px gap, one row of
      // itemHeight + 1 per wrapped line, and 1 px for the separator. With headerHeight 14,
      // itemHeight 12 and 4 lines: 5 + 14 + 3 + 52 + 1 = 75. Changing a gap in paint without
      // changing it here breaks the scroll clamp.
      this.scanSectionHeight = 5 + this.headerHeight + 3 + this.scanFeatures.size() * (this.itemHeight + 1) + 1;
      this.optimizeSectionHeight = 5 + this.headerHeight + 3 + this.optimizeFeatures.size() * (this.itemHeight + 1) + 1;
      this.statsSectionHeight = 5 + this.headerHeight + 3 + this.statsFeatures.size() * (this.itemHeight + 1) + 1;
      this.infoSectionHeight = 5 + this.headerHeight + 3 + this.infoFeatures.size() * (this.itemHeight + 1) + 1;
      this.settingsSectionHeight = 5 + this.headerHeight + 3 + this.settingsFeatures.size() * (this.itemHeight + 1) + 1;
      this.updateSectionHeight = 5 + this.headerHeight + 3 + this.updateFeatures.size() * (this.itemHeight + 1) + 1;
      this.aboutSectionHeight = 5 + this.headerHeight + 3 + this.aboutFeatures.size() * (this.itemHeight + 1) + 1;
      this.contentHeight = this.scanSectionHeight + this.optimizeSectionHeight + this.statsSectionHeight + this.infoSectionHeight + this.settingsSectionHeight + this.updateSectionHeight + this.aboutSectionHeight;
   }

   protected final void paint(Graphics graphics) {
      graphics.setColor(255, 255, 255);
      graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      // clamp scrolling between the title bar and the footer bar
      if(this.screenHeight <= this.contentHeight + 60 && this.scrollOffset <= 30) {
         // Content taller than the space between the bars may scroll up only until its bottom
         // meets the footer top. With screenHeight 320 and contentHeight 500 the lowest offset is
         // 320 - 30 - 500 = -210, so an offset of -250 becomes -210.
         if(this.scrollOffset + this.contentHeight < this.screenHeight - 30) {
            this.scrollOffset = this.screenHeight - 30 - this.contentHeight;
         }
      } else {
         // Reached when the content fits between the bars or was dragged down past 30. With
         // contentHeight 200 and screenHeight 320, 200 + 60 < 320, so the page stays pinned at 30.
         this.scrollOffset = 30;
      }

      // Each section below advances currentDrawY by exactly the amount counted into its section
      // height.
      this.currentDrawY = this.scrollOffset;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("scan_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      // The item font replaces the header font set above before the wrapped lines are drawn.
      for(int i = 0; i < this.scanFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.scanFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      // Separator under the section; its 1 px step below is the trailing + 1 in the section
      // height.
      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("optimize_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      for(int i = 0; i < this.optimizeFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.optimizeFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("stat_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      for(int i = 0; i < this.statsFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.statsFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("info_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      for(int i = 0; i < this.infoFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.infoFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("pref_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      for(int i = 0; i < this.settingsFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.settingsFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("updt_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      for(int i = 0; i < this.updateFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.updateFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;
      this.currentDrawY += 5;
      graphics.setColor(0, 0, 0);
      graphics.setFont(this.headerFont);
      graphics.drawString(this.midlet.myViewController.localizer.getText("about_b") + " : ", 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
      this.currentDrawY += this.headerHeight;
      this.currentDrawY += 3;

      for(int i = 0; i < this.aboutFeatures.size(); i++) {
         graphics.setFont(this.itemFont);
         graphics.drawString(this.aboutFeatures.elementAt(i).toString(), 2, this.currentDrawY, Graphics.TOP | Graphics.LEFT);
         this.currentDrawY += this.itemHeight + 1;
      }

      graphics.drawLine(2, this.currentDrawY, this.screenWidth - 2, this.currentDrawY);
      this.currentDrawY += 1;

      // The bars are drawn after the content so they cover any text scrolled under the top or
      // bottom 30 px. The header image is drawn once at each x from 0 to screenWidth.
      for(int i = 0; i <= this.screenWidth; i++) {
         graphics.drawImage(this.headerImage, i, 0, Graphics.TOP | Graphics.LEFT);
      }

      graphics.setColor(0, 0, 0);
      // Dark rule on the last row of the 30 px title bar.
      graphics.drawLine(0, 29, this.screenWidth, 29);
      graphics.drawImage(this.titleIcon, 1, 1, Graphics.TOP | Graphics.LEFT);
      graphics.setColor(255, 255, 255);
      graphics.setFont(this.headerFont);
      // 15 - headerHeight / 2 centres the text vertically in the 30 px bar, and x = 30 clears the
      // icon drawn at 1, 1.
      graphics.drawString(this.midlet.myViewController.localizer.getText("help_b"), 30, 15 - this.headerHeight / 2, Graphics.TOP | Graphics.LEFT);

      for(int i = 0; i <= this.screenWidth; i++) {
         graphics.drawImage(this.footerImage, i, this.screenHeight - 30, Graphics.TOP | Graphics.LEFT);
      }

      graphics.setColor(255, 255, 255);
      graphics.setFont(this.headerFont);
      // With a pointer the label is centred, matching pointerReleased, which accepts a tap
      // anywhere on the footer; without one it sits at the left edge.
      if(this.midlet.myViewController.isPointerSupported()) {
         graphics.drawString(this.midlet.myViewController.localizer.getText("back_b"), this.screenWidth / 2, this.screenHeight - 15 - this.headerHeight / 2, Graphics.TOP | Graphics.HCENTER);
      } else {
         graphics.drawString(this.midlet.myViewController.localizer.getText("back_b"), 2, this.screenHeight - 15 - this.headerHeight / 2, Graphics.TOP | Graphics.LEFT);
      }

      graphics.setColor(0, 0, 0);
      // Outline of the footer bar, drawn last so the footer images cannot cover it.
      graphics.drawRect(0, this.screenHeight - 30, this.screenWidth - 1, 29);
   }

   protected final void keyPressed(int keyCode) {
      // The '2' and '8' keys work like UP and DOWN. Each press moves 33 px, and paint clamps the
      // result.
      if(keyCode == this.getKeyCode(Canvas.UP) || keyCode == Canvas.KEY_NUM2) {
         this.scrollOffset += 33;
         this.repaint();
      } else if(keyCode == this.getKeyCode(Canvas.DOWN) || keyCode == Canvas.KEY_NUM8) {
         this.scrollOffset -= 33;
         this.repaint();
      } else if(keyCode == -6 || keyCode == -21 || keyCode == -3 || keyCode == -61 || keyCode == -201 || keyCode == -20) {
         this.goBack();
      }

   }

   protected final void pointerPressed(int x, int y) {
      // Both values start at the press point: touchStartY for tap detection on release, and
      // lastDragY as the base for the first drag step.
      this.touchStartY = y;
      this.lastDragY = y;
   }

   protected final void pointerDragged(int x, int y) {
      // The offset is shifted by the distance from the last point, and paint clamps it.
      this.scrollOffset = this.scrollOffset + y - this.lastDragY;
      this.lastDragY = y;
      this.repaint();
   }

   protected final void pointerReleased(int x, int y) {
      // a tap (not a drag) on the footer bar goes back
      if(y >= 30 && y >= this.touchStartY - 5 && y <= this.touchStartY + 5) {
         if(y >= this.screenHeight - 30) {
            this.goBack();
         }
      }

   }

   private void goBack() {
      this.midlet.myViewController.showOptionsScreen();
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Only commands from this canvas count. BACK, CANCEL and EXIT all go back, and any other
      // type is ignored.
      if(displayable == this) {
         if(command.getCommandType() == Command.BACK || command.getCommandType() == Command.CANCEL || command.getCommandType() == Command.EXIT) {
            this.goBack();
            return;
         }
      }
   }
}

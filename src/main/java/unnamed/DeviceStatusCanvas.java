/*
 * Draws a scrollable device status page: a header, a coloured protected/infected line and a
 * coloured optimized line, then eight label/value pairs read from the midlet's PersistenceAgent. A
 * fixed title bar and a bottom button bar are painted last, over the scrolled text. The vertical
 * offset lives in scrollY. Key presses and pointer drags change it, and paint clamps it before
 * drawing. Going back to the options screen is triggered by soft/back key codes, a tap on the
 * button bar, or a BACK, CANCEL or EXIT command.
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
 * canvas which displays the device's status information
 */
public final class DeviceStatusCanvas extends Canvas implements CommandListener{
	/**
	 * Resolved once when the canvas is built, so FenmetiaMain.myMIDlet must already be set by
	 * then.
	 */
	private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;
	
	/**
	 * The "bold" font is also italic, and both fonts are small system fonts.
	 */
	private final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
	private final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	/**
	 * These heights drive both the contentHeight sum and every drawY step in paint, so the two
	 * must stay in step.
	 */
	private final int boldLineHeight = boldFont.getHeight();
	private final int plainLineHeight = plainFont.getHeight();
	
	private final Image bottomBar = ViewController.loadButtonImage();
	private final Image topBar = ViewController.loadTitleImage();
	private final Image titleIcon = ViewController.loadStatisticsImage();
	/**
	 * Read once, right after full-screen mode is requested; paint uses these stored values instead
	 * of querying the size each frame.
	 */
	private final int canvasHeight;
	private final int canvasWidth;
	
	/**
	 * scrollY is the y where the content starts; 30 is the top position, just below the 30-pixel
	 * title bar. drawY is the running row cursor used by paint.
	 */
	private int scrollY;
	private int drawY;
	/**
	 * pointerStartY anchors the tap test on release, while lastDragY is the baseline for each drag
	 * delta.
	 */
	private int pointerStartY;
	private int lastDragY;
	
	/**
	 * This must equal the total that paint adds to drawY: 11 bold rows, the 1-pixel rule and 8
	 * plain rows.
	 */
	private int contentHeight;
	
	/**
	 * The constructor
	 */
	public DeviceStatusCanvas() {
		this.setFullScreenMode(true);
        this.setCommandListener(this);
		this.addCommand(new Command(midlet.myViewController.localizer.getText("back_b"), Command.BACK, 0));
		
		canvasHeight = this.getHeight();
		canvasWidth = this.getWidth();
		
		// Starts with the content directly under the title bar.
		scrollY = 30;
		
		// Example with bold height 14 and plain height 12: 18 + 1 + 36 + 144 + 128 = 327 pixels.
		contentHeight = (boldLineHeight + 4) +
		                1 + // line
		                (boldLineHeight + 4) * 2 + // infected / optimized
		                (boldLineHeight + 4) * 8 + // 8 bold text rows
		                (plainLineHeight + 4) * 8; // 8 plain text rows
	}
	
	/**
	 * the rendering
	 */
	protected final void paint(Graphics g){
		// draw background in white
		g.setColor(255, 255, 255);
		// The whole surface is cleared each frame because the content moves with scrollY.
		g.fillRect(0, 0, canvasWidth, canvasHeight);

		// handle scrolling if content is too big
		if ((canvasHeight > contentHeight + 60) || (scrollY > 30)){
			scrollY = 30;
		} else if (scrollY + contentHeight < canvasHeight - 30){
			scrollY = canvasHeight - 30 - contentHeight;
		}
		
		// draw text lines in black
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		// Each row is drawn a few pixels below drawY and then drawY advances by the font height
		// plus 4.
		drawY = scrollY;
		
		g.drawString(midlet.myViewController.localizer.getText("device_stats"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		// The 1-pixel separator is counted as the "+ 1" in contentHeight.
		g.drawLine(2, drawY, canvasWidth - 2, drawY);
		drawY += 1;
		
		// protected
		if (midlet.PersistenceAgent.isProtected()){
			g.setColor(0, 160, 0);
			g.setFont(boldFont);
			g.drawString(midlet.myViewController.localizer.getText("device_protected"), 2, drawY + 3, Graphics.TOP | Graphics.LEFT);
			drawY += boldLineHeight + 4;
		} else {
			g.setColor(255, 0, 0);
			g.setFont(boldFont);
			g.drawString(midlet.myViewController.localizer.getText("device_infected"), 2, drawY + 3, Graphics.TOP | Graphics.LEFT);
			drawY += boldLineHeight + 4;
		}
		
		// optimized
		if (midlet.PersistenceAgent.isOptimized()){
			g.setColor(0, 160, 0);
			g.setFont(boldFont);
			g.drawString(midlet.myViewController.localizer.getText("device_optimized"), 2, drawY + 3, Graphics.TOP | Graphics.LEFT);
			drawY += boldLineHeight + 4;
		} else {
			g.setColor(251, 197, 33); // dark yellow color
			g.setFont(boldFont);
			g.drawString(midlet.myViewController.localizer.getText("device_unoptimized"), 2, drawY + 3, Graphics.TOP | Graphics.LEFT);
			drawY += boldLineHeight + 4;
		}
		
		// installation date
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("instl_date"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		// Every pair below follows one pattern: a bold localized label, then a plain value, adding
		// (bold + 4) + (plain + 4) pixels.
		g.setColor(0, 0, 0);
		g.setFont(plainFont);
		g.drawString(midlet.PersistenceAgent.getInstallDateFormat(), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += plainLineHeight + 4;
		
		// last scan date
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("sc_date"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(0, 0, 0);
		g.setFont(plainFont);
		g.drawString(midlet.PersistenceAgent.getLastScanTimeFormat(), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);	
		drawY += plainLineHeight + 4;
		
		// last optimization date
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("op_date"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(0, 0, 0);
		g.setFont(plainFont);
		g.drawString(midlet.PersistenceAgent.getLastOpTimeFormat(), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);		
		drawY += plainLineHeight + 4;
		
		// last scanned file
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("last_sc_file"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(0, 0, 0);
		g.setFont(plainFont);
		g.drawString(midlet.PersistenceAgent.getLastFileName(), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);		
		drawY += plainLineHeight + 4;
		
		// last detected virus
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("last_vir"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(255, 0, 0);
		g.setFont(plainFont);
		g.drawString(midlet.PersistenceAgent.getLastVirusName(), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += plainLineHeight + 4;
		
		// RAM watermark
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("op_win_mem"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(0, 160, 0);
		g.setFont(plainFont);
		// Rounds a byte count to the nearest 1024 unit using long arithmetic. For example, 1535
		// gives 2047 / 1024 = 1 and 1536 gives 2048 / 1024 = 2.
		g.drawString(((midlet.PersistenceAgent.getRamWatermark() + 512L) / 1024L) + " Ko", 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += plainLineHeight + 4;
		
		// storage watermark
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("op_win_stk"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(0, 160, 0);
		g.setFont(plainFont);
		g.drawString(((midlet.PersistenceAgent.getStorageWatermark() + 512L) / 1024L) + " Ko", 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += plainLineHeight + 4;
		
		// junk files
		g.setColor(0, 0, 0);
		g.setFont(boldFont);
		g.drawString(midlet.myViewController.localizer.getText("op_nbr_junk"), 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += boldLineHeight + 4;
		g.setColor(0, 160, 0);
		g.setFont(plainFont);
		// Shows the junk file count followed by the storage watermark, rounded the same way as the
		// line above.
		g.drawString(midlet.PersistenceAgent.getJunkFiles() + " => (" + ((midlet.PersistenceAgent.getStorageWatermark() + 512L) / 1024L) + " Ko)", 2, drawY + 2, Graphics.TOP | Graphics.LEFT);
		drawY += plainLineHeight + 4;
		
		// draw title bar
		for(int i = 0; i <= canvasWidth; i++){
			g.drawImage(topBar, i, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		// draw title bar line
		g.setColor(0, 0, 0);
		// Marks the bottom edge of the 30-pixel title bar.
		g.drawLine(0, 29, canvasWidth, 29);
		
		// draw statistics icon
		g.drawImage(titleIcon, 1, 1, Graphics.TOP | Graphics.LEFT);
		
		// draw title text in white
		g.setColor(255, 255, 255);
		g.setFont(boldFont);
		// x = 30 keeps the title clear of the icon, and 15 - half the font height centres it
		// vertically in the bar.
		g.drawString(midlet.myViewController.localizer.getText("stat_b"), 30, 15 - (boldLineHeight / 2), Graphics.TOP | Graphics.LEFT);
		
		// draw button bar
		for(int i = 0; i <= canvasWidth; i++){
			// The bottom bar covers whatever content is scrolled into the last 30 pixels.
			g.drawImage(bottomBar, i, canvasHeight - 30, Graphics.TOP | Graphics.LEFT);
		}
		
		// draw button text in white
		g.setColor(255, 255, 255);
		g.setFont(boldFont);
		// With pointer input the label is centred across the bar, which acts as the tap target;
		// otherwise it is drawn left-aligned.
		if(midlet.myViewController.isPointerSupported()) {
			g.drawString(midlet.myViewController.localizer.getText("back_b"), canvasWidth / 2, canvasHeight - 15 - (boldLineHeight / 2), Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawString(midlet.myViewController.localizer.getText("back_b"), 2, canvasHeight - 15 - (boldLineHeight / 2), Graphics.TOP | Graphics.LEFT);
		}
		
		// draw button bar line
		g.setColor(0, 0, 0);
		// Outlines the button bar; the width and height are reduced by one so the rectangle stays
		// on screen.
		g.drawRect(0, canvasHeight - 30, canvasWidth - 1, 29);
	}
		
	/**
	 * key events
	 */
	protected final void keyPressed(int keyCode){
		// Each press moves 33 px, and paint clamps the result.
		if ((keyCode == this.getKeyCode(Canvas.UP)) || (keyCode == Canvas.KEY_NUM2)){
			scrollY += 33;
			repaint();
		} else if ((keyCode == this.getKeyCode(Canvas.DOWN)) || (keyCode == Canvas.KEY_NUM8)){
			scrollY -= 33;
			repaint();
		} else if ((keyCode == -6) // device specific soft and back keys
				|| (keyCode == -21)
				|| (keyCode == -3)
				|| (keyCode == -61)
				|| (keyCode == -201)
				|| (keyCode == -20)) {
			// Any of the listed device key codes leaves the screen.
			goBack();
		}
	}
	
	/**
	 * pointer events
	 */
	protected final void pointerPressed(int x, int y){
		// Records where the touch began, as the reference for both dragging and tap detection.
		pointerStartY = y;
		lastDragY = y;
	}
	protected final void pointerDragged(int x, int y){
		// Adds the raw movement to scrollY so the content follows the finger; paint applies the
		// limits.
		scrollY += y - lastDragY;
		lastDragY = y;
		repaint();
	}
	protected final void pointerReleased(int x, int y){
		// Only a near-stationary release inside the bottom bar counts as a back tap. Example:
		// canvasHeight 320, press at 305, release at 308: 308 is within 300..310 and is at least
		// 290, so goBack runs. A release at 250 returns here.
		if (   y < 30
			|| y < pointerStartY - 5
			|| y > pointerStartY + 5
			|| y < canvasHeight - 30
		) {
			return;
		}
		
		goBack();
	}
	
	/**
	 * goes back to the options screen
	 */
	private void goBack() {
		midlet.myViewController.showOptionsScreen();
	}
	
	/**
	 * command events (back button)
	 */
	public final void commandAction(Command command, Displayable disp) {
		// Only commands on this canvas are handled. Of those, BACK, CANCEL and EXIT leave the
		// screen, and any other command type is ignored.
		if (disp == this) {
			if(command.getCommandType() == Command.BACK || command.getCommandType() == Command.CANCEL || command.getCommandType() == Command.EXIT) {
				goBack();
				return;
			}
		}
	}
}

/*
 * Shows a full-screen, scrollable progress view for an optimization run. Each paint reads heap
 * usage from the runtime and storage figures from the optimizer core, then draws two usage bars.
 * It then draws a status icon for the storage stage and the memory stage, chosen from the core's
 * step counter and the persisted on/off settings. Rows are drawn first and the title and bottom
 * bars last, so rows scrolled under either bar are hidden. Keys and drags change scrollY and
 * request a repaint, and paint clamps it. Back keys, a bottom-bar tap or a back-type command all
 * end in exitOptimizer.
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
 * the Canvas that shows the optimization status
 *
 */
public final class OptimizerCanvas extends Canvas implements CommandListener
{
  private final Image bottomBar;
  private final Image topBar;
  private final Image titleIcon;
  private final Image storageIcon;
  private final Image memoryIcon;
  private final Image trueIcon;
  private final Image falseIcon;
  private final Image runIcon;
  private final Image pauseIcon;
  private final Image toggleIcon1;
  private final Image toggleIcon2;
  /**
   * Flipped once per paint; the running icon's x offset and the top-right animation frame both
   * follow it, so each repaint shows the other frame.
   */
  private boolean toggle;
  private final int screenHeight;
  private final int screenWidth;
  private final Font boldFont;
  private final int fontSize;
  /**
   * Y of the top of the scrolled content; 30 places it just under the 30-pixel title bar, and
   * paint keeps it between screenHeight - 30 - contentHeight and 30.
   */
  private int scrollY;
  private int rowY;
  /**
   * Y of the last pointer press, kept so pointerReleased can tell a tap from a drag.
   */
  private int pointerY;
  private int lastDragY;
  private int contentHeight;
  private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;

  public OptimizerCanvas()
  {
    super();

    setFullScreenMode(true);
    setCommandListener(this);
    addCommand(new Command(midlet.myViewController.localizer.getText("cancel_b"), Command.BACK, 1));

    screenHeight = this.getHeight();
    screenWidth = getWidth();
    boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
    fontSize = midlet.myViewController.getStyledFontHeight();

    bottomBar = ViewController.loadButtonImage();
    topBar = ViewController.loadTitleImage();
    titleIcon = ViewController.loadOptimizeImage();
    memoryIcon = ViewController.loadMemoryImage();
    storageIcon = ViewController.loadStorageImage();
    trueIcon = ViewController.loadTrueImage();
    falseIcon = ViewController.loadFalseImage();
    runIcon = ViewController.loadRunImage();
    pauseIcon = ViewController.loadPauseImage();
    toggleIcon1 = ViewController.loadAnim1Image();
    toggleIcon2 = ViewController.loadAnim2Image();

    toggle = false;

    scrollY = 30;

    // Matches the rows paint lays out below scrollY: 10 + 60 + 60 + 40 + 40 pixels. If a row's
    // spacing in paint changes, this must change too or the scroll limits will be off.
    contentHeight = 210;
  }

  protected final void paint(Graphics g)
  {
    // compute memory and storage usage
    int barWidth = screenWidth - 64 - 5;
    int storageBarWidth;
    int memBarWidth;
    // Used heap as a truncated percentage of the current total heap; e.g. 600 KB used of 1500 KB
    // gives 40, and on a 171-pixel bar 40 * 171 / 100 = 68 pixels are filled.
    long memPercent = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 100L / Runtime.getRuntime().totalMemory();
    memBarWidth = (int) (memPercent * barWidth / 100L);
    long storagePercent;
    // A zero total would divide by zero, so the bar then shows a fixed 50%.
    if (midlet.myOptimizerCore.getTotalStorage() == 0)
    {
      storagePercent = 50L;
    } else {
      storagePercent = (midlet.myOptimizerCore.getTotalStorage() - midlet.myOptimizerCore.getFreeStorage()) * 100L / midlet.myOptimizerCore.getTotalStorage();
    }
    storageBarWidth = (int) (storagePercent * barWidth / 100L);

    // change toggle icon
    if (toggle)
    {
      toggle = false;
    }
    else
    {
      toggle = true;
    }

    // clear the background
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, screenWidth, screenHeight);

    // check scroll limits
    if (screenHeight <= contentHeight + 60 && scrollY <= 30)
    {
      if (scrollY + contentHeight < screenHeight - 30)
      {
        scrollY = screenHeight - 30 - contentHeight;
      }
    }
    else
    {
      scrollY = 30;
    }

    //storage optimization view
    rowY = scrollY;
    rowY = rowY + 10;
    g.drawImage(storageIcon, 2, rowY, Graphics.LEFT | Graphics.TOP);
    g.setColor(0, 0, 0);
    g.setFont(boldFont);
    // Adding 15 minus half the font height centers the text in the 30-pixel row; e.g. a 14-pixel
    // font draws at rowY + 8.
    g.drawString(midlet.myViewController.localizer.getText("op_stockage"), 62, rowY + (15 - (fontSize / 2)), Graphics.LEFT | Graphics.TOP);
    g.setColor(0, 160, 0);
    g.setFont(boldFont);
    // Freed bytes plus 512, divided by 1024, rounds to the nearest kilobyte; e.g. 1536 bytes gives
    // 2048 / 1024 = 2.
    g.drawString("" + storagePercent + "% " + "(+" + (midlet.myOptimizerCore.getFreedStorage() + 512L) / 1024L + "ko)", screenWidth - 2, rowY + (15 - (fontSize / 2)), Graphics.RIGHT | Graphics.TOP);
    // Outline at rowY + 30, 14 pixels high. A black full-width track and a green fill of
    // storageBarWidth are drawn 3 pixels inside it.
    g.drawRect(62, rowY + 30, screenWidth - 64, 14);
    g.setColor(0, 0, 0);
    g.fillRect(65, rowY + 30 + 3, barWidth, 9);
    g.setColor(0, 160, 0);
    g.fillRect(65, rowY + 30 + 3, storageBarWidth, 9);

    //memory optimization view
    rowY = rowY + 50 + 10;
    g.drawImage(memoryIcon, 2, rowY, Graphics.LEFT | Graphics.TOP);
    g.setColor(0, 0, 0);
    g.setFont(boldFont);
    g.drawString(midlet.myViewController.localizer.getText("op_memory"), 62, rowY + (15 - (fontSize / 2)), Graphics.LEFT| Graphics.TOP);
    g.setColor(0, 160, 0);
    g.setFont(boldFont);
    g.drawString("" + memPercent + "% " + "(+" + (midlet.myOptimizerCore.getFreedMemory() + 512L) / 1024L + "ko)", screenWidth - 2, rowY + (15 - (fontSize / 2)), Graphics.RIGHT | Graphics.TOP);
    g.drawRect(62, rowY + 30, screenWidth - 64, 14);
    g.setColor(0, 0, 0);
    g.fillRect(65, rowY + 30 + 3, barWidth, 9);
    g.setColor(0, 160, 0);
    g.fillRect(65, rowY + 30 + 3, memBarWidth, 9);

    //storage optimization run view
    rowY = rowY + 50 + 10;
    // If the storage setting is off, the false icon is shown. Otherwise a step above 1 means done,
    // step 1 means running (icon shifted between x 1 and 5 as toggle flips), and any lower step
    // means waiting.
    if (midlet.PersistenceAgent.isCleanStorage())
    {
      if (midlet.myOptimizerCore.getStep() > 1)
      {
        //done
        g.drawImage(trueIcon, 3, rowY + 3, Graphics.LEFT | Graphics.TOP);
      }
      else if (midlet.myOptimizerCore.getStep() == 1) {
        //in progress
        if (toggle)
        {
          g.drawImage(runIcon, 1, rowY + 3, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.drawImage(runIcon, 5, rowY + 3, Graphics.LEFT | Graphics.TOP);
        }
      }
      else
      {
        //waiting
        g.drawImage(pauseIcon, 5, rowY + 3, Graphics.LEFT | Graphics.TOP);
      }
    }
    else
    {
      //disabled
      g.drawImage(falseIcon, 3, rowY + 3, Graphics.LEFT | Graphics.TOP);
    }
    g.setColor(0, 0, 0);
    g.setFont(boldFont);
    g.drawString(midlet.myViewController.localizer.getText("op_stock_run"), 30, rowY + (15 - (fontSize / 2)), Graphics.LEFT| Graphics.TOP);

    //memory optimization run view
    rowY = rowY + 30 + 10;
    // Same scheme one step later: done above step 2, running at step 2, waiting below it.
    if (midlet.PersistenceAgent.isOptimizeRam())
    {
      if (midlet.myOptimizerCore.getStep() > 2)
      {
        //done
        g.drawImage(trueIcon, 3, rowY + 3, Graphics.LEFT | Graphics.TOP);
      }
      else if (midlet.myOptimizerCore.getStep() == 2)
      {
        //in progress
        if (toggle)
        {
          g.drawImage(runIcon, 1, rowY + 3, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
          g.drawImage(runIcon, 5, rowY + 3, Graphics.LEFT | Graphics.TOP);
        }
      }
      else
      {
        //waiting
        g.drawImage(pauseIcon, 3, rowY + 3, Graphics.LEFT | Graphics.TOP);
      }
    }
    else
    {
      //disabled
      g.drawImage(falseIcon, 3, rowY + 3, Graphics.LEFT | Graphics.TOP);
    }
    g.setColor(0, 0, 0);
    g.setFont(boldFont);
    g.drawString(midlet.myViewController.localizer.getText("op_mem_run"), 30, rowY + (15 - (fontSize / 2)), Graphics.LEFT| Graphics.TOP);

    // draw top bar with title
    rowY = rowY + 30 + 10;
    // Draws the title image at every x from 0 to screenWidth to tile it across. Because it is
    // drawn after the rows, content scrolled up under the title is covered.
    for (int i = 0; i <= screenWidth; i++)
    {
      g.drawImage(topBar, i, 0, Graphics.LEFT | Graphics.TOP);
    }
    g.setColor(0, 0, 0);
    g.drawLine(0, 29, screenWidth, 29);
    g.drawImage(titleIcon, 1, 1, Graphics.LEFT | Graphics.TOP);
    g.setColor(255, 255, 255);
    g.setFont(boldFont);
    g.drawString(midlet.myViewController.localizer.getText("op_scrn_t"), 30, 15 - (fontSize / 2), Graphics.LEFT | Graphics.TOP);

    // draw bottom infobar
    for (int i = 0; i <= screenWidth; i++)
    {
      // Tiled the same way over the last 30 pixels, covering rows scrolled down beneath it.
      g.drawImage(bottomBar, i, screenHeight - 30, Graphics.LEFT | Graphics.TOP);
    }

    // draw middle label
    g.setColor(255, 255, 255);
    g.setFont(boldFont);
    if (midlet.myViewController.isPointerSupported())
    {
      g.drawString(midlet.myViewController.localizer.getText("cancel_b"), screenWidth / 2, screenHeight - 15 - (fontSize / 2), Graphics.HCENTER | Graphics.TOP);
    }
    else
    {
      g.drawString(midlet.myViewController.localizer.getText("cancel_b"), 2, screenHeight - 15 - (fontSize / 2), Graphics.LEFT | Graphics.TOP);
    }

    // draw lines
    g.setColor(0, 0, 0);
    g.drawRect(0, screenHeight - 30, screenWidth - 1, 29);

    if (toggle)
    {
      g.drawImage(toggleIcon2, screenWidth - 2, 2, Graphics.RIGHT | Graphics.TOP);
    }
    else
    {
      g.drawImage(toggleIcon1, screenWidth - 2, 2, Graphics.RIGHT | Graphics.TOP);
    }

  }

  protected final void keyPressed(int keyCode)
  {
    if (keyCode == getKeyCode(UP) || keyCode == KEY_NUM2)
    {
      // Raising scrollY moves the content down; paint clamps the result, so repeated presses
      // cannot scroll past the limits.
      scrollY = scrollY + 33;
      repaint();
    }
    else if (keyCode == getKeyCode(DOWN) || keyCode == KEY_NUM8)
    {
      scrollY = scrollY - 33;
      repaint();
    }
    else if (keyCode == -6 || keyCode == -21 || keyCode == -3 || keyCode == -61 || keyCode == -201 || keyCode == -20) // back key
    {
      exitOptimizer();
    }
  }

  protected final void pointerPressed(int x, int y)
  {
    pointerY = y;
    lastDragY = y;
  }

  protected final void pointerDragged(int x, int y)
  {
    // Moves the content by the distance since the previous drag event so it follows the pointer;
    // updating lastDragY counts each move once.
    scrollY = scrollY + y - lastDragY;
    lastDragY = y;
    repaint();
  }

  protected final void pointerReleased(int x, int y)
  {
    // A release below the title bar within 5 pixels of the press counts as a tap, not the end of a
    // drag. E.g. a press at 300 and a release at 303 on a 320-pixel screen lies in the bottom bar
    // (303 >= 290), so the run is cancelled.
    if (y >= 30 && y >= pointerY - 5 && y <= pointerY + 5)
    {
      // cancel the optimization
      if (y >= screenHeight - 30)
      {
        exitOptimizer();
      }
    }
  }

  /**
   * Shows the cancel alert first, then tells the optimizer core to stop; the key, tap and command
   * exit paths all go through here.
   */
  private void exitOptimizer()
  {
    midlet.myViewController.showOptimizeCancelAlert();
    FenmetiaMain.myMIDlet.myOptimizerCore.stop();
  }

  public final void commandAction(Command c, Displayable d)
  {
    // Only commands from this canvas are acted on.
    if (d == this)
    {
      if (c.getCommandType() == Command.BACK || c.getCommandType() == Command.CANCEL || c.getCommandType() == Command.EXIT)
      {
        exitOptimizer();
      }
    }
  }
}

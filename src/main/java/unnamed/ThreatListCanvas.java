/*
 * Shows the values of the scanner core's result map as a scrollable plain-text list, one row per
 * value, between a tiled title bar and a bottom bar. The map is fetched once in the constructor,
 * and contentHeight is sized from its entry count at that moment, while paint enumerates it again
 * on every repaint. Scrolling, clamping and tap detection follow the optimizer view. Back keys, a
 * bottom-bar tap or a back-type command return to the options screen.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * the Canvas that shows the threat info results list
 *
 */
public final class ThreatListCanvas extends Canvas implements CommandListener
{
  private final Font boldFont;
  private final Font plainFont;
  private final Image bottomBar;
  private final Image topBar;
  private final int fontSize;
  private final int lineSpacing;
  private final int screenHeight;
  private final int screenWidth;
  private int scrollY;
  private int rowY;
  private int pointerY;
  private int lastDragY;
  private int contentHeight;
  private Enumeration rows;
  private Hashtable items;
  private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;

  public ThreatListCanvas()
  {
    super();

    setFullScreenMode(true);
    setCommandListener(this);
    addCommand(new Command(midlet.myViewController.localizer.getText("ok_b"), Command.BACK, 1));

    screenHeight = this.getHeight();
    screenWidth = getWidth();
    boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
    plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    fontSize = midlet.myViewController.getStyledFontHeight();
    lineSpacing = midlet.myViewController.getPlainFontHeight();

    bottomBar = ViewController.loadButtonImage();
    topBar = ViewController.loadTitleImage();

    scrollY = 30;

    items = midlet.myScannerCore.getResultMap();
    // Each row takes the plain font height plus 4 pixels; e.g. 5 results with a 14-pixel font give
    // 18 * 5 = 90 pixels. An empty map gives 0, so paint keeps scrollY at 30.
    contentHeight = (lineSpacing + 4) * items.size();
  }

  protected final void paint(Graphics g)
  {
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

    //print threat text list tabbed
    g.setColor(0, 0, 0);
    g.setFont(boldFont);
    rowY = scrollY;
    // Rows follow the Hashtable's enumeration order, which is not sorted, and only values are
    // shown, never keys.
    rows = items.elements();

    while (rows.hasMoreElements())
    {
      g.setFont(plainFont);
      g.drawString("" + rows.nextElement(), 2, rowY + 3, Graphics.LEFT | Graphics.TOP);
      rowY = rowY + lineSpacing + 4;
    }

    // draw top bar with title
    for (int i = 0; i <= screenWidth; i++)
    {
      // Drawn after the list so rows scrolled above y=30 are hidden beneath the title bar.
      g.drawImage(topBar, i, 0, Graphics.LEFT | Graphics.TOP);
    }
    g.setColor(0, 0, 0);
    g.drawLine(0, 29, screenWidth, 29);
    g.setColor(255, 255, 255);
    g.setFont(boldFont);
    g.drawString(midlet.myViewController.localizer.getText("del_v_sc"), 2, 15 - (fontSize / 2), Graphics.LEFT | Graphics.TOP);

    // draw bottom infobar
    for (int i = 0; i <= screenWidth; i++)
    {
      g.drawImage(bottomBar, i, screenHeight - 30, Graphics.LEFT | Graphics.TOP);
    }

    // draw middle label
    g.setColor(255, 255, 255);
    g.setFont(boldFont);
    if (midlet.myViewController.isPointerSupported())
    {
      g.drawString(midlet.myViewController.localizer.getText("ok_b"), screenWidth / 2, screenHeight - 15 - (fontSize / 2), Graphics.HCENTER | Graphics.TOP);
    }
    else
    {
      g.drawString(midlet.myViewController.localizer.getText("ok_b"), 2, screenHeight - 15 - (fontSize / 2), Graphics.LEFT | Graphics.TOP);
    }

    // draw lines
    g.setColor(0, 0, 0);
    g.drawRect(0, screenHeight - 30, screenWidth - 1, 29);
  }

  protected final void keyPressed(int keyCode)
  {
    // The '2' and '8' number keys also scroll.
    if (keyCode == getKeyCode(UP) || keyCode == KEY_NUM2)
    {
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
      closeList();
    }
  }

  protected final void pointerPressed(int x, int y)
  {
    pointerY = y;
    lastDragY = y;
  }

  protected final void pointerDragged(int x, int y)
  {
    scrollY = scrollY + y - lastDragY;
    lastDragY = y;
    repaint();
  }

  protected final void pointerReleased(int x, int y)
  {
    // A release below the title bar and within 5 pixels of the press counts as a tap; only a tap
    // in the bottom 30 pixels closes the list.
    if (y >= 30 && y >= pointerY - 5 && y <= pointerY + 5)
    {
      // a tap on the bottom bar closes the list
      if (y >= screenHeight - 30)
      {
        closeList();
      }
    }
  }

  /**
   * Leaves the list by showing the options screen; keys, taps and commands all close through here.
   */
  private void closeList()
  {
    midlet.myViewController.showOptionsScreen();
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (d == this)
    {
      if (c.getCommandType() == Command.BACK || c.getCommandType() == Command.CANCEL || c.getCommandType() == Command.EXIT)
      {
        closeList();
      }
    }
  }
}

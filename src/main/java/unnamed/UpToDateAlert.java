/*
 * Builds a confirmation alert holding the localized up-to-date text and the true icon, and returns
 * to the options screen when its OK command is chosen.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class UpToDateAlert extends Alert implements CommandListener
{
  
  private final Image icon;
  private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;
  
  public UpToDateAlert(String title)
  {
    super (title);

    icon = ViewController.loadTrueImage();
    
    setCommandListener(this);
    // FOREVER keeps the alert up until a command is chosen instead of dismissing it on a timer.
    setTimeout(Alert.FOREVER);
    
    setType(AlertType.CONFIRMATION);
    setString(midlet.myViewController.localizer.getText("uptodate_txt"));
    setImage(icon);
    
    addCommand(new Command(midlet.myViewController.localizer.getText("ok_b"), Command.OK, 1));
  }

  public final void commandAction(Command c, Displayable d)
  {
    if (d == this)
    {
      // OK is the one command added in the constructor, so choosing it is what leads back to the
      // options screen.
      if (c.getCommandType() == Command.OK)
      {
        midlet.myViewController.showOptionsScreen();
      }
    }
  }
  
  
}

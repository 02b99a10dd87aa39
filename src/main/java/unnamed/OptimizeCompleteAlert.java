/*
 * Confirmation alert with no timeout: the constructor takes the title, then reads the body text
 * and the OK label from the view controller's localizer and shows the success image. Pressing OK
 * on it sends the user to the options screen.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

final public class OptimizeCompleteAlert extends Alert implements CommandListener {
	private final FenmetiaMain midlet;
	private final Image successImage;
	
	public OptimizeCompleteAlert(String text) {
		super(text);
		this.midlet = FenmetiaMain.myMIDlet;		
		this.successImage = ViewController.loadTrueImage();
		this.setCommandListener(this);
		// FOREVER keeps the alert up until the user presses OK.
		this.setTimeout(FOREVER);
		this.setType(AlertType.CONFIRMATION);
		this.setString(midlet.myViewController.localizer.getText("op_cmpl_txt"));
		this.setImage(this.successImage);
        this.addCommand(new Command(this.midlet.myViewController.localizer.getText("ok_b"), Command.OK, 1));
	}

	public final void commandAction(Command command, Displayable displayable) {
		// Only this alert's OK command acts here.
		if(displayable == this && command.getCommandType() == Command.OK) {
			midlet.myViewController.showOptionsScreen();
		}
	}
}

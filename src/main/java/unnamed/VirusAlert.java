/*
 * Alert reporting found threats, built from the localized "scan_cmpl_fnd_vir" text and the
 * infected image. The constructor dereferences FenmetiaMain.myMIDlet at once, so one can be built
 * only after myMIDlet and its view controller are set.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Error alert with no timeout. Its OK command, labelled from "delete_b", calls deleteThreats on
 * the scanner. Cancel returns to the options screen.
 */
public final class VirusAlert extends Alert implements CommandListener {
	private final FenmetiaMain midlet;
	private final Image icon;

	public VirusAlert(String aTitle) {
		super(aTitle);
		midlet = FenmetiaMain.myMIDlet;
		icon = ViewController.loadInfectedImage();
		this.setCommandListener(this);
		this.setTimeout(Alert.FOREVER);
		this.setType(AlertType.ERROR);
		this.setString(midlet.myViewController.localizer
				.getText("scan_cmpl_fnd_vir"));
		this.setImage(this.icon);
		this.addCommand(new Command(midlet.myViewController.localizer
				.getText("delete_b"), Command.OK, 1));
		this.addCommand(new Command(midlet.myViewController.localizer
				.getText("cancel_b"), Command.CANCEL, 1));
	}

	public final void commandAction(Command comm, Displayable dis) {
		// Only commands raised on this alert are handled.
		if (dis == this) {
			if (comm.getCommandType() == Command.OK) {
				// With a listener set, MIDP leaves dismissing the alert to the application, and
				// this branch sets no next screen itself.
				midlet.myScannerCore.deleteThreats();
			} else if (comm.getCommandType() == Command.CANCEL) {
				midlet.myViewController.showOptionsScreen();
			}
		}
	}
}

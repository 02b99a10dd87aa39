/*
 * Warning alert with no timeout that shows the localized "op_cncl_txt" message and the attention
 * image. Its only command, OK, labelled from "ok_b", takes the user to the options screen. The
 * constructor dereferences FenmetiaMain.myMIDlet at once, so one can be built only after myMIDlet
 * and its view controller are set.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class CancelAlert extends Alert implements CommandListener {
	private final FenmetiaMain midlet;
	private final Image icon;

	public CancelAlert(String aTitle) {
		super(aTitle);
		midlet = FenmetiaMain.myMIDlet;
		icon = ViewController.loadAttentionImage();
		this.setCommandListener(this);
		this.setTimeout(Alert.FOREVER);
		this.setType(AlertType.WARNING);
		this.setString(midlet.myViewController.localizer.getText("op_cncl_txt"));
		this.setImage(this.icon);
		this.addCommand(new Command(midlet.myViewController.localizer.getText("ok_b"), Command.OK, 1));	
	}

	public final void commandAction(Command comm, Displayable dis) {
		// Commands raised on any other displayable are ignored.
		if (dis == this) {
			if (comm.getCommandType() == Command.OK) {
				midlet.myViewController.showOptionsScreen();
			}
		}
	}
}

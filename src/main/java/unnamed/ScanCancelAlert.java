/*
 * A warning alert that shows the localized scan_cncl_txt text with an attention icon. It stays
 * until the user responds, and its single OK command returns to the options screen.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ScanCancelAlert
extends Alert
implements CommandListener {
    private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;
    private final Image warningIcon = ViewController.loadAttentionImage();

    public ScanCancelAlert(String title) {
        // The caller supplies the title; the body text, icon and OK label are fixed here.
        super(title);
        this.setCommandListener(this);
        // The alert stays until the user responds.
        this.setTimeout(Alert.FOREVER);
        this.setType(AlertType.WARNING);
        this.setString(this.midlet.myViewController.localizer.getText("scan_cncl_txt"));
        this.setImage(this.warningIcon);
        // Adding this command replaces the alert's default dismiss command, so commandAction below
        // is the only way to leave the alert.
        this.addCommand(new Command(this.midlet.myViewController.localizer.getText("ok_b"), Command.OK, 1));
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (displayable == this) {
            // OK, the only command added here, returns to the options screen.
            if (command.getCommandType() == Command.OK) {
                this.midlet.myViewController.showOptionsScreen();
            }
        }
    }
}

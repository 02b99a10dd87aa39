package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Alert dialog displayed when a scan completes without threats.
 * Shows confirmation that device is clean.
 */
public final class ScanCompleteAlert extends Alert 
        implements CommandListener 
{
    //==========================================================================
    // Application
    //==========================================================================
    
    private final FenmetiaMain midlet;
    
    //==========================================================================
    // UI Resources
    //==========================================================================
    
    private final Image alertIcon;
    
    //==========================================================================
    // Constructor
    //==========================================================================
    
    /**
     * Constructs the scan complete alert
     * @param title Alert title
     */
    public ScanCompleteAlert(String title) {
        // Shown after a scan that found no confirmed threats.
        super(title);
        
        midlet = FenmetiaMain.myMIDlet;
        alertIcon = ViewController.loadProtectedImage();
        
        // Because a listener is set, the alert does not dismiss itself; commandAction has to
        // change screens.
        setCommandListener(this);
        // The alert stays until the user dismisses it.
        setTimeout(Alert.FOREVER);
        setType(AlertType.CONFIRMATION);
        setString(midlet.myViewController.localizer.getText("scan_cmpl_no_vir"));
        setImage(alertIcon);
        addCommand(new Command(midlet.myViewController.localizer.getText("ok_b"),
                Command.OK, 1));
    }
    
    //==========================================================================
    // CommandListener Implementation
    //==========================================================================
    
    /**
     * Handles command actions
     * @param command The command that triggered the action
     * @param displayable The displayable that generated the command
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (displayable == this) {
            // Only OK is handled; it returns to the options screen.
            if (command.getCommandType() == Command.OK) {
                midlet.myViewController.showOptionsScreen();
            }
        }
    }
}

package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

/**
 * Handles the Update row of the options screen. The app knows no newer version than the one
 * installed, so a check always ends on the up-to-date alert.
 */
public final class UpdateAgent {
	public final void checkForUpdate() {
		FenmetiaMain.myMIDlet.myViewController.showUpdateAlert();
	}
}

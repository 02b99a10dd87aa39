/*
 * Entry point that builds the app's shared components once and publishes them, with itself in the
 * static myMIDlet, for the screens to reach. startApp hands control to the view controller,
 * pauseApp immediately asks the platform to resume, and exitMidlet runs destroyApp before
 * notifyDestroyed.
 */
package com.fenmetia.antivirus;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.ScanSession;
import unnamed.ScanState;
import unnamed.SettingsStore;
import unnamed.UpdateAgent;
import unnamed.ViewController;

public class FenmetiaMain extends MIDlet {
	public static FenmetiaMain myMIDlet;
	public ScanState myScannerCore;
	public ScanSession myOptimizerCore;
	public UpdateAgent myUpdateAgent;
	public ViewController myViewController;
	public SettingsStore PersistenceAgent;
	private final Display display;
	
	public FenmetiaMain() {
		// Assigned before the components are created, so any of them that reads
		// FenmetiaMain.myMIDlet while being built gets this instance.
		myMIDlet = this;
		PersistenceAgent = new SettingsStore("preferences");
		myViewController = new ViewController();
		myScannerCore = new ScanState();
		myOptimizerCore = new ScanSession();
		myUpdateAgent = new UpdateAgent();
		display = Display.getDisplay(this);
	}

	protected void startApp() {
		myViewController.startApp();
	}
	
	protected void pauseApp() {
		resumeRequest();
	}
	
	protected void destroyApp(boolean unconditional) {
		
	}

	public void exitMidlet() {
		this.destroyApp(true);
		this.notifyDestroyed();
	}
	
	public Displayable getCurrentScreen() {
		return display.getCurrent();
	}
	public void setScreen(Displayable d) {
		display.setCurrent(d);
	}
	public void lightDisplay() {
		// Lights the backlight for one second; ViewRefresher calls this every 500 ms, so it stays lit.
		display.flashBacklight(1000);
	}
}

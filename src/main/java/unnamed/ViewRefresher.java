package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

/**
 * Calls refreshCurrentScreen on the view controller about every 500 ms forever, at maximum priority.
 */
public final class ViewRefresher extends Thread {

	private FenmetiaMain app;

	public ViewRefresher() {
		app = FenmetiaMain.myMIDlet;
		this.setPriority(Thread.MAX_PRIORITY);
	}

	public final void run() {
		while (true) {
			try {
				sleep(500L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
			app.myViewController.refreshCurrentScreen();
		}
	}
}

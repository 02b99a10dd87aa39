/*
 * Thread at minimum priority that sleeps a fixed 3000 ms and then asks the view controller to show
 * the options screen.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

public final class SplashTimer extends Thread {
	
	private int enabled;
	private long delayMillis;

	public SplashTimer(int type, long delay) {
		this.setPriority(Thread.MIN_PRIORITY);
		enabled = 1;
		delayMillis = 3000L;
		
	}

	public final void run() {
		if (enabled == 1) {
			try {
				sleep(delayMillis);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			FenmetiaMain.myMIDlet.myViewController.showOptionsScreen();

		}
	}

}

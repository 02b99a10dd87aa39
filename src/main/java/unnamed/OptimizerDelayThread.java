/*
 * Waits five seconds on a low-priority thread, then tells the optimizer core that the storage
 * check is finished. It does so even if the sleep is interrupted.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

public final class OptimizerDelayThread
extends Thread {
    public OptimizerDelayThread() {
        this.setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(5000L);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        FenmetiaMain.myMIDlet.myOptimizerCore.onStorageCheckFinished();
    }
}

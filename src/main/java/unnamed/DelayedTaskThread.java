/*
 * Waits a given number of milliseconds on its own thread, then runs one deferred step chosen by a
 * task code: 1 and 2 run the optimizer's two steps, and 3 shows the completion alert.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

public final class DelayedTaskThread
extends Thread {
    private FenmetiaMain midlet = FenmetiaMain.myMIDlet;
    private int taskType;
    private long delayMillis;

    public DelayedTaskThread(int taskType, long delayMillis) {
        this.taskType = taskType;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(this.delayMillis);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // An interrupted sleep still falls through to the task. Any other code does nothing after
        // the wait.
        if (this.taskType == 1) {
            this.midlet.myOptimizerCore.performFirstStep();
        } else if (this.taskType == 2) {
            this.midlet.myOptimizerCore.performSecondStep();
        } else if (this.taskType == 3) {
            this.midlet.myViewController.showOptimizeCompleteAlert();
        }
    }
}

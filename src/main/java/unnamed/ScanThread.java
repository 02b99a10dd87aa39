package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

/**
 * Scan pass used when no file system access is available.
 * Holds one scan level open for five seconds.
 */
public final class ScanThread extends Thread 
{
    //==========================================================================
    // Constructor
    //==========================================================================
    
    /**
     * Constructs the scan thread with low priority
     */
    public ScanThread() {
        setPriority(Thread.MIN_PRIORITY);
    }
    
    //==========================================================================
    // Thread Methods
    //==========================================================================
    
    /**
     * Enters a scan level, waits five seconds, then leaves it.
     */
    public final void run() {
        // Holds one scan level open so the scan depth is non-zero while this runs.
        FenmetiaMain.myMIDlet.myScannerCore.enterScan();
        
        try {
            sleep(5000L);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        
        // Always reached, even after an interrupt, so the depth returns to zero and exitScan moves
        // on to the result.
        FenmetiaMain.myMIDlet.myScannerCore.exitScan();
    }
}

package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.util.Hashtable;

/**
 * Manages the state of the scanning process.
 * Tracks scanned files, found threats, and scan results.
 */
public final class ScanState 
{
    //==========================================================================
    // Application
    //==========================================================================
    
    private final FenmetiaMain midlet;
    
    //==========================================================================
    // Scan State Variables
    //==========================================================================
    
    private String currentPath;
    private String lastResult;
    private int resultCount;
    private int foundCount;
    private int scannedCount;
    private int scanDepth;
    
    private Hashtable resultMap;
    private Hashtable foundMap;
    private boolean stopped;
    
    //==========================================================================
    // Scanner Components
    //==========================================================================
    
    private FileScanner fileScanner;
    private FileDeletionThread deletionThread;
    
    //==========================================================================
    // Constructor
    //==========================================================================
    
    /**
     * Constructs the scan state manager
     */
    public ScanState() {
        midlet = FenmetiaMain.myMIDlet;
        resetState();
    }
    
    //==========================================================================
    // State Management
    //==========================================================================
    
    /**
     * Resets the scan state to initial values
     */
    private void resetState() {
        // Replaces both maps rather than clearing them, so a table returned earlier by
        // getResultMap keeps its old contents.
        stopped = false;
        currentPath = "...";
        lastResult = "...";
        foundCount = 0;
        scannedCount = 0;
        resultCount = 0;
        scanDepth = 0;
        resultMap = new Hashtable();
        foundMap = new Hashtable();
        
        // Initialize scanner components if needed
        if (PlatformInfo.hasFileConnection()) {
            // Both scanners exist only with file access; without it they keep whatever value they
            // had before.
            fileScanner = new FileScanner();
            deletionThread = new FileDeletionThread();
        }
    }
    
    /**
     * Gets the current scanning path
     * @return The current path
     */
    public final String getCurrentPath() {
        return currentPath;
    }
    
    /**
     * Gets the number of found potential threats
     * @return Found count
     */
    public final int getFoundCount() {
        return foundCount;
    }
    
    /**
     * Gets the number of scanned files
     * @return Scanned count
     */
    public final int getScannedCount() {
        return scannedCount;
    }
    
    /**
     * Gets the number of confirmed threats
     * @return Result count
     */
    public final int getResultCount() {
        return resultCount;
    }
    
    /**
     * Gets the last detected threat
     * @return Last result
     */
    public final String getLastResult() {
        return lastResult;
    }
    
    //==========================================================================
    // Scan Control
    //==========================================================================
    
    /**
     * Starts the scanning process
     */
    public final void startScan() {
        // Every scan starts from zeroed counters and empty maps.
        resetState();
        
        if (!PlatformInfo.hasFileConnection()) {
            // Use application-level scanner
            new ScanThread().start();
        } else {
            // Use file system scanner
            new FileScanThread().start();
        }
    }
    
    /**
     * Stops the scanning process
     */
    public final void stop() {
        // The flag is set before persisting so that persistState does not mark the device as
        // protected after a stopped scan.
        stopped = true;
        persistState();
    }
    
    /**
     * Checks if scanning has been stopped
     * @return true if stopped
     */
    public final boolean isStopped() {
        return stopped;
    }
    
    //==========================================================================
    // Scan Updates
    //==========================================================================
    
    /**
     * Adds a potential threat to the found list
     * @param path File path
     * @param name File name
     */
    public final synchronized void addFound(String path, String name) {
        // Updates are ignored once stopped. A repeated path replaces its map entry, but foundCount
        // still increases, so the count can exceed the map size.
        if (!stopped) {
            foundMap.put(path, name);
            foundCount++;
            notifyChanged();
        }
    }
    
    /**
     * Adds a confirmed threat to the results
     * @param filePath File path
     * @param threatName Threat name
     */
    public final void addResult(String filePath, String threatName) {
        if (!stopped) {
            // The same holds here: a repeated path overwrites, yet resultCount still increases.
            resultMap.put(filePath, threatName);
            lastResult = threatName;
            resultCount++;
            notifyChanged();
        }
    }
    
    /**
     * Updates the current scanning path
     * @param path Current path
     */
    public final void setCurrentPath(String path) {
        if (!stopped) {
            currentPath = path;
            // scannedCount counts calls to this method, one per path reported.
            scannedCount++;
            notifyChanged();
        }
    }
    
    //==========================================================================
    // Scan Results
    //==========================================================================
    
    /**
     * Shows the scan result and persists data
     */
    public final void showResult() {
        // A stopped scan has already been persisted by stop, so nothing is saved or shown here.
        if (!stopped) {
            persistState();
            
            if (resultCount > 0) {
                midlet.myViewController.showVirusAlert();
            } else {
                midlet.myViewController.showScanCompleteAlert();
            }
        }
    }
    
    //==========================================================================
    // File Operations
    //==========================================================================
    
    /**
     * Deletes the files of the threats found
     */
    public final void deleteThreats() {
        // deletionThread is only created with file access.
        deletionThread.start();
        deletionThread.deleteFiles();
    }
    
    /**
     * Scans a specific file path
     * @param path Path to scan
     */
    public final void scanPath(String path) {
        if (!stopped) {
            new FileScanThread(path).start();
        }
    }
    
    //==========================================================================
    // Scan Depth Management
    //==========================================================================
    
    /**
     * Enters a scan depth level
     */
    public final synchronized void enterScan() {
        // Each scan pass enters once and exits once; the work after a scan runs only when the last
        // open level closes.
        scanDepth++;
    }
    
    /**
     * Exits a scan depth level
     */
    public final synchronized void exitScan() {
        scanDepth--;
        
        if (scanDepth == 0) {
            // With file access, the found files always go to the second pass, even when none were
            // found. Without file access and with nothing found, the result is shown directly.
            if (foundCount != 0 || PlatformInfo.hasFileConnection()) {
                fileScanner.setTargetFiles(foundMap);
                fileScanner.start();
                fileScanner.scanFiles();
            } else {
                showResult();
            }
        }
    }
    
    //==========================================================================
    // Persistence
    //==========================================================================
    
    /**
     * Persists scan state to storage
     */
    private void persistState() {
        // The scan time is recorded on every persist, stopped or not.
        midlet.PersistenceAgent.setLastScanTime();
        
        // Nothing scanned: protected is set only when the scan was not stopped, otherwise it stays
        // as it was.
        if (scannedCount <= 0) {
            if (!stopped) {
                midlet.PersistenceAgent.setProtected(true);
            }
        } else {
            midlet.PersistenceAgent.setLastFileName(currentPath);
            midlet.PersistenceAgent.addScannedFiles(scannedCount);
            
            if (resultCount > 0) {
                // Any confirmed threat clears the protected flag, even when the scan was stopped.
                midlet.PersistenceAgent.setProtected(false);
                midlet.PersistenceAgent.setLastVirusName(lastResult);
                midlet.PersistenceAgent.addVirusCount(resultCount);
            } else if (!stopped) {
                midlet.PersistenceAgent.setProtected(true);
            }
        }
    }
    
    //==========================================================================
    // Result Access
    //==========================================================================
    
    /**
     * Gets the map of detected threats
     * @return Result hashtable
     */
    public final Hashtable getResultMap() {
        return resultMap;
    }
    
    //==========================================================================
    // Notifications
    //==========================================================================
    
    /**
     * Notifies that scan state has changed
     */
    private void notifyChanged() {
        if (!stopped) {
            midlet.myViewController.refreshScanScreen();
        }
    }
}

package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * handles the scan process
 */
public final class FileScanner extends Thread {
	/** collection of files collected for scanning */
	private Hashtable targetFiles;
	
	/** collection of known signatures */
	private Hashtable signatures;
	
	/**
	 * the constructor
	 */
	public FileScanner() {
		// minimum priority
		this.setPriority(MIN_PRIORITY);
		
		// Signatures are loaded once per scanner, before any scan.
		signatures = new Hashtable();
		loadSignatures();
	}
	
	/**
	 * set the files to scan
	 * 
	 * @param files Hashtable containing files as keys
	 */
	public final void setTargetFiles(Hashtable files) {
		targetFiles = files;
	}
	
	/**
	 * scan the files which have been previously set
	 */
	public final void scanFiles() {
		// get iterator over the table
		Enumeration e = targetFiles.keys();
		
		// Runs at most size() times over the key enumeration and stops early when a stop is
		// requested.
		for (int i = 0; i < targetFiles.size() && !FenmetiaMain.myMIDlet.myScannerCore.isStopped(); i++) {
			FileConnection filec = null;
			
		    String path = e.nextElement() + "";

		    try {
				filec = (FileConnection)Connector.open(path);
				if (!filec.exists() || !filec.canRead() || filec.isDirectory()) {
					continue;
				}
				
				FenmetiaMain.myMIDlet.myScannerCore.setCurrentPath(filec.getName());
				
				// buffer size, at most 1kB
			    byte[] barray = (filec.fileSize() > 1024L) ? new byte[1024] : new byte[(int)filec.fileSize()];
			    
			    // reads only the first 1kB
			    InputStream istream = filec.openInputStream();
			    istream.read(barray);
			    istream.close();
			    
			    // do the base64 encoding
			    String data = Base64Encoder.encode(barray);
			    
			    // check if there's a match
			    final Enumeration signIt = signatures.keys();
			    while(signIt.hasMoreElements()) {
			    	// Every matching signature calls addResult, so one file can be reported more
			    	// than once.
			    	if(data.indexOf(signIt.nextElement() + "") != -1) {
			    		// virus found -> report the match
			    		FenmetiaMain.myMIDlet.myScannerCore.addResult(path, filec.getName());
			    	}
			    }
			} catch (IOException ex) {
			    // can't handle those errors
			} catch (Exception ex) {
			    // can't handle those errors
			} finally {
				// we're done, close the connection, also after a failed read
				StreamUtil.close(filec);
			}
		}

		// Called whether the loop finished or was stopped.
		FenmetiaMain.myMIDlet.myScannerCore.showResult();
	}
	
	/**
	 * loads the signatures from the j2me resource file
	 */
	private void loadSignatures() {
		JsonEncoder signature = null;
		
		try {
			// The resource is decoded as ISO-8859-1. Its keys become the match strings used by
			// scanFiles.
			signature = new JsonEncoder(new String(StreamUtil.readAll(getClass().getResourceAsStream("/Texts/v")), "ISO-8859-1"));
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (JsonException ex) {
		    ex.printStackTrace();
        }

		final Enumeration signIt = signature.keys();
		while(signIt.hasMoreElements()) {
			Object next = signIt.nextElement();
			try {
				signatures.put(next.toString(), signature.get(next.toString()));
			} catch (JsonException ex) {
		        ex.printStackTrace();
			}
		}
	}
}

/*
 * Screen navigator for the MIDlet: it caches one instance of most canvases, lists and alerts. Each
 * show method builds its screen on first use, repaints a reused canvas where it does so, and
 * passes the result to the midlet's setScreen. The constructor sets up the localizer, starts a
 * ViewRefresher and records pointer support. After that, startApp shows either the language list
 * or the splash screen. clearScreens drops every cached screen so later show calls rebuild them,
 * and the refresh methods repaint screens already built. Static loaders read PNG resources from
 * the Visuals folder and return null when loading fails.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

final public class ViewController {
	private final FenmetiaMain midlet;
	/**
	 * Public and not final, so other classes can read it directly and may replace it; the alert
	 * show methods take their titles from it only when they first build an alert.
	 */
	public LocalizedTexts localizer;
    /**
     * Started once in the constructor; no other method here uses it.
     */
    private final ViewRefresher worker;
    /**
     * Fixed at construction; true only when the device reports both pointer presses and pointer
     * drags.
     */
    private final boolean pointerSupported;
	/**
	 * Each cached screen field below is null until its show method first runs, and becomes null
	 * again after clearScreens.
	 */
	private AboutScreen splashScreen;
	private MainMenuCanvas2 optionsScreen;
	private ScanStatusCanvas scanScreen;
	private OptimizerCanvas optimizerScreen;
	private DeviceStatusCanvas statisticsScreen;
	private DeviceInfoScreen deviceInfoScreen;
	private PreferencesCanvas preferencesScreen;
	private LanguageList languageList;
	private HelpScreenCanvas helpScreen;
	private MainMenuCanvas aboutScreen;
	private ThreatListCanvas threatListScreen;
	private ScanCancelAlert scanCancelAlert;
	private ScanCompleteAlert scanCompleteAlert;
	private VirusAlert virusAlert;
	private VirusDeletionCanvas deletionScreen;
	private CancelAlert optimizeCancelAlert;
	private OptimizeCompleteAlert optimizeCompleteAlert;
	private UpToDateAlert updateAlert;

	/**
	 * Constructor
	 * 
	 */
	public ViewController() {
		// FenmetiaMain.myMIDlet must already be set when this runs, or every setScreen and
		// getCurrentScreen call fails later.
		this.midlet = FenmetiaMain.myMIDlet;
		// Created before startApp can run, since startApp asks it to restore a saved language and
		// every alert reads its texts from it.
		this.localizer = new LocalizedTexts();
		this.worker = new ViewRefresher();
		// Started here rather than in startApp, so it runs from construction on, before any screen
		// is shown.
		this.worker.start();
		
		// a throwaway canvas is only used to query pointer capabilities
		BlankCanvas canvas = new BlankCanvas();
		this.pointerSupported = canvas.hasPointerMotionEvents() && canvas.hasPointerEvents();
	}

    /**
     * Every cached screen becomes null, so the next show call builds a new instance, and new
     * alerts take their texts from the localizer as it is then. The screen already on the display
     * stays there. Until the matching show method runs again, refreshScanScreen and
     * refreshOptimizerScreen have no instance to repaint, and refreshCurrentScreen matches
     * nothing.
     */
    public final void clearScreens() {
        this.splashScreen = null;
        this.optionsScreen = null;
        this.scanScreen = null;
        this.optimizerScreen = null;
        this.statisticsScreen = null;
        this.deviceInfoScreen = null;
        this.preferencesScreen = null;
        this.languageList = null;
        this.helpScreen = null;
        this.aboutScreen = null;
        this.threatListScreen = null;
        this.scanCancelAlert = null;
        this.scanCompleteAlert = null;
        this.virusAlert = null;
        this.deletionScreen = null;
        this.optimizeCancelAlert = null;
        this.optimizeCompleteAlert = null;
        this.updateAlert = null;
	}

	public final void startApp() {		
		// Acts only when nothing is displayed yet, so a later call while a screen is already set
		// leaves the display untouched.
		if(this.midlet.getCurrentScreen() == null) {			
			// If no saved language is restored, the language list is shown and no timer is
			// started. The timer runs only on the splash screen path.
			if(!this.localizer.restoreSaved()) {
				this.showLanguageList();
			} else {
                // The splash screen survives across startApp calls unless clearScreens ran, so a
                // second pass repaints the existing one instead of building another.
                if(splashScreen == null) {
					splashScreen = new AboutScreen();
				} else {
					splashScreen.repaint();
				}
				
				this.midlet.setScreen(splashScreen);						
				
				// A new timer is built and started every time this branch runs; no reference to it
				// is kept.
				SplashTimer waitTimer = new SplashTimer(1, 3000L);
		        waitTimer.start();
			}
		}
	}
	
	public final boolean isPointerSupported() {
		return this.pointerSupported;
	}

    public final int getStyledFontHeight() {
        // Looks up the small bold italic system font on each call and returns its height in
        // pixels. MIDP defines that height to include the spacing between lines.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
        return font.getHeight();
    }

    public final int getPlainFontHeight() {
        // Same face and size as the styled font but plain, so on some devices its height can
        // differ from getStyledFontHeight.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        return font.getHeight();
    }

    // static image loaders
	
	public static Image loadTitleBlackImage() {
		// Every loader follows this pattern: each call reads the PNG from the application's
		// resources into a new Image, and nothing is cached. An IOException is printed and turns
		// into a null return, so callers must cope with null.
		Image titleImage = null;
        try {
        	titleImage = Image.createImage("/Visuals/fenmetia_title_black.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return titleImage;
	}

	public static Image loadTitleGreenImage() {
		Image titleImage = null;
        try {
        	titleImage = Image.createImage("/Visuals/fenmetia_title_green.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return titleImage;
	}

	public static Image loadTitleImage() {
		Image titleImage = null;
        try {
        	titleImage = Image.createImage("/Visuals/title.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return titleImage;
	}

	// button background image
	public static Image loadButtonImage() {
		Image background = null;
        try {
        	background = Image.createImage("/Visuals/button.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return background;
	}
	
	// Link menu images
	public static Image loadFacebookImage() {
		// The link-menu loaders below keep the same null-on-failure rule; each call reads the file
		// again, so a caller that draws often should keep the returned Image.
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/facebook.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadGooglePlusImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/googleplus.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadTwitterImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/twitter.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadWebsiteImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/website.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}	
	
	public static Image loadTermsImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/terms.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadPrivacyImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/privacy.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadContactImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/contact.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadSupportUsImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/support_us.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	// buttons
	public static Image loadTrueImage() {
		// OptimizeCompleteAlert passes this result to setImage; if loading failed, the null value
		// leaves that alert without an image.
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/true.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}	

	public static Image loadFalseImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/false.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	// checkboxes
	public static Image loadChosedImage() {
		// Two separate image pairs, chosed/unchosed and checked/unchecked, are read from four
		// distinct files.
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/chosed.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}		

	public static Image loadUnchosedImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/unchosed.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadCheckedImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/checked.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}		

	public static Image loadUncheckedImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/unchecked.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	// menu images
	public static Image loadScanImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/scan.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadOptimizeImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/optimize.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadStatisticsImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/statistics.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadDeviceInfoImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/device_info.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadPreferencesImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/preferences.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadUpdateImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/update.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadLanguageImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/language.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadHelpImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/help.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadAboutImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/about.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	// info images
	public static Image loadCopyrightImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/copyright.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	public static Image loadMemoryImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/memory.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	public static Image loadStorageImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/stockage.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
		
	public static Image loadAttentionImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/attention.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}

	// special logo!!!
	public static Image loadLogoImage() {
		Image options = null;
        try {
        	options = Image.createImage("/Visuals/logo.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return options;
	}
	
	// animation image(s)
	public static Image loadWaitImage() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/wait.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}
	
	public static Image loadAnim1Image() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/anim1.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}
	
	public static Image loadAnim2Image() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/anim2.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}
	
	// run/pause and status
	public static Image loadRunImage() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/run.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}
	
	public static Image loadPauseImage() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/pause.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}
	
	public static Image loadProtectedImage() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/protected.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}

	public static Image loadInfectedImage() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/infected.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}

	public static Image loadNonOptimizedImage() {
		Image image = null;
        try {
        	image = Image.createImage("/Visuals/nonoptimized.png");
        } catch(IOException e) {
        	e.printStackTrace();
        }
        return image;
	}
	

	/**
	 * A reused canvas is repainted so it shows any state that changed while it was hidden. The
	 * show methods for the scan, optimizer, statistics, device info, preferences, about and
	 * deletion screens do the same.
	 */
	public final void showOptionsScreen() {
		if(optionsScreen == null) {
			optionsScreen = new MainMenuCanvas2();
        } else {
			optionsScreen.repaint();
        }

		// setScreen runs on both paths, so calling this while the screen is already shown hands it
		// to the midlet again.
		this.midlet.setScreen(optionsScreen);			
	}

	public final void showScanScreen() {
        if(scanScreen == null) {
        	scanScreen = new ScanStatusCanvas();
        } else {
        	scanScreen.repaint();
        }
		
		this.midlet.setScreen(scanScreen);			
	}
	
	public final void refreshScanScreen() {
		// scanScreen must have been built by showScanScreen since the last clearScreens. This call
		// repaints even when another screen is displayed; MIDP ignores repaint on a canvas that is
		// not visible.
		scanScreen.repaint();
	}

	public final void showOptimizerScreen() {
        if(optimizerScreen == null) {
        	optimizerScreen = new OptimizerCanvas();
        } else {
        	optimizerScreen.repaint();
        }
		
		this.midlet.setScreen(optimizerScreen);			
	}
	
	/**
	 * This requires showOptimizerScreen to have run since the last clearScreens.
	 */
	public final void refreshOptimizerScreen() {
		optimizerScreen.repaint();
	}
	
	public final void showStatisticsScreen() {
        if(statisticsScreen == null) {
        	statisticsScreen = new DeviceStatusCanvas();
        } else {
        	statisticsScreen.repaint();
        }
		
		this.midlet.setScreen(statisticsScreen);			
	}
	
	public final void showDeviceInfoScreen() {
        if(deviceInfoScreen == null) {
        	deviceInfoScreen = new DeviceInfoScreen();
        } else {
        	deviceInfoScreen.repaint();
        }
		
		this.midlet.setScreen(deviceInfoScreen);			
	}

	public final void showPreferencesScreen() {
        if(preferencesScreen == null) {
        	preferencesScreen = new PreferencesCanvas();
        } else {
        	preferencesScreen.repaint();
        }
		
		this.midlet.setScreen(preferencesScreen);			
	}

	public final void showLanguageList() {
        if(languageList == null) {
        	// The list is built with a one-space title and IMPLICIT type, so selecting an item
        	// fires its select command at once. Being a List rather than a canvas, it is not
        	// repainted on reuse.
        	languageList = new LanguageList(" ", Choice.IMPLICIT);
        }

		this.midlet.setScreen(languageList);			
	}

	/**
	 * The help screen is not repainted when it is reused, unlike the other canvases.
	 */
	public final void showHelpScreen() {
		if(helpScreen == null)
			helpScreen = new HelpScreenCanvas();
		
		this.midlet.setScreen(helpScreen);			
	}

	public final void showAboutScreen() {
        if(aboutScreen == null) {
        	aboutScreen = new MainMenuCanvas();
        } else {
        	aboutScreen.repaint();
        }
		
		this.midlet.setScreen(aboutScreen);			
	}

	public final void showThreatListScreen() {
        // Every call builds a fresh canvas and replaces the previous one, so no state from an
        // earlier visit is kept.
        threatListScreen = new ThreatListCanvas();
		
		this.midlet.setScreen(threatListScreen);			
	}
	
	public final void showScanCancelAlert() {
        if(scanCancelAlert == null) {
        	// The alert title is read from the localizer only when the alert is first built. A
        	// later language change does not reach an existing alert until clearScreens drops it;
        	// the same holds for the alerts below.
        	scanCancelAlert = new ScanCancelAlert(localizer.getText("scan_cncl"));
        }
		
		this.midlet.setScreen(scanCancelAlert);			
	}
	
	public final void showScanCompleteAlert() {
        if(scanCompleteAlert == null) {
        	scanCompleteAlert = new ScanCompleteAlert(localizer.getText("scan_cmpl"));
        }
		
		this.midlet.setScreen(scanCompleteAlert);			
	}

	public final void showVirusAlert() {
        if(virusAlert == null) {
        	// Uses the same scan_cmpl title key as the scan complete alert.
        	virusAlert = new VirusAlert(localizer.getText("scan_cmpl"));
        }
		
		this.midlet.setScreen(virusAlert);			
	}

	public final void showOptimizeCancelAlert() {
        if(optimizeCancelAlert == null) {
        	optimizeCancelAlert = new CancelAlert(localizer.getText("op_cncl_ttl"));
        }
		
		this.midlet.setScreen(optimizeCancelAlert);			
	}
	
	public final void showOptimizeCompleteAlert() {
        if(optimizeCompleteAlert == null) {
        	// The title comes from op_cmpl_ttl here, while the alert fetches its body text and OK
        	// label in its own constructor.
        	optimizeCompleteAlert = new OptimizeCompleteAlert(localizer.getText("op_cmpl_ttl"));
        }
		
		this.midlet.setScreen(optimizeCompleteAlert);			
	}

	public final void showUpdateAlert() {
        if(updateAlert == null) {
        	updateAlert = new UpToDateAlert(localizer.getText("updt_b"));
        }
		
		this.midlet.setScreen(updateAlert);			
	}

	public final void showDeletionScreen() {
        if(deletionScreen == null) {
        	deletionScreen = new VirusDeletionCanvas();
        } else {
        	deletionScreen.repaint();
        }
		
		this.midlet.setScreen(deletionScreen);			
	}
	
	public final void refreshCurrentScreen() {
		// lightDisplay runs whatever screen is current. Afterwards, at most one of the three
		// progress screens is repainted, and only if it is the one displayed.
		this.midlet.lightDisplay();
		Displayable screen = this.midlet.getCurrentScreen();
		
		// If getCurrentScreen returned null while scanScreen is also null, a bare equality would
		// be true and repaint would be called on null; the null test stops that, and the same
		// holds for the two branches below.
		if(this.scanScreen != null && screen == this.scanScreen) {
			this.scanScreen.repaint();
		} else if(this.optimizerScreen != null && screen == this.optimizerScreen) {
			this.optimizerScreen.repaint();			
		} else if(this.deletionScreen != null && screen == this.deletionScreen) {
			// Any other current screen, such as an alert or a menu, gets no repaint here.
			this.deletionScreen.repaint();
		}
	}
}

/*
 * Draws a scrollable settings screen with two headed groups: a radio pair choosing between the app
 * scan and the full scan, two on/off optimization switches, and a language row, framed by 30-pixel
 * title and bottom bars. The constructor wraps the localized texts once and precomputes every row
 * height. paint, pointerPressed and pointerReleased each rebuild the row boundaries from
 * scrollOffset plus those heights, so the sums must stay in the same order in all three.
 * selectedSection is shared by painting, keys and activateSelected. Each change is written to
 * PersistenceAgent and then repainted, and paint reads the shown state back from there.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for managing antivirus preferences and settings.
 * Handles scanner settings, optimizations and language.
 */
public final class PreferencesCanvas extends Canvas implements CommandListener 
{
    //==========================================================================
    // Application
    //==========================================================================
    
    private final FenmetiaMain midlet;
    
    //==========================================================================
    // UI Resources
    //==========================================================================
    
    private final Font titleFont;
    private final Font itemFont;
    /**
     * Heights come from the view controller, not from these Font objects, and all layout
     * arithmetic below uses them.
     */
    private final int titleFontHeight;
    private final int itemFontHeight;
    
    // Icons
    private final Image enabledIcon;
    private final Image disabledIcon;
    private final Image chosenIcon;
    private final Image unchosenIcon;
    private final Image langIcon;
    /**
     * Both bar images are drawn once per pixel column across the width, which tiles them into a
     * full bar.
     */
    private final Image bottomBarImage;
    private final Image topBarImage;
    private final Image titleIcon;
    
    //==========================================================================
    // Layout Properties
    //==========================================================================
    
    private final int canvasHeight;
    private final int canvasWidth;
    /**
     * Chosen once from the screen height in the constructor; it is the only row height that does
     * not depend on wrapped text.
     */
    private final int langSectionHeight;
    
    // Wrapped description lines
    private final Vector appItems;
    /**
     * Each Vector holds one localized description split into lines that fit the text width; its
     * size sets the height of its row.
     */
    private final Vector allItems;
    private final Vector memoryItems;
    private final Vector storageItems;
    
    /**
     * Used twice in the layout, once for the antivirus header and once for the optimization
     * header.
     */
    private final int headerHeight;
    /**
     * Each row is 10 pixels of top padding, its wrapped lines at itemFontHeight + 1 each, 10
     * pixels of bottom padding and a 1-pixel separator, matching the steps paint takes.
     */
    private final int appSectionHeight;
    private final int allSectionHeight;
    private final int memorySectionHeight;
    private final int storageSectionHeight;
    
    //==========================================================================
    // State Variables
    //==========================================================================
    
    private final int scrollStep;
    /**
     * Y coordinate of the content top; 30 puts it just under the title bar, and smaller values
     * scroll the content upward. Drags and keys change it freely, and paint clamps it.
     */
    private int scrollOffset;
    /**
     * Running y cursor used only inside paint.
     */
    private int drawY;
    /**
     * Y of the last press, used by pointerReleased to tell a tap from a drag.
     */
    private int pressY;
    /**
     * Y of the previous press or drag event, so each drag adds only the new movement.
     */
    private int lastDragY;
    /**
     * Height of all content between the bars, compared with the visible area when clamping
     * scrollOffset.
     */
    private int totalHeight;
    /**
     * 0 means no row is highlighted; 1 to 5 are the app, all, memory, storage and language rows in
     * drawing order.
     */
    private int selectedSection;
    
    //==========================================================================
    // Constructor
    //==========================================================================
    
    /**
     * Constructs the preferences canvas
     */
    public PreferencesCanvas() {
        // The static MIDlet reference must already be set before this screen is built.
        midlet = FenmetiaMain.myMIDlet;
        
        // Full-screen mode lets paint draw its own bars over the whole screen, and keyPressed
        // watches the soft key codes directly.
        setFullScreenMode(true);
        setCommandListener(this);
        // The Back command is handled in commandAction.
        addCommand(new Command(midlet.myViewController.localizer.getText("back_b"),
                Command.BACK, 1));
        
        // Size is read once, so the whole layout below is fixed for the life of this canvas.
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        
        // Calculate language section height based on screen size
        if (canvasHeight < 320) {
            // For example, a 240-pixel-high screen gets 33, and a 320-pixel-high screen falls into
            // the next branch and gets 43.
            langSectionHeight = 33;
        } else if (canvasHeight >= 320 && canvasHeight < 640) {
            langSectionHeight = 43;
        } else {
            langSectionHeight = 53;
        }
        
        // Initialize fonts
        titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_SMALL);
        // Also used for wrapping, so the measured line widths match what paint draws.
        itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        titleFontHeight = midlet.myViewController.getStyledFontHeight();
        itemFontHeight = midlet.myViewController.getPlainFontHeight();
        
        // Load icons
        enabledIcon = ViewController.loadCheckedImage();
        disabledIcon = ViewController.loadUncheckedImage();
        chosenIcon = ViewController.loadChosedImage();
        unchosenIcon = ViewController.loadUnchosedImage();
        langIcon = ViewController.loadLanguageImage();
        bottomBarImage = ViewController.loadButtonImage();
        topBarImage = ViewController.loadTitleImage();
        titleIcon = ViewController.loadPreferencesImage();
        
        // Load text strings
        appItems = TextWrap.wrapText(midlet.myViewController.localizer.getText("sc_app_pref"),
                canvasWidth - 37, itemFont);
        // Text is drawn from x = 7 and icons sit at the right edge, so wrapping uses canvasWidth -
        // 37.
        allItems = TextWrap.wrapText(midlet.myViewController.localizer.getText("sc_all_pref"),
                canvasWidth - 37, itemFont);
        memoryItems = TextWrap.wrapText(midlet.myViewController.localizer.getText("op_memory_pref"),
                canvasWidth - 37, itemFont);
        storageItems = TextWrap.wrapText(midlet.myViewController.localizer.getText("op_stockage_pref"),
                canvasWidth - 37, itemFont);
        
        // Calculate section heights
        headerHeight = 5 + titleFontHeight + 1;
        // For example, 3 wrapped lines with itemFontHeight 14 give 20 + 3 * 15 + 1 = 66 pixels.
        appSectionHeight = 20 + appItems.size() * (itemFontHeight + 1) + 1;
        allSectionHeight = 20 + allItems.size() * (itemFontHeight + 1) + 1;
        memorySectionHeight = 20 + memoryItems.size() * (itemFontHeight + 1) + 1;
        storageSectionHeight = 20 + storageItems.size() * (itemFontHeight + 1) + 1;
        
        // Starts with the content just under the title bar.
        scrollOffset = 30;
        
        // Set initial selection based on pointer support
        if (midlet.myViewController.isPointerSupported()) {
            // Pointer devices start with nothing highlighted; keypad devices start on the first
            // row so keys act at once.
            selectedSection = 0;
        } else {
            selectedSection = 1;
        }
        
        // Calculate total height and scroll step
        totalHeight = headerHeight + appSectionHeight + allSectionHeight + 
                headerHeight + memorySectionHeight + storageSectionHeight + langSectionHeight;
        // Both headers and all five rows are summed. One key step scrolls a fifth of that, for
        // example 81 pixels when totalHeight is 400.
        scrollStep = totalHeight / 5 + 1;
    }
    
    //==========================================================================
    // Canvas Methods
    //==========================================================================
    
    /**
     * Paints the preferences screen
     * @param graphics The graphics context
     */
    protected final void paint(Graphics graphics) {
        // Clear canvas
        graphics.setColor(255, 255, 255);
        // Clears the whole screen, since rows are redrawn at new positions after each scroll.
        graphics.fillRect(0, 0, 
                canvasWidth, canvasHeight);
        
        // Keep the scroll offset within the content bounds
        if (canvasHeight <= totalHeight + 60 && 
                scrollOffset <= 30) {
            // When the content is taller than the space between the bars, its bottom may not rise
            // above the bottom bar. For example, canvasHeight 320 and totalHeight 400 give a
            // lowest offset of 320 - 30 - 400 = -110.
            if (scrollOffset + totalHeight < canvasHeight - 30) {
                scrollOffset = canvasHeight - 30 - totalHeight;
            }
        } else {
            // Content that fits, or content dragged down past the title bar, snaps back to the
            // top.
            scrollOffset = 30;
        }
        
        // Highlight selected section
        if (selectedSection == 0) {
            // Nothing selected
        } else if (selectedSection == 1) {
            // App section selected
            graphics.setColor(0, 255, 0);
            // Rows 1 to 4 get a 7-pixel green strip at the left edge, placed with the same sums
            // used in the hit tests.
            graphics.fillRect(0, scrollOffset + headerHeight, 7, appSectionHeight);
        } else if (selectedSection == 2) {
            // All section selected
            graphics.setColor(0, 255, 0);
            graphics.fillRect(0, scrollOffset + headerHeight + appSectionHeight,
                    7, allSectionHeight);
        } else if (selectedSection == 3) {
            // Memory section selected
            graphics.setColor(0, 255, 0);
            // The optimization header height is added a second time before the memory row.
            graphics.fillRect(0, 
                    scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight,
                    7, memorySectionHeight);
        } else if (selectedSection == 4) {
            // Storage section selected
            graphics.setColor(0, 255, 0);
            graphics.fillRect(0,
                    scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight,
                    7, storageSectionHeight);
        } else if (selectedSection == 5) {
            // Language section selected
            graphics.setColor(0, 255, 0);
            // The language row is highlighted across the full width instead of with a strip.
            graphics.fillRect(0,
                    scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight,
                    canvasWidth, langSectionHeight);
        }
        
        // Each block below advances drawY by exactly the height counted for it in the constructor.
        drawY = scrollOffset;
        
        // Draw antivirus section header
        graphics.setColor(0, 0, 0);
        graphics.setFont(titleFont);
        // Header text sits 5 pixels down with its underline 1 pixel below the text, which together
        // make up headerHeight.
        graphics.drawString(midlet.myViewController.localizer.getText("av_pref"), 2, drawY + 5,
                Graphics.TOP | Graphics.LEFT);
        graphics.drawLine(2, drawY + 5 + titleFontHeight + 1, canvasWidth - 2,
                drawY + 5 + titleFontHeight + 1);
        // Moves the cursor to the top of the app row.
        drawY = drawY + headerHeight;
        
        // Draw full scan toggle
        if (midlet.PersistenceAgent.isFullScan()) {
            // The app and all sections work as a radio pair. The section matching the current
            // isFullScan value gets chosenIcon; the other section gets unchosenIcon.
            graphics.drawImage(unchosenIcon, canvasWidth - 2, drawY + (appSectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        } else {
            // The icon top is placed 14 pixels above the middle of the row, at the right edge. Not
            // full scan means the app row is the chosen one.
            graphics.drawImage(chosenIcon, canvasWidth - 2, drawY + (appSectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        }
        // Top padding of the row, the first 10 of the 20 in its height.
        drawY += 10;
        
        // Draw app items
        for (int i = 0; i < appItems.size(); i++) {
            // The header drew with titleFont, so the item font is set before drawing each line.
            graphics.setFont(itemFont);
            graphics.drawString(appItems.elementAt(i).toString(), 7, drawY,
                    Graphics.TOP | Graphics.LEFT);
            drawY += itemFontHeight + 1;
        }
        // Bottom padding, the second 10 of the row height.
        drawY += 10;
        
        // Draw separator
        graphics.drawLine(2, drawY + 1, canvasWidth - 2, drawY + 1);
        // Counts the separator pixel, the final +1 in the row height.
        drawY++;
        
        // Draw all items toggle
        if (midlet.PersistenceAgent.isFullScan()) {
            // The other half of the radio pair: the all row is chosen exactly when full scan is
            // on.
            graphics.drawImage(chosenIcon, canvasWidth - 2, drawY + (allSectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        } else {
            graphics.drawImage(unchosenIcon, canvasWidth - 2, drawY + (allSectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        }
        drawY += 10;
        
        // Draw all items
        for (int i = 0; i < allItems.size(); i++) {
            graphics.setFont(itemFont);
            graphics.drawString(allItems.elementAt(i).toString(), 7, drawY,
                    Graphics.TOP | Graphics.LEFT);
            drawY += itemFontHeight + 1;
        }
        drawY += 10;
        
        // Draw separator
        graphics.drawLine(2, drawY + 1, canvasWidth - 2, drawY + 1);
        // Ends the all row, so the cursor is now at the top of the second header.
        drawY++;
        
        // Draw optimization section header
        graphics.setColor(0, 0, 0);
        graphics.setFont(titleFont);
        // The header is drawn with the same offsets as the first one, so headerHeight fits it too.
        graphics.drawString(midlet.myViewController.localizer.getText("op_pref"), 2, drawY + 5,
                Graphics.TOP | Graphics.LEFT);
        graphics.drawLine(2, drawY + 5 + titleFontHeight + 1, canvasWidth - 2,
                drawY + 5 + titleFontHeight + 1);
        // Top of the memory row.
        drawY = drawY + headerHeight;
        
        // Draw RAM optimization toggle
        if (midlet.PersistenceAgent.isOptimizeRam()) {
            // The memory and storage rows are independent switches, so they use the checked and
            // unchecked icons.
            graphics.drawImage(enabledIcon, canvasWidth - 2, drawY + (memorySectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        } else {
            graphics.drawImage(disabledIcon, canvasWidth - 2, drawY + (memorySectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        }
        drawY += 10;
        
        // Draw memory items
        for (int i = 0; i < memoryItems.size(); i++) {
            graphics.setFont(itemFont);
            graphics.drawString(memoryItems.elementAt(i).toString(), 7, drawY,
                    Graphics.TOP | Graphics.LEFT);
            drawY += itemFontHeight + 1;
        }
        drawY += 10;
        
        // Draw separator
        graphics.drawLine(2, drawY + 1, canvasWidth - 2, drawY + 1);
        drawY++;
        
        // Draw storage cleaning toggle
        if (midlet.PersistenceAgent.isCleanStorage()) {
            // Same placement as the memory icon, centered on the storage row height.
            graphics.drawImage(enabledIcon, canvasWidth - 2, drawY + (storageSectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        } else {
            graphics.drawImage(disabledIcon, canvasWidth - 2, drawY + (storageSectionHeight / 2 - 14),
                    Graphics.TOP | Graphics.RIGHT);
        }
        drawY += 10;
        
        // Draw storage items
        for (int i = 0; i < storageItems.size(); i++) {
            graphics.setFont(itemFont);
            graphics.drawString(storageItems.elementAt(i).toString(), 7, drawY,
                    Graphics.TOP | Graphics.LEFT);
            drawY += itemFontHeight + 1;
        }
        drawY += 10;
        
        // Draw separator
        graphics.drawLine(2, drawY + 1, canvasWidth - 2, drawY + 1);
        drawY++;
        
        // Draw language section
        graphics.drawImage(langIcon, 2, drawY + langSectionHeight / 2 - 14,
                Graphics.TOP | Graphics.LEFT);
        // The label starts at x = 32, to the right of the language icon, and is centered on the
        // row.
        graphics.setFont(titleFont);
        graphics.drawString(midlet.myViewController.localizer.getText("lang_b"), 32,
                drawY + langSectionHeight / 2 - titleFontHeight / 2, Graphics.TOP | Graphics.LEFT);
        // The row ends with its own line on its last pixel instead of a separate separator pixel.
        graphics.drawLine(2, drawY + langSectionHeight - 1, canvasWidth - 2,
                drawY + langSectionHeight - 1);
        // drawY now equals scrollOffset + totalHeight, the bottom edge of the content.
        drawY = drawY + langSectionHeight;
        
        // Draw top bar
        for (int i = 0; i <= canvasWidth; i++) {
            // The title bar is drawn after the content, so rows scrolled above y = 30 are covered
            // by it.
            graphics.drawImage(topBarImage, i, 0, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(0, 0, 0);
        // Closing line of the 30-pixel title bar.
        graphics.drawLine(0, 29, canvasWidth, 29);
        graphics.drawImage(titleIcon, 1, 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(255, 255, 255);
        graphics.setFont(titleFont);
        // Text is centered on y = 15, the middle of the title bar.
        graphics.drawString(midlet.myViewController.localizer.getText("pref_b"), 30, 15 - titleFontHeight / 2,
                Graphics.TOP | Graphics.LEFT);
        
        // Draw bottom bar
        for (int i = 0; i <= canvasWidth; i++) {
            // Also drawn over the content, covering rows that scroll under the last 30 pixels.
            graphics.drawImage(bottomBarImage, i, canvasHeight - 30, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(255, 255, 255);
        graphics.setFont(titleFont);
        // The back label is centered on pointer devices and at the left edge otherwise.
        if (midlet.myViewController.isPointerSupported()) {
            graphics.drawString(midlet.myViewController.localizer.getText("back_b"), canvasWidth / 2,
                    canvasHeight - 15 - titleFontHeight / 2,
                    Graphics.TOP | Graphics.HCENTER);
        } else {
            graphics.drawString(midlet.myViewController.localizer.getText("back_b"), 2,
                    canvasHeight - 15 - titleFontHeight / 2,
                    Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(0, 0, 0);
        // Border of the bottom bar, 1 pixel inside the right edge so it stays visible.
        graphics.drawRect(0, canvasHeight - 30, canvasWidth - 1, 29);
    }
    
    /**
     * Handles pointer press events
     * @param x X coordinate
     * @param y Y coordinate
     */
    protected final void pointerPressed(int x, int y) {
        // pressY is the reference point for the tap test on release; drags start from it.
        pressY = y;
        // Resets the drag reference so the first drag event moves by the distance from the press.
        lastDragY = y;
        
        // Uses the same boundaries as paint. For example, with scrollOffset 30, headerHeight 20
        // and appSectionHeight 66, the app row covers y 50 to 115. Presses on headers or past the
        // content leave the selection unchanged.
        if (y >= scrollOffset + headerHeight && y < scrollOffset + headerHeight + appSectionHeight) {
            // App section pressed
            selectedSection = 1;
        } else if (y >= scrollOffset + headerHeight + appSectionHeight &&
                y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight) {
            // All section pressed
            selectedSection = 2;
        } else if (y >= scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight &&
                y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight) {
            // Memory section pressed
            selectedSection = 3;
        } else if (y >= scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight &&
                y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight) {
            // Storage section pressed
            selectedSection = 4;
        } else if (y >= scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight &&
                y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight + langSectionHeight) {
            // Language section pressed
            selectedSection = 5;
        }
        // Redraws the highlight for the pressed row.
        repaint();
    }
    
    /**
     * Handles pointer drag events
     * @param x X coordinate
     * @param y Y coordinate
     */
    protected final void pointerDragged(int x, int y) {
        // Adds the distance from the last drag point; pressY is not updated here, so it stays the
        // reference for the release test. Limits are applied in paint.
        scrollOffset = scrollOffset + (y - lastDragY);
        // For example, a press at 200 dragged to 180 lowers scrollOffset by 20 and moves the
        // content up.
        lastDragY = y;
        repaint();
    }
    
    /**
     * Handles pointer release events
     * @param x X coordinate
     * @param y Y coordinate
     */
    protected final void pointerReleased(int x, int y) {
        // Treat as a tap only below the title bar and when the pointer barely moved
        if (y >= 30 && y >= pressY - 5 && y <= pressY + 5) {
            // A tap counts only if the release is within 5 pixels of the press: a press at 100
            // released at 104 is a tap, and at 110 it is only a drag. The bottom bar is tested
            // first, so a tap on it goes back even when a row lies beneath.
            if (y >= canvasHeight - 30) {
                // Bottom bar pressed - go back
                goBack();
            } else if (y >= scrollOffset + headerHeight && 
                    y < scrollOffset + headerHeight + appSectionHeight) {
                // App scan toggle
                midlet.PersistenceAgent.setFullScan(false);
                // The app row always sets full scan off rather than flipping it, which keeps the
                // pair working as radio buttons.
                repaint();
            } else if (y >= scrollOffset + headerHeight + appSectionHeight &&
                    y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight) {
                // Full scan toggle
                midlet.PersistenceAgent.setFullScan(true);
                repaint();
            } else if (y >= scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight &&
                    y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight) {
                // RAM optimization toggle
                if (midlet.PersistenceAgent.isOptimizeRam()) {
                    // The memory and storage rows flip their stored value on each tap.
                    midlet.PersistenceAgent.setOptimizeRam(false);
                } else {
                    midlet.PersistenceAgent.setOptimizeRam(true);
                }
                repaint();
            } else if (y >= scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight &&
                    y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight) {
                // Storage cleaning toggle
                if (midlet.PersistenceAgent.isCleanStorage()) {
                    midlet.PersistenceAgent.setCleanStorage(false);
                } else {
                    midlet.PersistenceAgent.setCleanStorage(true);
                }
                repaint();
            } else if (y >= scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight &&
                    y < scrollOffset + headerHeight + appSectionHeight + allSectionHeight + headerHeight + memorySectionHeight + storageSectionHeight + langSectionHeight) {
                // Language setting pressed
                midlet.myViewController.showLanguageList();
            }
        }
    }
    
    /**
     * Handles key press events
     * @param keyCode The key code
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode == getKeyCode(Canvas.FIRE) || keyCode == Canvas.KEY_NUM5) {
            // Fire or 5 key pressed - activate selection
            activateSelected();
        } else if (keyCode == getKeyCode(Canvas.UP) || keyCode == Canvas.KEY_NUM2) {
            // Up or 2 key pressed - move selection up
            if (selectedSection != 1) {
                // Up on the first row does nothing. From no selection it selects the first row
                // without scrolling.
                if (selectedSection == 0) {
                    selectedSection = 1;
                    repaint();
                } else {
                    selectedSection--;
                    // Moving up scrolls the content down by one step, and paint clamps any
                    // overshoot at the top.
                    scrollOffset += scrollStep;
                    repaint();
                }
            }
        } else if (keyCode == getKeyCode(Canvas.DOWN) || keyCode == Canvas.KEY_NUM8) {
            // Down or 8 key pressed - move selection down
            if (selectedSection != 5) {
                // Down on the language row, the last row, does nothing.
                if (selectedSection == 0) {
                    selectedSection = 1;
                    repaint();
                } else {
                    selectedSection++;
                    // Moving down scrolls the content up, and paint limits it so the content
                    // bottom stays on the bottom bar.
                    scrollOffset -= scrollStep;
                    repaint();
                }
            }
        } else if (keyCode == -6 || keyCode == -21 || keyCode == -3 ||
                keyCode == -61 || keyCode == -201 || keyCode == -20) {
            // Soft key codes of various handsets - go back
            goBack();
        }
    }
    
    /**
     * Activates the currently selected item
     */
    private void activateSelected() {
        // Runs the same actions as a tap on the row. With no selection, nothing happens.
        if (selectedSection != 0) {
            if (selectedSection == 1) {
                // App scan toggle
                midlet.PersistenceAgent.setFullScan(false);
                // Selecting the app row turns full scan off rather than toggling it.
                repaint();
            } else if (selectedSection == 2) {
                // Full scan toggle
                midlet.PersistenceAgent.setFullScan(true);
                repaint();
            } else if (selectedSection == 3) {
                // RAM optimization toggle
                if (midlet.PersistenceAgent.isOptimizeRam()) {
                    midlet.PersistenceAgent.setOptimizeRam(false);
                } else {
                    midlet.PersistenceAgent.setOptimizeRam(true);
                }
                repaint();
            } else if (selectedSection == 4) {
                // Storage cleaning toggle
                if (midlet.PersistenceAgent.isCleanStorage()) {
                    midlet.PersistenceAgent.setCleanStorage(false);
                } else {
                    midlet.PersistenceAgent.setCleanStorage(true);
                }
                repaint();
            } else if (selectedSection == 5) {
                // Language setting
                midlet.myViewController.showLanguageList();
            }
        }
    }
    
    /**
     * Returns to the options screen
     */
    private void goBack() {
        // Shared by the bottom-bar tap, the soft keys and the Back command.
        midlet.myViewController.showOptionsScreen();
    }
    
    //==========================================================================
    // CommandListener Implementation
    //==========================================================================
    
    /**
     * Handles command actions
     * @param command The command that triggered the action
     * @param displayable The displayable that generated the command
     */
    public final void commandAction(Command command, Displayable displayable) {
        // Only this canvas's own commands are handled. BACK, CANCEL and EXIT go back, OK acts on
        // the selected row, and other types are ignored.
        if (displayable == this) {
            if (command.getCommandType() == Command.BACK || 
                    command.getCommandType() == Command.CANCEL ||
                    command.getCommandType() == Command.EXIT) {
                goBack();
            } else if (command.getCommandType() == Command.OK) {
                // Lets an OK command act on the selected row just like FIRE.
                activateSelected();
            }
        }
    }
}

/*
 * Shows a list of language names and, when one is selected, passes a matching language code to the
 * localizer's setLanguage. Ten names are always appended. Seven more, looked up through
 * localizer.getLangName, are added only when PlatformInfo.hasLanguageResources() is true.
 * commandAction maps a selection by position, so the index chain must follow the append order
 * exactly.
 */
package unnamed;

import com.fenmetia.antivirus.FenmetiaMain;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * handles the language selection screen
 */
public final class LanguageList extends List implements CommandListener {
	/**
	 * Resolved once when the list is built, so FenmetiaMain.myMIDlet must already be set by then.
	 */
	private final FenmetiaMain midlet = FenmetiaMain.myMIDlet;
	
	/**
	 * The list is always built as IMPLICIT, whatever listType is, so a selection arrives in
	 * commandAction as List.SELECT_COMMAND.
	 */
	public LanguageList(String title, int listType){
		super(title, List.IMPLICIT);   
		// Keeps each language name on a single line.
		this.setFitPolicy(List.TEXT_WRAP_OFF); 
		this.append("Deutsch",null);
		this.append("English",null);
		this.append("Español - España",null);
		this.append("Español - Latino",null);
		this.append("Français",null);
		this.append("Italiano",null);
		this.append("Português europeu",null);
		this.append("Português brasileiro",null);
		this.append("Bahasa Indonesia",null);
		this.append("Bahasa Melayu",null);
		// These names fill indexes 10 to 16, so those indexes can be selected only when this check
		// passes.
		if(PlatformInfo.hasLanguageResources()) {
			this.append(midlet.myViewController.localizer.getLangName("hi"),null);
			this.append(midlet.myViewController.localizer.getLangName("ar"),null);
			this.append(midlet.myViewController.localizer.getLangName("ru"),null);
			this.append(midlet.myViewController.localizer.getLangName("zh-HANT"),null);
			this.append(midlet.myViewController.localizer.getLangName("zh-HANS"),null);
			this.append(midlet.myViewController.localizer.getLangName("ja"),null);
			this.append(midlet.myViewController.localizer.getLangName("ko"),null);
		}
		this.setCommandListener(this);
	}
	
	public final void commandAction(Command command, Displayable displayable){
		if (displayable == this) {
			if (command == List.SELECT_COMMAND){
				// getSelectedIndex gives -1 when nothing is selected; that value and any index
				// above 16 match no branch, so the language stays unchanged.
				int selected = this.getSelectedIndex();
				if (selected == 0){
					midlet.myViewController.localizer.setLanguage("de");
				} else if (selected == 1){
					midlet.myViewController.localizer.setLanguage("en");
				} else if (selected == 2){
					midlet.myViewController.localizer.setLanguage("es");
				} else if (selected == 3){
					midlet.myViewController.localizer.setLanguage("la");
				} else if (selected == 4){
					midlet.myViewController.localizer.setLanguage("fr");
				} else if (selected == 5){
					midlet.myViewController.localizer.setLanguage("it");
				} else if (selected == 6){
					midlet.myViewController.localizer.setLanguage("pt");
				} else if (selected == 7){
					midlet.myViewController.localizer.setLanguage("br");
				} else if (selected == 8){
					midlet.myViewController.localizer.setLanguage("id");
				} else if (selected == 9){
					midlet.myViewController.localizer.setLanguage("ms");
				} else if (selected == 10){
					// From here on, the codes sent to setLanguage are not always the keys used to
					// fetch the names. For example, "zh-HANT" is shown at index 13 but "tw" is
					// set.
					midlet.myViewController.localizer.setLanguage("hi");
				} else if (selected == 11){
					midlet.myViewController.localizer.setLanguage("ar");
				} else if (selected == 12){
					midlet.myViewController.localizer.setLanguage("ru");
				} else if (selected == 13){
					midlet.myViewController.localizer.setLanguage("tw");
				} else if (selected == 14){
					midlet.myViewController.localizer.setLanguage("cn");
				} else if (selected == 15){
					midlet.myViewController.localizer.setLanguage("ja");
				} else if (selected == 16){
					midlet.myViewController.localizer.setLanguage("ko");
				}
			}
		}
	}
}

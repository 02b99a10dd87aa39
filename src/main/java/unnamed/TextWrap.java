package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Splits text into lines no wider than w pixels in font f, returned as a Vector of Strings.
 */
public abstract class TextWrap {
	private static Vector wrapLongWord(String longWord, int w, Font f) {
		String suiteMot = longWord;
		Vector v = new Vector();
		// Average character width plus one pixel. For example, 600 px over 100 chars gives 7, so w
		// = 70 fits 10 characters per piece.
		int mesureCarac = (f.stringWidth(longWord) / longWord.length()) + 1;
		int nbCarac = w / mesureCarac;
		while (suiteMot.length() * mesureCarac > w) {
			String unesuiteMot = suiteMot.substring(0, nbCarac);
			if (unesuiteMot.lastIndexOf(' ') != -1) {
				int lastSpace = unesuiteMot.lastIndexOf(' ');
				v.addElement(suiteMot.substring(0, lastSpace));
				suiteMot = suiteMot.substring(lastSpace + 1);
			} else {
				v.addElement(suiteMot.substring(0, nbCarac));
				suiteMot = suiteMot.substring(nbCarac);
			}
		}
		v.addElement(suiteMot);
		return v;
	}

	public static Vector wrapText(String source, int w, Font f) {
		Vector v = new Vector();
		String suite = "";
		if(f.stringWidth(source) > w && source.lastIndexOf(' ') == -1) {
			return wrapLongWord(source, w, f);			
		}
		// Moves words from the end into suite until the remainder fits. That line is stored, and
		// suite (minus its leading space) becomes the next source. A first word wider than the
		// line is cut by wrapLongWord, and its last piece starts the next source.
		while (f.stringWidth(source) > w) {
			if (source.lastIndexOf(' ') == -1) {
				Vector pieces = wrapLongWord(source, w, f);
				for (int i = 0; i < pieces.size() - 1; i++) {
					v.addElement(pieces.elementAt(i));
				}
				source = pieces.lastElement() + suite;
				suite = "";
				continue;
			}
			suite = source.substring(source.lastIndexOf(' ')) + suite;
			source = source.substring(0, source.lastIndexOf(' '));
			if (f.stringWidth(source) <= w) {
				v.addElement(source);
				source = suite.substring(1);
				suite = "";
			}
		}
		v.addElement(source);
		return v;
	}
}

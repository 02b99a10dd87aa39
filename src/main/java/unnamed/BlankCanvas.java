/*
 * Canvas whose paint method draws nothing, leaving its area unpainted.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class BlankCanvas extends Canvas {

	public BlankCanvas() {

	}

	protected final void paint(Graphics gc) {

	}
}

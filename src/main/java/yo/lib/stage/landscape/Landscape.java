/*
 * Keeps a content error and dispatches onContentErrorChange on every set, including a set to null
 * or to the same value.
 */
package yo.lib.stage.landscape;

import rs.lib.event.Signal;

/**
 * The landscape shown behind the screen; it only keeps its content error.
 */
public class Landscape {
	public Signal onContentErrorChange = new Signal();
	private Exception myContentError;

	public Exception getContentError() {
		return myContentError;
	}

	public void setContentError(Exception value) {
		myContentError = value;
		onContentErrorChange.dispatch(null);
	}
}

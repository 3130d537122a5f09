/*
 * Replaces the stage's landscape and its load error together, then dispatches onLandscapeChange so
 * listeners can reread both through the getters.
 */
package yo.lib.stage;

import rs.lib.event.Signal;

import yo.lib.stage.landscape.Landscape;

/**
 * Holds the current landscape and the error of its loading, if any.
 */
public class YoStage {
	public Signal onLandscapeChange = new Signal();
	private Landscape myLandscape = new Landscape();
	private Exception myLandscapeError;

	public Landscape getLandscape() {
		return myLandscape;
	}

	public Exception getLandscapeError() {
		return myLandscapeError;
	}

	public void setLandscape(Landscape landscape, Exception loadError) {
		myLandscape = landscape;
		myLandscapeError = loadError;
		// The dispatch comes after both fields are set, so a listener never sees a new landscape
		// paired with the old error.
		onLandscapeChange.dispatch(null);
	}
}

/*
 * Sets itself as the singleton, then loads the options before the model, since HostModel reads
 * Options.geti().
 */
package yo.host;

import yo.host.model.HostModel;
import yo.host.model.options.Options;

/**
 * What the host keeps for the app: its options and model. Created at start, after YoLibrary.
 */
public class Host {
	private static Host ourInstance;
	private HostModel myModel;

	public static Host geti() {
		return ourInstance;
	}

	public Host() {
		ourInstance = this;
		new Options();
		myModel = new HostModel();
	}

	public HostModel getModel() {
		return myModel;
	}
}

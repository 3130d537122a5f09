/*
 * Holds one Android Context in a process-wide static, so library code can reach resources and
 * assets without passing a context around. Before any instance is built, geti returns null.
 */
package rs.lib;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The Android context the library runs in; the last one created is the instance.
 */
public class RsSystemContext {
	private static RsSystemContext ourInstance;
	private Context myContext;

	public static RsSystemContext geti() {
		return ourInstance;
	}

	public RsSystemContext(Context context) {
		myContext = context;
		// Every new instance replaces the previous one as the shared instance.
		ourInstance = this;
	}

	public Context getContext() {
		return myContext;
	}

	public AssetManager getAssetManager() {
		// Assets are read through the stored context each time, so this follows whatever context
		// was last given to this instance.
		return myContext.getAssets();
	}
}

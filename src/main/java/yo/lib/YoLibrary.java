/*
 * Field initializers run before the constructor body, so the ui atlas loads from the asset manager
 * before the places do. getThreadInstance returns the last-built instance, held in one static
 * field.
 */
package yo.lib;

import rs.lib.RsSystemContext;
import rs.lib.texture.TextureAtlas;

import yo.lib.model.location.LocationInfoCollection;
import yo.lib.ui.weather.SkyImageIdPicker;

/**
 * The library's shared parts; created at start, after RsSystemContext.
 */
public class YoLibrary {
	private static YoLibrary ourInstance;
	public TextureAtlas uiAtlas = new TextureAtlas(RsSystemContext.geti().getAssetManager(), "ui");
	private SkyImageIdPicker mySkyImageIdPicker = new SkyImageIdPicker();

	public static YoLibrary getThreadInstance() {
		return ourInstance;
	}

	public YoLibrary() {
		ourInstance = this;
		new LocationInfoCollection();
	}

	public SkyImageIdPicker getSkyImageIdPicker() {
		return mySkyImageIdPicker;
	}
}

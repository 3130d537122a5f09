/*
 * Reads only image headers from an assets folder, so no bitmap memory is used.
 */
package rs.lib.texture;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Textures from the PNG files of an assets folder; a texture keeps only the image's size.
 */
public class TextureAtlas {
	private AssetManager myAssets;
	private String myDir;

	public TextureAtlas(AssetManager assets, String dir) {
		myAssets = assets;
		myDir = dir;
	}

	/**
	 * null when there is no such image.
	 */
	public Texture createTexture(String name) {
		// The path is the folder, then the name with ".png". try-with-resources closes the stream
		// on every path.
		try (InputStream in = myAssets.open(myDir + "/" + name + ".png")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the bounds are decoded, so the size comes back in options and no pixels are
			// loaded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			return new Texture(options.outWidth, options.outHeight);
		} catch (IOException e) {
			// Any IOException, including a missing file, gives null.
			return null;
		}
	}

	/**
	 * The frames name-0, name-1, ... up to the first one missing.
	 */
	public Texture[] createTextures(String name) {
		List<Texture> frames = new ArrayList<>();
		Texture frame;
		while ((frame = createTexture(name + "-" + frames.size())) != null) frames.add(frame);
		return frames.toArray(new Texture[0]);
	}
}

/*
 * Holds the pixel size of an image; the constructor is package-private, so textures come from
 * TextureAtlas.
 */
package rs.lib.texture;

public class Texture {
	public float width;
	public float height;

	Texture(float width, float height) {
		this.width = width;
		this.height = height;
	}
}

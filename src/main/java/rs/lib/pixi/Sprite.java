/*
 * Sizes itself to its texture.
 */
package rs.lib.pixi;

import rs.lib.texture.Texture;

public class Sprite extends DisplayObject {
	public Sprite(Texture texture) {
		setSize(texture.width, texture.height);
	}
}

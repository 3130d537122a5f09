/*
 * Takes its initial size from frame 0, so the frames array must not be empty. gotoAndStop sizes
 * the clip to the chosen frame, and an index outside the frames throws.
 */
package rs.lib.pixi;

import rs.lib.texture.Texture;

/**
 * Shows one of its frames at a time.
 */
public class MovieClip extends Sprite {
	public int currentFrame;
	private Texture[] myFrames;

	public MovieClip(Texture[] frames) {
		super(frames[0]);
		myFrames = frames;
	}

	public void gotoAndStop(int frame) {
		currentFrame = frame;
		setSize(myFrames[frame].width, myFrames[frame].height);
	}
}

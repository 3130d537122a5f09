/*
 * Keeps its children in order and passes its stage down to every child whenever that changes.
 */
package rs.lib.pixi;

import java.util.ArrayList;
import java.util.List;

public class DisplayObjectContainer extends DisplayObject {
	public List<DisplayObject> children = new ArrayList<>();

	public void addChild(DisplayObject child) {
		addChildAt(child, children.size());
	}

	public void addChildAt(DisplayObject child, int index) {
		// The child is taken from its old parent first. Moving a child within the same container
		// can therefore shift indices before the insert.
		if (child.parent != null) child.parent.removeChild(child);
		// An index past the end is clamped, so the child is appended.
		children.add(Math.min(index, children.size()), child);
		child.parent = this;
		child.setStage(stage);
	}

	public void removeChild(DisplayObject child) {
		// Does nothing if the child is not one of this container's children.
		if (children.remove(child)) {
			child.parent = null;
			child.setStage(null);
		}
	}

	@Override
	protected void setStage(Stage value) {
		super.setStage(value);
		// The loop runs over a copy, because a child's stage callback may add or remove children.
		for (DisplayObject child : new ArrayList<>(children)) child.setStage(value);
	}
}

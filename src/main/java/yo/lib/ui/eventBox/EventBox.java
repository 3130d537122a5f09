/*
 * Wraps one ChristmasBadge and shows or hides itself by asking the badge whether it is needed. It
 * asks again on every change of the moment model and of its day. Both subscriptions are removed on
 * dispose, and the badge, which it owns, is disposed with it.
 */
package yo.lib.ui.eventBox;

import rs.lib.controls.RsControl;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.texture.TextureAtlas;

import yo.lib.model.location.moment.MomentModel;

/**
 * Holds the Christmas badge and shows it while it is needed.
 */
public class EventBox extends RsControl {
	private MomentModel myMomentModel;
	private ChristmasBadge myBadge;

	private EventListener onChange = new EventListener() {
		public void onEvent(Event e) {
			setVisible(myBadge.need(null));
		}
	};

	public EventBox(TextureAtlas atlas, MomentModel momentModel) {
		myMomentModel = momentModel;
		myBadge = new ChristmasBadge(atlas, momentModel);
		addChild(myBadge);
		momentModel.onChange.add(onChange);
		momentModel.day.onChange.add(onChange);
		// Sets the visibility once at construction, so it is right before the first change
		// arrives.
		setVisible(myBadge.need(null));
	}

	@Override
	protected void doDispose() {
		myMomentModel.onChange.remove(onChange);
		myMomentModel.day.onChange.remove(onChange);
		myBadge.dispose();
	}

	@Override
	protected void doLayout() {
		// Validates the badge first so that its size is current before it is measured.
		myBadge.validate();
		setMeasuredSize(myBadge.getWidth(), myBadge.getHeight());
	}
}

/*
 * Shows the moment model's temperature as a text label and refreshes it on each change of the
 * model. The constructor subscribes and renders once. doDispose removes the same listener instance
 * that was added. The measured size is always the text's size.
 */
package yo.lib.ui;

import rs.lib.controls.RsControl;
import rs.lib.display.DisplayUtil;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.pixi.BitmapText;
import rs.lib.unit.UnitManager;

import yo.lib.model.location.moment.MomentModel;

/**
 * The temperature of the moment, "?" when the forecast has none.
 */
public class TemperatureIndicator extends RsControl {
	private MomentModel myMomentModel;
	private BitmapText myTxt = DisplayUtil.createSimpleTextField("time");

	private EventListener onMomentModelChange = new EventListener() {
		public void onEvent(Event e) {
			update();
		}
	};

	public TemperatureIndicator(MomentModel momentModel) {
		myMomentModel = momentModel;
		addChild(myTxt);
		momentModel.onChange.add(onMomentModelChange);
		update();
	}

	@Override
	protected void doDispose() {
		myMomentModel.onChange.remove(onMomentModelChange);
	}

	private void update() {
		// A null weather shows "?"; a NaN temperature is still passed to formatAspect.
		boolean known = myMomentModel.weather != null;
		myTxt.setText(known ? UnitManager.geti().formatAspect("temperature", myMomentModel.weather.temperature.getValue(), true) : "?");
		// Invalidates so that doLayout remeasures the changed text.
		invalidate();
	}

	@Override
	protected void doLayout() {
		setMeasuredSize(myTxt.getWidth(), myTxt.getHeight());
	}
}

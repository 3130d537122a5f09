/*
 * Shows a small text line only when the location's forecast is empty, or, with
 * showWeatherExpiredWarning set, when no forecast point covers the current time; otherwise it is
 * hidden. It updates on each change of the moment model. The constructor does not call update, so
 * the state before the first change depends on a caller.
 */
package yo.lib.ui.weather;

import java.util.Date;

import rs.lib.controls.RsControl;
import rs.lib.display.DisplayUtil;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.locale.RsLocale;
import rs.lib.pixi.BitmapText;

import yo.lib.model.location.moment.MomentModel;
import yo.lib.model.location.weather.ForecastWeather;

/**
 * A line on the state of the weather data, visible only when there is something to say.
 */
public class WeatherStatePanel extends RsControl {
	public boolean showWeatherExpiredWarning;
	private MomentModel myMomentModel;
	private BitmapText myTxt = DisplayUtil.createSimpleTextField("small");

	private EventListener onMomentModelChange = new EventListener() {
		public void onEvent(Event e) {
			update();
		}
	};

	public WeatherStatePanel(MomentModel momentModel) {
		myMomentModel = momentModel;
		addChild(myTxt);
		momentModel.onChange.add(onMomentModelChange);
	}

	@Override
	protected void doDispose() {
		myMomentModel.onChange.remove(onMomentModelChange);
	}

	public void update() {
		ForecastWeather forecast = myMomentModel.location.weather.forecast;
		// An empty forecast takes priority over the expired check; new Date() is the current
		// instant, which the points compare as GMT.
		String text = forecast.points.isEmpty() ? "Weather not available"
				: showWeatherExpiredWarning && forecast.findForecastPointForGmt(new Date()) == null ? "Weather expired" : null;
		// When hidden, the text keeps its last value, so doLayout still measures the old text.
		if (text != null) myTxt.setText(RsLocale.get(text));
		setVisible(text != null);
		invalidate();
	}

	@Override
	protected void doLayout() {
		setMeasuredSize(myTxt.getWidth(), myTxt.getHeight());
	}
}

/*
 * A tappable tile of the forecast panel that shows one day. It is either the today tile, with
 * "Today" and a date line, or a forecast tile, with a short date title, an interpolated
 * temperature, a sky icon and a lock stub for limited days. doInit builds the children once, and
 * doLayout rebuilds their content only while myIsContentInvalid is set. validateActivity
 * subscribes to the host location and to motion events while the tile is on stage and visible, and
 * unsubscribes otherwise. A touch that ends on the tile moves the host moment to live or to this
 * tile's day, then notifies the host.
 */
package yo.lib.ui.forecastPanel;

import java.util.Date;

import rs.lib.DeviceProfile;
import rs.lib.color.CtvUtil;
import rs.lib.controls.RsControl;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.RsSkinnedContainer;
import rs.lib.controls.layout.HorizontalLayout;
import rs.lib.controls.layout.VerticalLayout;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.font.FontAtlas;
import rs.lib.font.FontStyle;
import rs.lib.font.TextField;
import rs.lib.locale.RsLocale;
import rs.lib.locale.TimeLocale;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.DisplayObjectContainer;
import rs.lib.pixi.MovieClip;
import rs.lib.pixi.Point;
import rs.lib.pixi.RsMotionEvent;
import rs.lib.pixi.Sprite;
import rs.lib.pixi.Stage;
import rs.lib.time.Moment;
import rs.lib.time.TimeUtil;
import rs.lib.unit.UnitManager;
import rs.lib.util.RsUtil;

import yo.lib.YoLibrary;
import yo.lib.model.location.weather.ForecastPoint;
import yo.lib.model.location.weather.ForecastWeather;
import yo.lib.model.weather.model.Weather;
import yo.lib.model.yodata.YoNumber;
import yo.lib.ui.weather.SkyImageIdPicker;

public class DayTile extends RsSkinnedContainer {
	/**
	 * Both styles must be set before doInit reads them. The today tile gets a medium title and a
	 * small date line, other tiles the reverse, and TV devices use medium for both.
	 */
	public FontStyle mediumFontStyle;
	public FontStyle smallFontStyle;

	/**
	 * Read only in doInit, so later changes have no effect.
	 */
	public float temperatureGap = 8;
	/**
	 * Hides temperature and sky icon and shows the lock stub on forecast tiles.
	 */
	public boolean limitedDay = false;
	public boolean isTomorrow = false;
	public boolean isToday = false;
	public boolean firstTile = false;
	public boolean lastTile = false;

	private boolean myIsActive = false;
	private boolean myIsSelected = false;

	private Weather myWeather;
	
	private TextField myTitleTxt;
	private TextField myTemperatureTxt;
	
	private MovieClip mySkyMc;
	private DisplayObject myLimitedWeatherStub;

	private HorizontalLayout myHackContentLayout;
	
	/**
	 * The day this tile stands for; its local time drives the title, the weekend color and the
	 * forecast lookup.
	 */
	private Moment myMoment;

	private DisplayObject mySelectedSkin;

	private DisplayObjectContainer mySelectedSkinRoundTop;

	private Point myDragStartPoint;
	
	/**
	 * Reused for every temperature interpolation.
	 */
	private YoNumber myTempYoNumber = new YoNumber();

	public static int HOLIDAY_RED = 0xf52d07;
	public static float HOLIDAY_ALPHA = 0.80f;
	
	private EventListener onLocationChange = new EventListener() {
		@Override
		public void onEvent (Event e) {
			// Only flags the content; the rebuild happens in the next doLayout.
			myIsContentInvalid = true;
			invalidateAll();
		}

	};

	
	private EventListener onMotionSignal = new EventListener() {
		public void onEvent (Event e) {
			RsMotionEvent event = (RsMotionEvent)e;
			switch (event.type) {
				case RsMotionEvent.TYPE_BEGAN:
					onTouchBegan(event);
					break;
				case RsMotionEvent.TYPE_ENDED:
					onTouchEnd(event);
					break;
			}
		}
	};

	ForecastPanel myHost;

	DayTile(ForecastPanel panel) {
		super(new RsFlowContainer(createLayout()));
		myHost = panel;
		myMoment = new Moment(null);
		name = "dayTile";
		setInteractive(true);
		buttonMode = true;
	}
	
	private static VerticalLayout createLayout() {
		VerticalLayout layout = new VerticalLayout();
		layout.setHorizontalAlign(5);
		layout.setVerticalAlign(2);
		return layout;
	}
	
	@Override
	protected void doInit () {
		float hdpi = stage.getUiManager().dpiScale;
		VerticalLayout layout = (VerticalLayout)((RsFlowContainer)getContent()).getLayout();
		layout.setPaddingTop(myHost.topMargin);
		
		// Today or TV gets the medium title.
		FontStyle fontStyle = isToday || DeviceProfile.isTv ? mediumFontStyle : smallFontStyle;
		FontAtlas fontAtlas = stage.getFontAtlas();
		TextField title = new TextField(fontAtlas, fontStyle);
		title.name = "title";
		myTitleTxt = title;
		getContent().addChild(title);

		// A row holding sky icon, temperature or date text, and, on forecast tiles, the lock stub,
		// spaced by temperatureGap.
		HorizontalLayout hackLayout = new HorizontalLayout();
		RsFlowContainer hackContent = new RsFlowContainer(hackLayout);
		hackContent.name = "hc";
		hackLayout.setPaddingTop(0);
		hackLayout.setPaddingBottom(0);
		hackLayout.setGap(temperatureGap);
		hackLayout.setVerticalAlign(2);
		myHackContentLayout = hackLayout;
		getContent().addChild(hackContent);
		
		YoLibrary yoLib = YoLibrary.getThreadInstance();
		
		MovieClip skyIconMc = new MovieClip(yoLib.uiAtlas.createTextures("weather_icon"));
		skyIconMc.name = "sky_icon";

		// The sky icon is drawn at 0.6 alpha.
		float[] colorTransform = Stage.getThreadInstance().v;
		CtvUtil.alphaTransform(colorTransform, 0.6f);
		skyIconMc.setColorTransform(colorTransform);
		mySkyMc = skyIconMc;
		hackContent.addChild(skyIconMc);
		// The inverse choice of the title: non-today or TV gets medium.
		fontStyle = !isToday || DeviceProfile.isTv ? mediumFontStyle : smallFontStyle;
		
		TextField temperatureTxt = new TextField(fontAtlas, fontStyle);
		temperatureTxt.name = "temperature";
		myTemperatureTxt = temperatureTxt;
		temperatureTxt.setColor(0);
		if (isToday && DeviceProfile.isTablet) {
			// For hdpi 2 this gives a pivot of -20.
			temperatureTxt.setPivotY((float)Math.floor(-10 * hdpi));
		}
		hackContent.addChild(temperatureTxt);
		
		// Only forecast tiles get the stub, and updateForecastTile uses it, so that method must
		// not run on the today tile.
		if (!isToday) {
			myLimitedWeatherStub = createLimitedWeatherStub(); 
			hackContent.addChild(myLimitedWeatherStub);
		}
		myIsContentInvalid = true;
		invalidateAll();
	}

	@Override
	protected void doDispose () {
		// The location listener exists only while active, so it is removed only then.
		if (myIsActive) myHost.getLocation().onChange.remove(onLocationChange);
		stopTouchListening();
		myWeather = null;
		myHost = null;
		myMoment = null;
	}

	@Override
	protected void doStageAdded () {
		super.doStageAdded();
		validateActivity();
	}

	@Override
	protected void doStageRemoved () {
		validateActivity();
		super.doStageRemoved();
	}

	@Override
	public void setVisible (boolean value) {
		// Acts only on a real change, so activity is not re-evaluated needlessly.
		if (isVisible() != value) {
			super.setVisible(value);
			validateActivity();
		}
	}

	private void validateActivity () {
		// Active means on stage and visible; either change goes through here.
		boolean isActive = stage != null && isVisible();
		if (myIsActive != isActive) {
			myIsActive = isActive;
			if (myIsActive) {
				myHost.getLocation().onChange.add(onLocationChange);
				startTouchListening();
				// Location changes are not heard while inactive, so the content is rebuilt on
				// every activation to catch up.
				myIsContentInvalid = true;
				invalidateAll();
			} else {
				myHost.getLocation().onChange.remove(onLocationChange);
				stopTouchListening();
			}
		}
	}

	public void startTouchListening () {
		onMotion.add(onMotionSignal);
	}

	public void stopTouchListening () {
		onMotion.remove(onMotionSignal);
	}

	final void onTouchBegan (RsMotionEvent event) {
		myDragStartPoint = new Point(event.getX(), event.getY());
		setPressed(true);
	}
	
	final void onTouchMove (RsMotionEvent event) {
		if (myDragStartPoint == null) return;
	}
	
	
	final void onTouchEnd (RsMotionEvent event) {
		setPressed(false);
		// The host is told about tile visibility before the tap is handled, and the tap only
		// counts when the touch ends on the tile.
		myHost.updateTileVisibility(this);
		if (isHit()) action();
	}

	@Override
	public void validate () {
		// Hidden tiles skip validation, so any pending content rebuild waits until the tile is
		// shown again.
		if (isVisible()) super.validate();
	}

	@Override
	protected void doLayout () {
		if (myIsContentInvalid) {
			myIsContentInvalid = false;
			updateContent();
		}
		
		// Colors are reapplied on every layout, since focus and the tile's date can change without
		// a content rebuild.
		updateColor();
		
		super.doLayout();
	}

	boolean myIsContentInvalid = false;
	
	private void updateColor () {
		Date date = myMoment.requestLocalTime();
		TextField title = myTitleTxt;
		
		int color;
		float alpha;
		
		// Weekend titles are red at 0.8 alpha, other titles black at 0.6, and focus overrides both
		// with focusedColor at full alpha. The temperature line ignores weekends.
		if (TimeUtil.isWeekend(date)) {
			color = HOLIDAY_RED;
			alpha = HOLIDAY_ALPHA;
		} else {
			color = 0x000000;
			alpha = 0.6f;
		}

		if (myIsFocused) {
			color = focusedColor;
			alpha = 1;
		}
		title.setColor(color);
		title.setAlpha(alpha);

		TextField temp = myTemperatureTxt;
		color = myIsFocused ? focusedColor : 0x000000;
		alpha = myIsFocused ? 1 : 0.6f;
		temp.setColor(color);
		temp.setAlpha(alpha);

	}

	@Override
	protected DisplayObject doPickSkin () {
		// Being pressed and being selected both count. The priority is the focused skin, then the
		// round-top selected skin when the host is round-top, then the plain selected skin, then
		// the default skin.
		boolean isPressed = myIsPressed || myIsSelected;
		return myIsFocused && myFocusedSkin != null ? myFocusedSkin
				: isPressed && mySelectedSkinRoundTop != null && myHost.isRoundTop() ? mySelectedSkinRoundTop
				: isPressed && mySelectedSkin != null ? mySelectedSkin
				: myDefaultSkin;
	}

	private void action() {
		// The today tile puts the host moment back to live; other tiles move it to this tile's
		// local day. apply() follows either change, and the host hears of the tap last.
		if (isToday) {
			myHost.getMoment().goLive();
			myHost.getMoment().apply();
		} else {
			myHost.getMoment().setLocalDay(getMoment().requestLocalTime());
			myHost.getMoment().apply();
		}
		myHost.onTileTap(this);
	}

	private void updateContent () {
		if (isToday) updateTodayTile();
		else updateForecastTile();
	}
	
	private void updateTodayTile () {
		float hdpi = stage.getUiManager().dpiScale;
		myTitleTxt.setText(RsLocale.get("Today"));
		Date date = myMoment.requestLocalTime();
		TextField temperatureTxt = myTemperatureTxt;
		int monthIndex = date.getMonth();
		String abbr = TimeLocale.getTwoLetterDayNames().get(date.getDay());
		String day = "" + date.getDate();
		String month = TimeLocale.getShortMonthNames().get(monthIndex);
		String localeLang = RsLocale.getLocaleLang(RsLocale.getLocale());
		String text = TimeUtil.formatDateTextParts(abbr, month, day, localeLang);
		// On this tile the temperature field carries the date text, and the sky icon stays hidden.
		myHackContentLayout.setPaddingTop(5 * hdpi);
		temperatureTxt.setX(0);
		temperatureTxt.setText(text);
		mySkyMc.setVisible(false);
		((RsControl)temperatureTxt.parent).invalidate();
		getContent().invalidate();
	}
	
	private void updateForecastTile () {
		ForecastWeather forecast = myHost.getLocation().weather.forecast;
		myWeather = null;
		// No point for the tile's GMT leaves myWeather null, which hides the sky icon and yields
		// NaN, hiding the temperature.
		ForecastPoint p = forecast.findForecastPointForGmt(myMoment.requestGmt());
		if (p != null) {
			myWeather = p.getWeather();
		}
		Date date = myMoment.requestLocalTime();
		myTitleTxt.setText(formatTitle(date));
		updateTemperatureLabel(p);
		updateSkyImage();
		myLimitedWeatherStub.setVisible(limitedDay);
		
		getContent().invalidate();
		((RsFlowContainer)myLimitedWeatherStub.parent).invalidate();
	}

	private void updateTemperatureLabel (ForecastPoint p) {
		TextField temperatureTxt = myTemperatureTxt;
		float temp = findForecastTemperature(p);
		boolean showTemp = !Float.isNaN(temp) && !limitedDay;
		temperatureTxt.setVisible(showTemp);
		if (showTemp) {
			String value = UnitManager.geti().formatAspect("temperature", temp, false);
			// A degree sign is appended only when the unit system does not show a plus sign.
			if (!UnitManager.geti().getUnitSystem().showPlusSign()) value += '\u00b0';
			temperatureTxt.setText(value);
			((RsControl)temperatureTxt.parent).invalidate();
		}
	}
	
	private float findForecastTemperature (ForecastPoint p) {
		float out = Float.NaN;
		if (!limitedDay && p != null && p.getWeather() != null) {
			YoNumber tn = myTempYoNumber;
			tn.setNumber(p.getWeather().temperature);
			if (p.getNext() != null && p.getNext().getWeather() != null) {
				// dt is the tile's position inside the point's time span: start 12:00, end 18:00
				// and moment 15:00 give dt 0.5 toward the next point's temperature. Without a next
				// point with weather, the point's own temperature is used.
				float dt = (float)(myMoment.requestGmt().getTime() - p.getStart().getTime()) / (p.getEnd().getTime() - p.getStart().getTime());
				tn.interpolate(p.getNext().getWeather().temperature, dt);
			}
			out = tn.getValue();
		}
		return out;
	}
	
	private void updateSkyImage () {
		boolean hasWeatherInfo = !limitedDay && myWeather != null;
		if (!hasWeatherInfo) {
			mySkyMc.setVisible(false);
		} else {
			YoLibrary yol = YoLibrary.getThreadInstance();
			SkyImageIdPicker picker = yol.getSkyImageIdPicker();
			String skyImageId = picker.pickForDayTime(myWeather, false);
			// An "unsupported" id hides the icon; any other id selects the icon frame.
			boolean supportedId = !RsUtil.equal(skyImageId, "unsupported");
			mySkyMc.setVisible(supportedId);
			if (supportedId) {
				int frameIndex = picker.getSkyIconIndex(skyImageId);
				mySkyMc.gotoAndStop(frameIndex);
				((RsControl)mySkyMc.parent).invalidate();
			}
		}
	}

	private DisplayObject createLimitedWeatherStub () {
		YoLibrary yoLib = YoLibrary.getThreadInstance();
		Sprite spr = new Sprite(yoLib.uiAtlas.createTexture("lock"));
		float[] colorTransform = Stage.getThreadInstance().v;
		// The lock is drawn at 0.2 alpha.
		CtvUtil.alphaTransform(colorTransform, 0.2f);
		spr.setColorTransform(colorTransform);
		return spr;
	}

	private String formatTitle (Date date) {
		String localeLang = RsLocale.getLocaleLang(RsLocale.getLocale());
		return TimeUtil.formatDateShort(date, localeLang);
	}

	public Moment getMoment () {
		return myMoment;
	}

	public void setSelected (boolean value) {
		if (myIsSelected != value) {
			myIsSelected = value;
			// Needs the tile on stage, since the dpi scale comes from stage.
			float hdpi = stage.getUiManager().dpiScale;
			// Selection adds floor(4 * hdpi) on each side, e.g. 6 for hdpi 1.5, except on the left
			// of the today tile. The first and last tiles also add the host side margin.
			paddingLeft = (float) (value ? Math.floor(4 * hdpi) : 0);
			paddingRight = paddingLeft;
			if (isToday) paddingLeft = 0;
			paddingLeft += firstTile ? myHost.sideMargin : 0;
			paddingRight += lastTile ? myHost.sideMargin : 0;
			invalidateAll();
		}
	}

	public boolean getSelected () {
		return myIsSelected;
	}
	
	public void setSelectedSkin (DisplayObject value) {
		if (mySelectedSkin != value) {
			mySelectedSkin = value;
			invalidateSkin();
		}
	}
	public void setSelectedSkinRoundTop (DisplayObjectContainer value) {
		if (mySelectedSkinRoundTop != value) {
			mySelectedSkinRoundTop = value;
			invalidateSkin();
		}
	}

	public TextField getTitleLabel () {
		return myTitleTxt;
	}

	public TextField getTemperatureLabel () {
		return myTemperatureTxt;
	}

	/**
	 * Forces a content rebuild at the next layout.
	 */
	public void invalidateContent () {
		myIsContentInvalid = true;
		invalidate();
	}
	
	@Override
	public void setFocused(boolean value) {
		super.setFocused(value);
		// The host is notified after the focus state has changed.
		myHost.afterTileFocused(value);
	}

}

/*
 * Shows a holly image with a day countdown before the Christmas date of the model's location: 24
 * December, or 31 December when the location info reports CIS. The constructor sizes the image
 * from the text height, subscribes update() to changes of the moment model and of its day, and
 * calls update() once. update() recomputes visibility and the number and then invalidates, so
 * doLayout places the number over the image. doDispose removes both listeners.
 */
package yo.lib.ui.eventBox;

import java.util.Date;

import rs.lib.controls.RsControl;
import rs.lib.display.DisplayUtil;
import rs.lib.display.RsShadow;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.pixi.BitmapText;
import rs.lib.pixi.Sprite;
import rs.lib.texture.TextureAtlas;
import rs.lib.time.TimeUtil;

import yo.lib.model.location.moment.MomentModel;

public class ChristmasBadge extends RsControl {
	public static boolean DEBUG;
	
	private EventBox myHost;

	private EventListener onMomentModelChange = new EventListener() {
		public void onEvent(Event e) {
			update();
		}
	};

	private EventListener onDayChange = new EventListener() {
		public void onEvent(Event e) {
			update();
		}
	};
	/**
	 * Result of the last update(), returned by need().
	 */
	private boolean myIsNeeded;
	private MomentModel myMomentModel;
	
	private Sprite myHolyImage;

	private BitmapText myTxt;

	private float myTextHeight;

	public ChristmasBadge (TextureAtlas atlas, MomentModel momentModel) {
		myMomentModel = momentModel;
		
		myHolyImage = new Sprite(atlas.createTexture("holy"));
		addChild(myHolyImage);
		
		BitmapText txt = DisplayUtil.createSimpleTextField("time");
		txt.setText("?");
		txt.align = 0;
		RsShadow shadow = new RsShadow(0x888888, 0.80f);
		shadow.y = 2;
		shadow.x = 2;
		txt.setShadow(shadow);
		addChild(txt);
		myTxt = txt;
		// The image is scaled so that 80% of its height equals 89% of the text height, e.g. text
		// 20 px and image 100 px give 17.8 / 80 = 0.2225.
		myTextHeight = myTxt.getHeight() * 0.89f;
		float scale = myTextHeight / (myHolyImage.getHeight()	* 0.8f);
		myHolyImage.setScaleX(scale);
		myHolyImage.setScaleY(scale);
		
		myMomentModel.onChange.add(onMomentModelChange);
		
		myMomentModel.day.onChange.add(onDayChange);
		
		
		update();
	}
	
	@Override
	protected void doDispose () {
		myMomentModel.day.onChange.remove(onDayChange);
		myMomentModel.onChange.remove(onMomentModelChange);
		
	}
	@Override
	protected void doLayout () {
		
		myHolyImage.setX(0);
		myHolyImage.setY(0);
		// Centers the number on 45% of the image width and lifts it by 20% of the image height.
		myTxt.setX(myHolyImage.getWidth() * 0.45f - myTxt.getWidth() / 2);
		myTxt.setY(-(myHolyImage.getHeight() * 0.20f));
		
		setSize(myHolyImage.getWidth(), myHolyImage.getHeight());

	
	}
	
	final void update() {
		Date now = TimeUtil.createLocalTime(myMomentModel.moment.getTimeZone());
		if (DEBUG) {
			now = myMomentModel.moment.createLocalDate();
		}
		// Java Date months are zero-based, so 11 is December, in the current year.
		Date christmas = new Date();
		christmas.setMonth(11);
		christmas.setDate(24);
		if (myMomentModel.location.getInfo().isCis()) {
			christmas.setMonth(11);
			christmas.setDate(31);
		}
		if (DEBUG) {
		}
		long delta = TimeUtil.getDayDelta(christmas, now);
		// The image shows for a day delta from -1 to 7, and the number only for 1 to 7: delta 3
		// shows both, delta 0 or -1 shows the image alone, and delta 8 hides everything. DEBUG
		// forces both on.
		myIsNeeded = (delta >= -1 && delta <= 7) || DEBUG;
		myHolyImage.setVisible(myIsNeeded);
		boolean showDays = delta > 0 && delta <= 7 || DEBUG;
		myTxt.setVisible(showDays);
		
		if (showDays) {
			myTxt.setText(""+delta);
		}
		invalidate();
	}
	
	/**
	 * The argument is not read; the answer comes from the last update().
	 */
	public boolean need (Date date) { 
		return myIsNeeded;
	}

}

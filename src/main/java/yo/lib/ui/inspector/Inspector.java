/*
 * Shows three text lines for the moment model: the location name, the formatted temperature and
 * the localized sky name. doInit creates the lines and then the swipe controller over the content.
 * It subscribes, renders once and dispatches afterInit last, so listeners find the lines filled
 * and getSwipeController set. SwipeController moves the content horizontally as touches drag over
 * the control, and signals each move.
 */
package yo.lib.ui.inspector;

import rs.lib.controls.RsControl;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.layout.VerticalLayout;
import rs.lib.display.DisplayUtil;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;
import rs.lib.locale.RsLocale;
import rs.lib.pixi.BitmapText;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.RsMotionEvent;
import rs.lib.unit.UnitManager;

import yo.lib.YoLibrary;
import yo.lib.model.location.moment.MomentModel;
import yo.lib.model.weather.model.Weather;

/**
 * Lines on the weather of the moment: the place, the temperature and the sky. Horizontal drags move
 * them.
 */
public class Inspector extends RsControl {
	public Signal afterInit = new Signal();
	private MomentModel myMomentModel;
	private RsFlowContainer myContent = new RsFlowContainer(new VerticalLayout());
	private BitmapText[] myLines = new BitmapText[3];
	private SwipeController mySwipeController;

	private EventListener onMomentModelChange = new EventListener() {
		public void onEvent(Event e) {
			update();
		}
	};

	public Inspector(MomentModel momentModel) {
		myMomentModel = momentModel;
		// Interactive so that touches reach onMotion, which the swipe controller listens to.
		setInteractive(true);
	}

	@Override
	protected void doInit() {
		for (int i = 0; i < myLines.length; i++) {
			myLines[i] = DisplayUtil.createSimpleTextField("medium");
			myContent.addChild(myLines[i]);
		}
		addChild(myContent);
		mySwipeController = new SwipeController(this, myContent);
		myMomentModel.onChange.add(onMomentModelChange);
		update();
		afterInit.dispatch(null);
	}

	@Override
	protected void doDispose() {
		myMomentModel.onChange.remove(onMomentModelChange);
	}

	private void update() {
		Weather weather = myMomentModel.weather;
		myLines[0].setText(myMomentModel.location.getInfo().getName());
		// A null weather shows "?" for the temperature and an empty sky line.
		myLines[1].setText(weather == null ? "?" : UnitManager.geti().formatAspect("temperature", weather.temperature.getValue(), true));
		// The picker returns precipitation, else clouds, else "unsupported", and RsLocale
		// translates that id.
		myLines[2].setText(weather == null ? "" : RsLocale.get(YoLibrary.getThreadInstance().getSkyImageIdPicker().pickForDayTime(weather, false)));
		// invalidateAll lets the changed lines and the container remeasure.
		invalidateAll();
	}

	@Override
	protected void doLayout() {
		myContent.validate();
		setMeasuredSize(myContent.getWidth(), myContent.getHeight());
	}

	public SwipeController getSwipeController() {
		return mySwipeController;
	}

	/**
	 * Moves the content with horizontal drags over the target.
	 */
	public static class SwipeController {
		public Signal onScrollX = new Signal();
		private DisplayObject myContent;
		/**
		 * The touch x and the content x at the start of a drag; later events offset from these
		 * rather than adding deltas.
		 */
		private float myStartX;
		private float myStartContentX;

		private EventListener onMotionSignal = new EventListener() {
			public void onEvent(Event e) {
				RsMotionEvent event = (RsMotionEvent) e;
				if (event.type == RsMotionEvent.TYPE_BEGAN) {
					myStartX = event.getX();
					myStartContentX = myContent.getX();
				} else {
					// Any event that is not a begin, including the end, moves the content. Started
					// at touch 100 with content at 0, a move to 160 puts the content at 60.
					myContent.setX(myStartContentX + event.getX() - myStartX);
					onScrollX.dispatch(null);
				}
			}
		};

		/**
		 * Package-private, so only code in this package builds it; it listens on the target's
		 * onMotion.
		 */
		SwipeController(RsControl target, DisplayObject content) {
			myContent = content;
			target.onMotion.add(onMotionSignal);
		}
	}
}

/*
 * Maintains a padded vertical panel holding the weather state panel and, when the landscape has
 * failed, a localized error line. The weather panel sits in the view only while it reports itself
 * visible. The error line is added or removed as an error appears or clears. The controller
 * follows whichever landscape the stage currently shows, moving its content-error listener on each
 * landscape change. Each content change goes through invalidate, which also invalidates the host
 * screen and hides the panel when it has no children.
 */
package yo.app.view.screen;

import rs.lib.controls.RsControl;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.layout.VerticalLayout;
import rs.lib.display.DisplayUtil;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.locale.RsLocale;
import rs.lib.pixi.BitmapText;

import yo.app.model.AppModel;
import yo.lib.model.location.moment.MomentModel;
import yo.lib.stage.YoStage;
import yo.lib.stage.landscape.Landscape;
import yo.lib.ui.weather.WeatherStatePanel;

public class InfoPanelController {

	public RsControl view;
	AppScreen myHost;
	WeatherStatePanel myWeatherStatePanel;
	private EventListener onLandscapeChange = new EventListener() {
		@Override
		public void onEvent(Event event) {
			Landscape landscape = myHost.yostage.getLandscape();
			// Unhook the previous landscape first, or its errors would keep updating this panel.
			if (myTrackedLandscape != null) {
				myTrackedLandscape.onContentErrorChange.remove(onLandscapeContentErrorChange);
			}
			myTrackedLandscape = landscape;
			myTrackedLandscape.onContentErrorChange.add(onLandscapeContentErrorChange);
			updateLandscapeErrorTxt();
		}
	};
	private BitmapText myLandscapeErrorTxt;
	EventListener onLandscapeContentErrorChange = new EventListener() {
		@Override
		public void onEvent(Event event) {
			updateLandscapeErrorTxt();
		}
	};
	private EventListener onWeatherStatePanelVisibleChange = new EventListener() {
		
		@Override
		public void onEvent(Event event) {
			// Keeps the weather panel in the view only while it is visible, then refreshes layout
			// and panel visibility.
			DisplayUtil.nest(view, myWeatherStatePanel, myWeatherStatePanel.isVisible());
			invalidate();
		}
	};
	private EventListener onWeatherStatePanelResizeChange = new EventListener() {
		@Override
		public void onEvent(Event event) {
			invalidate();
		}
	};
	Landscape myTrackedLandscape;
	
	public InfoPanelController(AppScreen appScreen) {
		myHost = appScreen;
		AppModel model = appScreen.getApp().getModel();
		float dpiScale = appScreen.stage.getUiManager().dpiScale;
		VerticalLayout layout = new VerticalLayout();
		layout.setHorizontalAlign(5);
		float xPadding = 16 * dpiScale;
		float yPadding = 8 * dpiScale;
		layout.setPaddingLeft(xPadding);
		layout.setPaddingRight(xPadding);
		layout.setPaddingTop(yPadding);
		layout.setPaddingBottom(yPadding);
		RsFlowContainer viewContainer = new RsFlowContainer(layout);
		viewContainer.name = "info-panel";
		this.view = viewContainer;
	
		MomentModel momentModel = model.getMomentModel();
		myWeatherStatePanel = new WeatherStatePanel(momentModel);
		myWeatherStatePanel.update();
		myWeatherStatePanel.showWeatherExpiredWarning = true;
		myWeatherStatePanel.onVisibleChange.add(onWeatherStatePanelVisibleChange);
		myWeatherStatePanel.onResize.add(onWeatherStatePanelResizeChange);
		// The same nesting rule is applied once at construction.
		DisplayUtil.nest(viewContainer, myWeatherStatePanel, myWeatherStatePanel.isVisible());

		YoStage stage = appScreen.yostage;
		stage.onLandscapeChange.add(onLandscapeChange);
		myTrackedLandscape = stage.getLandscape();
		myTrackedLandscape.onContentErrorChange.add(onLandscapeContentErrorChange);
		updateLandscapeErrorTxt();
		// The panel starts hidden if neither the weather panel nor an error line was added.
		validateVisibility();
	}

	
	public void dispose() {
		myHost.yostage.onLandscapeChange.remove(onLandscapeChange);
		if (myTrackedLandscape != null) {
			myTrackedLandscape.onContentErrorChange.remove(onLandscapeContentErrorChange);
		}
		myWeatherStatePanel.onVisibleChange.remove(onWeatherStatePanelVisibleChange);
		myWeatherStatePanel.onResize.remove(onWeatherStatePanelResizeChange);
		myWeatherStatePanel.dispose();
		myWeatherStatePanel = null;
	}
	
	final void updateLandscapeErrorTxt() {
		YoStage stage = myHost.yostage;
		Exception error = stage.getLandscapeError();
		// A stage-level landscape error takes precedence; the landscape's own content error is
		// used only when there is none.
		if (error == null) error = stage.getLandscape().getContentError();

		boolean needError = error != null;
		boolean isShowing = myLandscapeErrorTxt != null && myLandscapeErrorTxt.parent != null;
		// Nothing happens unless the label must appear or disappear; the message is written when
		// the label is added.
		if (isShowing != needError) {
			BitmapText txt = myLandscapeErrorTxt;
			if (needError) {
				// The label is created once and reused for later errors.
				if (txt == null) {
					txt = DisplayUtil.createSimpleTextField("medium");
					myLandscapeErrorTxt = txt;
				}
				view.addChild(txt);
				// The exception message is used as a locale key, and the result is shown after the
				// localized word for Landscape and a colon.
				String localeErrorMessage = RsLocale.get(error.getMessage());
				txt.setText(RsLocale.get("Landscape") + ": " + localeErrorMessage);
			}
			else if (txt != null) view.removeChild(txt);
			invalidate();
		}
	}
	
	private void validateVisibility() {
		int count = view.children.size();
		// An empty panel is hidden.
		boolean visible = count != 0;
		view.setVisible(visible);
	}
	
	final void invalidate() {
		view.invalidate();
		myHost.invalidate();
		validateVisibility();
	}
}

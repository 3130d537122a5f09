/*
 * Builds the weather screen's children once preloading is done and places them in doLayout. TV
 * devices get a centered location button and other devices a header. Below that comes the info
 * panel, then the inspector folder on the left and the event box on the right, both sharing one
 * top edge; the forecast panel sits at the bottom. The full HUD option decides whether the TV
 * button and the forecast panel show, and whether the folder is transparent. requestSleep and
 * releaseSleep stop and restart the moment model's per-minute refresh.
 */
package yo.app.view.screen;

import rs.lib.DeviceProfile;
import rs.lib.controls.RsControl;

import yo.app.App;
import yo.app.view.InspectorFolderController;
import yo.host.model.options.OptionsUi;
import yo.lib.YoLibrary;
import yo.lib.model.location.moment.MomentModel;
import yo.lib.stage.YoStage;
import yo.lib.ui.TemperatureIndicator;
import yo.lib.ui.eventBox.EventBox;
import yo.lib.ui.forecastPanel.ForecastPanel;
import yo.lib.ui.inspector.Inspector;

/**
 * The weather screen: the header (the location button on TV), the info panel, the inspector folder
 * beside the event box, and the forecast panel at the bottom in full HUD.
 */
public class AppScreen extends RsControl {
	public YoStage yostage = new YoStage();
	private App myApp;
	private HeaderController myHeaderController;
	private TvLocationButton myTvLocationButton;
	private InfoPanelController myInfoPanelController;
	private InspectorFolderController myInspectorFolderController;
	private EventBox myEventBox;
	private ForecastPanelController myForecastPanelController;

	public AppScreen(App app) {
		myApp = app;
	}

	public App getApp() {
		return myApp;
	}

	public void afterPreload() {
		MomentModel momentModel = myApp.getModel().getMomentModel();
		if (DeviceProfile.isTv) {
			myTvLocationButton = new TvLocationButton(myApp);
			addChild(myTvLocationButton);
		} else {
			myHeaderController = new HeaderController(myApp);
			addChild(myHeaderController.requestView());
		}
		myInfoPanelController = new InfoPanelController(this);
		addChild(myInfoPanelController.view);
		myInspectorFolderController = new InspectorFolderController(this);
		addChild(myInspectorFolderController.createView(new Inspector(momentModel), new TemperatureIndicator(momentModel)));
		myEventBox = new EventBox(YoLibrary.getThreadInstance().uiAtlas, momentModel);
		addChild(myEventBox);
		myForecastPanelController = new ForecastPanelController(momentModel);
		addChild(myForecastPanelController.requestView());
	}

	@Override
	protected void doDispose() {
		// Only one of the header and the TV button exists, depending on the device.
		if (myHeaderController != null) myHeaderController.dispose();
		if (myTvLocationButton != null) myTvLocationButton.dispose();
		myInfoPanelController.dispose();
		myInspectorFolderController.dispose();
		myEventBox.dispose();
		myForecastPanelController.requestView().dispose();
	}

	@Override
	protected void doLayout() {
		// The folder lays out the screen as it is created, before the rest is built.
		if (myForecastPanelController == null) return;
		// All spacing derives from a 16 dp gap; at dpiScale 2 the gap is 32 px and the header is
		// 112 px high.
		float gap = 16 * stage.getUiManager().dpiScale;
		boolean isFullHud = OptionsUi.isFullHud();
		float y;
		if (myTvLocationButton != null) {
			myTvLocationButton.validate();
			myTvLocationButton.setX((getWidth() - myTvLocationButton.getWidth()) / 2);
			// Out of full HUD the button slides up out of sight.
			myTvLocationButton.setTargetY(isFullHud ? gap : -myTvLocationButton.getHeight());
			// Content starts under the button's shown position even while the button is hidden, so
			// the panels do not move when the HUD changes.
			y = gap + myTvLocationButton.getHeight();
		} else {
			myHeaderController.getView().setSize(getWidth(), 3.5f * gap);
			y = 3.5f * gap;
		}
		RsControl infoPanel = myInfoPanelController.view;
		infoPanel.validate();
		infoPanel.setX((getWidth() - infoPanel.getWidth()) / 2);
		infoPanel.setY(y);
		// A hidden info panel takes no height, so the folder and the event box move up to its top.
		y += infoPanel.isVisible() ? infoPanel.getHeight() : 0;
		myInspectorFolderController.getView().setX(gap);
		myInspectorFolderController.getView().setY(y);
		myEventBox.validate();
		// Right-aligned: the box's width, read after validate, is taken off the screen width along
		// with a gap, e.g. 1080 − 300 − 32 = 748 at dpiScale 2.
		myEventBox.setX(getWidth() - myEventBox.getWidth() - gap);
		myEventBox.setY(y);
		ForecastPanel forecastPanel = myForecastPanelController.requestView();
		forecastPanel.setVisible(isFullHud);
		forecastPanel.setWidth(getWidth());
		// The width is set and validate is called before the height is read, which puts the
		// panel's bottom on the screen's bottom.
		forecastPanel.validate();
		forecastPanel.setY(getHeight() - forecastPanel.getHeight());
		myInspectorFolderController.setTransparent(!isFullHud);
	}

	public ForecastPanelController getForecastPanelController() {
		return myForecastPanelController;
	}

	public RsControl getLocationView() {
		return myTvLocationButton != null ? myTvLocationButton : myHeaderController.getView().getTitle();
	}

	public void requestSleep() {
		myApp.getModel().getMomentModel().setPlay(false);
	}

	public void releaseSleep() {
		myApp.getModel().getMomentModel().setPlay(true);
	}
}

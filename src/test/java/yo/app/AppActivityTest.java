/*
 * Robolectric tests of AppActivity and its screen. start writes the places and the options file,
 * builds the activity with a role extra, keeps its App and idles once. Tests then read the
 * screen's children, tap through the stage with synthetic motion events and advance time with
 * idle. Roles, device qualifiers and options choose what is checked: the banner, header layout, TV
 * location button, info panel, inspector folder, full HUD and sleep.
 */
package yo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yo.lib.TestPlaces.forecast;
import static yo.lib.TestPlaces.idle;
import static yo.lib.TestPlaces.place;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import rs.lib.controls.RsControl;
import rs.lib.pixi.BitmapText;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.Point;
import rs.lib.pixi.Stage;

import yo.app.view.screen.AppScreen;
import yo.app.view.screen.Header;
import yo.app.view.screen.TvLocationButton;
import yo.host.Host;
import yo.host.model.options.Options;
import yo.lib.TestPlaces;
import yo.lib.model.location.moment.MomentModel;
import yo.lib.stage.landscape.Landscape;
import yo.lib.ui.forecastPanel.ForecastPanel;
import yo.lib.ui.inspector.InspectorFolder;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private App myApp;

	/**
	 * Records openOptionsMenu instead of showing a menu, so a test can tell whether the header's
	 * right button asked for it.
	 */
	public static class MenuActivity extends AppActivity {
		boolean menuOpened;

		@Override
		public void openOptionsMenu() {
			menuOpened = true;
		}
	}

	private <T extends AppActivity> ActivityController<T> start(Class<T> type, String options, int role, String... places) throws Exception {
		// Without explicit places, two places "a" and "b" with forecasts are written.
		TestPlaces.write(places.length > 0 ? places : new String[] {place("a", 0, 0, false, forecast()), place("b", 0, 0, false, forecast())});
		// The options JSON is written before the activity is built, so it is in place when the
		// activity starts.
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "options.json").toPath(), options.getBytes());
		// setup drives the activity through create, start and resume.
		ActivityController<T> controller = Robolectric.buildActivity(type, new Intent().putExtra("role", role)).setup();
		myApp = controller.get().myApp;
		idle(0);
		return controller;
	}

	private AppScreen screen() {
		return myApp.getView().screen;
	}

	private <T> T child(Class<T> type) {
		// Returns the first direct child of the screen of that type, or null.
		for (DisplayObject child : screen().children) if (type.isInstance(child)) return type.cast(child);
		return null;
	}

	private void tap(DisplayObject target) {
		Point p = target.getGlobalPosition();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Sends a down then an up one pixel inside the target's global top-left corner, so the
			// touch lands on the target.
			myApp.getView().getStage().dispatchMotion(MotionEvent.obtain(0, 0, action, p.x + 1, p.y + 1, 0));
		}
		idle(0);
	}

	private String hint() {
		Stage stage = myApp.getView().getStage();
		// The hint is the stage's last child when that is a text. Appending the child count lets a
		// test tell whether another hint was added.
		DisplayObject last = stage.children.get(stage.children.size() - 1);
		return last instanceof BitmapText ? ((BitmapText) last).getText() + stage.children.size() : null;
	}

	@Test
	public void theScreenIsLaidOutToTheStageWithABannerUntilDestroyed() throws Exception {
		// Role 1 puts an "Ad" view in the ads container.
		ActivityController<AppActivity> controller = start(AppActivity.class, "{}", 1);
		Stage stage = myApp.getView().getStage();
		assertTrue(stage.getWidth() > 0 && stage.getHeight() > 0);
		assertEquals(stage.getWidth(), screen().getWidth(), 0);
		ForecastPanel forecastPanel = child(ForecastPanel.class);
		// The forecast panel's bottom matches the stage's bottom, and still does after a resize to
		// 500 x 300.
		assertEquals(stage.getHeight(), forecastPanel.getY() + forecastPanel.getHeight(), 0);
		assertEquals("Ad", ((TextView) myApp.getAdapter().getAdsContainer().getChildAt(0)).getText());
		stage.setSize(500, 300);
		idle(0);
		assertEquals(300, forecastPanel.getY() + forecastPanel.getHeight(), 0);
		// Destroying the activity empties the ads container, and a start with role 3 leaves it
		// empty.
		controller.destroy();
		assertEquals(0, myApp.getAdapter().getAdsContainer().getChildCount());
		start(AppActivity.class, "{}", 3);
		assertEquals(0, myApp.getAdapter().getAdsContainer().getChildCount());
	}

	@Test
	public void theSystemUiHidesFiveSecondsAfterTheLastTouch() throws Exception {
		View decor = start(AppActivity.class, "{}", 1).get().getWindow().getDecorView();
		// A tap at 4 s restarts the 5 s countdown: 4.9 s after the tap the UI is still shown, and
		// at 5 s the fullscreen flag is set.
		idle(4000);
		tap(screen());
		idle(4900);
		assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
		idle(100);
		assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	@Test
	public void theHeaderLaysOutItsButtonsAndTitleWhichShowTheTutorialOrTheMenu() throws Exception {
		MenuActivity activity = start(MenuActivity.class, "{}", 1).get();
		RsControl title = screen().getLocationView();
		Header header = (Header) title.parent;
		assertEquals(0, header.leftButton.getX(), 0);
		// The title starts at 144 and fills the space up to the right button.
		assertEquals(144, title.getX(), 0);
		assertEquals(header.getWidth(), header.rightButton.getX() + header.rightButton.getWidth(), 0);
		assertEquals(header.rightButton.getX() - 144, title.getWidth(), 0);
		tap(header.leftButton);
		// The left button adds a hint starting with "Swipe the inspector". Tapping the title must
		// neither add another hint nor open the menu.
		String hint = hint();
		assertTrue(hint.startsWith("Swipe the inspector"));
		tap(title);
		assertEquals(hint, hint());
		assertFalse(activity.menuOpened);
		tap(header.rightButton);
		assertTrue(activity.menuOpened);

		// Role 2 hides both buttons, and the title moves to 72.
		start(AppActivity.class, "{}", 2);
		title = screen().getLocationView();
		assertFalse(((Header) title.parent).leftButton.isVisible() || ((Header) title.parent).rightButton.isVisible());
		assertEquals(72, title.getX(), 0);
	}

	@Test
	@Config(qualifiers = "sw600dp")
	public void aTabletHeaderOffsetsTheTitleFurther() throws Exception {
		start(AppActivity.class, "{}", 1);
		// On sw600dp the title offset is 208 instead of 144.
		assertEquals(208, screen().getLocationView().getX(), 0);
	}

	@Test
	public void theLocationTitleFollowsTheSelectedLocation() throws Exception {
		start(AppActivity.class, "{\"geoLocationEnabled\":true}", 1);
		// Child 0 of the title content is visible only while "#home" is selected; child 1 holds
		// the location name.
		RsControl content = (RsControl) screen().getLocationView().children.get(0);
		assertEquals("a", ((BitmapText) content.children.get(1)).getText());
		assertFalse(content.children.get(0).isVisible());
		// Location permission is granted before "#home" is selected.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Host.geti().getModel().getLocationManager().select("#home");
		idle(0);
		assertTrue(content.children.get(0).isVisible());
		Host.geti().getModel().getLocationManager().select("b");
		// The name changes on a later looper turn, not inside select.
		assertEquals("a", ((BitmapText) content.children.get(1)).getText());
		idle(0);
		assertEquals("b", ((BitmapText) content.children.get(1)).getText());
		assertFalse(content.children.get(0).isVisible());

		// An unknown selectedId makes start throw. The deepest cause's message names the id and
		// includes the options JSON.
		Throwable e = assertThrows(RuntimeException.class, () -> start(AppActivity.class, "{\"selectedId\":\"nowhere\"}", 1));
		while (e.getCause() != null) e = e.getCause();
		assertTrue(e.getMessage(), e.getMessage().contains("locationId=nowhere, options...\n{\"selectedId\":\"nowhere\""));
	}

	@Test
	@Config(qualifiers = "television")
	public void onTvTheLocationButtonActsOnEnterAndTapAndSlidesWithTheHud() throws Exception {
		AppActivity activity = start(AppActivity.class, "{\"geoLocationEnabled\":true}", 1).get();
		TvLocationButton button = (TvLocationButton) screen().getLocationView();
		// On television there is no header, and the location view is a TvLocationButton.
		assertEquals(null, child(Header.class));
		assertEquals("a", button.getTxt().getText());
		assertTrue(button.getGeoLocationIcon().isVisible());
		// System.out is captured because the button prints its action; it is restored before
		// asserting.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log));
		// Of the three inputs, only Enter and the tap are expected to print, giving two lines.
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		tap(button);
		System.setOut(out);
		assertEquals("open location selector\nopen location selector\n", log.toString());

		assertEquals(16, button.getY(), 0);
		// With the choreographer paused, frames advance only as the test idles, so the slide can
		// be sampled in 25 ms steps.
		ShadowChoreographer.setPaused(true);
		myApp.getController().switchFullHud();
		int moving = 0;
		// Steps at most 40 times until the button sits fully above the top, counting samples that
		// fall strictly between its start at 16 and -height.
		for (int i = 0; i < 40 && button.getY() != -button.getHeight(); i++) {
			idle(25);
			moving += button.getY() < 16 && button.getY() > -button.getHeight() ? 1 : 0;
		}
		assertEquals(-button.getHeight(), button.getY(), 0);
		// A 250 ms slide sampled every 25 ms gives about 10 in-between positions; 8 to 11 allows
		// for frames at the edges.
		assertTrue("250 ms in steps of 25: " + moving, moving >= 8 && moving <= 11);
	}

	@Test
	public void theInfoPanelShowsTheWeatherStateAndLandscapeErrors() throws Exception {
		// A place with an empty forecast array shows the info panel, screen child 1, with "Weather
		// not available".
		start(AppActivity.class, "{}", 1, place("a", 0, 0, false, "[]"));
		RsControl panel = (RsControl) screen().children.get(1);
		assertTrue(panel.isVisible());
		assertEquals("Weather not available", ((BitmapText) ((RsControl) panel.children.get(0)).children.get(0)).getText());
		// A content error adds a second line prefixed "Landscape: ", and clearing it removes the
		// line.
		screen().yostage.getLandscape().setContentError(new Exception("broken"));
		assertEquals("Landscape: broken", ((BitmapText) panel.children.get(1)).getText());
		screen().yostage.getLandscape().setContentError(null);
		assertEquals(1, panel.children.size());
		// A new landscape with a load error shows the same kind of line.
		screen().yostage.setLandscape(new Landscape(), new Exception("missing"));
		assertEquals("Landscape: missing", ((BitmapText) panel.children.get(1)).getText());

		// Panel visibility follows the selected place's forecast, hidden for "a" and shown for
		// "b", and changes right after select without idling.
		start(AppActivity.class, "{}", 1, place("a", 0, 0, false, forecast()), place("b", 0, 0, false, "[]"));
		assertFalse(screen().children.get(1).isVisible());
		Host.geti().getModel().getLocationManager().select("b");
		assertTrue(screen().children.get(1).isVisible());
		Host.geti().getModel().getLocationManager().select("a");
		assertFalse(screen().children.get(1).isVisible());
	}

	@Test
	public void theInspectorFolderOpensWithTheHudAndFadesAfterSunset() throws Exception {
		// Built from the milliseconds into the current UTC day (86400000 per day); "night" gets
		// this value and "day" gets it plus 180.
		float midnight = -(System.currentTimeMillis() % 86400000) / 240000f;
		start(AppActivity.class, "{}", 1, place("night", midnight, 0, false, forecast()), place("day", midnight + 180, 0, false, forecast()));
		InspectorFolder folder = child(InspectorFolder.class);
		// The folder starts open. Switching the full HUD closes it, and after 300 ms at the
		// "night" place it is fully transparent.
		assertTrue(folder.isOpen());
		myApp.getController().switchFullHud();
		idle(300);
		assertFalse(folder.isOpen());
		assertEquals(0, folder.getAlpha(), 0);
		// Selecting "day" brings the alpha back to 1, and switching the HUD again reopens the
		// folder.
		Host.geti().getModel().getLocationManager().select("day");
		idle(300);
		assertEquals(1, folder.getAlpha(), 0);
		myApp.getController().switchFullHud();
		assertTrue(folder.isOpen());
		// Applying inspectorVisible false closes the folder. After it is turned back on, a 600 x
		// 300 stage still keeps the folder closed.
		Options.geti().json.put("inspectorVisible", false);
		Options.geti().apply();
		assertFalse(folder.isOpen());
		Options.geti().json.put("inspectorVisible", true);
		Options.geti().apply();
		myApp.getView().getStage().setSize(600, 300);
		assertFalse(folder.isOpen());
	}

	@Test
	public void theMenuSwitchesTheFullHud() throws Exception {
		AppActivity activity = start(AppActivity.class, "{}", 1).get();
		assertTrue(child(ForecastPanel.class).isVisible());
		// Menu item 0 turns the full HUD off: the forecast panel hides, and fullHud false is held
		// in Options and saved to options.json.
		shadowOf(activity).clickMenuItem(0);
		assertFalse(child(ForecastPanel.class).isVisible());
		assertTrue(Options.geti().toString().contains("\"fullHud\":false"));
		assertTrue(new String(Files.readAllBytes(new File(activity.getFilesDir(), "options.json").toPath())).contains("\"fullHud\":false"));
	}

	@Test
	public void pauseSleepsAndResumeWakesOnTheGlThreadOnly() throws Exception {
		ActivityController<AppActivity> controller = start(AppActivity.class, "{}", 1);
		MomentModel momentModel = myApp.getModel().getMomentModel();
		int[] changes = {0};
		// Counts the moment model's changes.
		momentModel.onChange.add(e -> changes[0]++);
		controller.pause();
		// While paused, two simulated minutes bring no change; after resume, one minute brings
		// exactly one.
		idle(120000);
		assertEquals(0, changes[0]);
		controller.resume();
		idle(60000);
		assertEquals(1, changes[0]);
		Throwable[] thrown = {null};
		// releaseSleep is called from another thread and must throw "not GL thread". The throwable
		// is stored and checked after join, because a failed assertion inside the other thread
		// would not fail the test.
		Thread thread = new Thread(() -> thrown[0] = assertThrows(RuntimeException.class, () -> myApp.getController().releaseSleep()));
		thread.start();
		thread.join();
		assertEquals("not GL thread", thrown[0].getMessage());
	}
}

/*
 * Tests ForecastPanel on a single place at UTC+10, with a forecast whose sky varies by point and a
 * limited day count of 2. They check tile titles, weekend colours, which tiles show child 2
 * instead of a temperature, sky frames and temperature text per locale. They also check that taps
 * select a day and that focus recolours the titles. Helpers reach tiles and their parts by child
 * index.
 */
package yo.lib.ui.forecastPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static yo.lib.TestPlaces.forecast;
import static yo.lib.TestPlaces.idle;
import static yo.lib.TestPlaces.place;

import android.view.MotionEvent;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.controls.RsControl;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.MovieClip;
import rs.lib.pixi.Point;
import rs.lib.pixi.Stage;

import yo.lib.TestPlaces;
import yo.lib.model.location.moment.MomentModel;

@RunWith(RobolectricTestRunner.class)
public class ForecastPanelTest {
	private ForecastPanel myPanel;

	/**
	 * The test switches to Locale.UK, so the default is restored for later tests.
	 */
	@After
	public void restoreLocale() {
		Locale.setDefault(Locale.US);
	}

	private DayTile tile(int i) {
		// The panel's first child holds the day tiles in order.
		return (DayTile) ((RsControl) myPanel.children.get(0)).children.get(i);
	}

	private DisplayObject hackContent(int i, int child) {
		// Child 1 of a tile's content holds the sky clip at index 0 and, at index 2, the part
		// expected only on tiles 4 and up.
		return ((RsControl) ((RsControl) tile(i).getContent()).children.get(1)).children.get(child);
	}

	private void tap(DayTile tile) {
		// Down and up are sent one pixel inside the tile's global top-left, then the looper runs
		// the handlers.
		Point p = tile.getGlobalPosition();
		Stage.getThreadInstance().dispatchMotion(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + 1, p.y + 1, 0));
		Stage.getThreadInstance().dispatchMotion(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x + 1, p.y + 1, 0));
		idle(0);
	}

	@Test
	public void tilesShowDatesTemperaturesSkiesAndLocksAndTapsSelectTheirDay() throws Exception {
		MomentModel momentModel = TestPlaces.startLibrary(place("a", 0, 10, false,
				forecast("\"clouds\":\"clear\"", "", "\"clouds\":\"clear\",\"precipitation\":\"rain\"", "", "\"clouds\":\"overcast\"", "", "\"clouds\":\"fog\"")));
		myPanel = new ForecastPanel(momentModel);
		myPanel.limitedDayCount = 2;
		Stage.getThreadInstance().addChild(myPanel);
		idle(0);

		LocalDate today = LocalDate.now(ZoneOffset.ofHours(10));
		assertEquals("Today", tile(0).getTitleLabel().getText());
		// Tile 0's temperature label holds the date, a two-letter weekday then ", MMM d", for
		// example "Mo, Jan 5".
		assertEquals(today.format(DateTimeFormatter.ofPattern("EE, MMM d", Locale.US)).substring(0, 2) + today.format(DateTimeFormatter.ofPattern(", MMM d", Locale.US)),
				tile(0).getTemperatureLabel().getText());
		for (int i = 1; i < 6; i++) {
			LocalDate day = today.plusDays(i);
			// Later titles are a two-letter weekday and the day of month, for example "Tu 6".
			assertEquals(day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.US).substring(0, 2) + " " + day.getDayOfMonth(), tile(i).getTitleLabel().getText());
			boolean weekend = day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
			assertEquals(weekend ? DayTile.HOLIDAY_RED : 0, tile(i).getTitleLabel().getColor());
			assertEquals(i >= 4, hackContent(i, 2).isVisible());
			assertEquals(i < 4, tile(i).getTemperatureLabel().isVisible());
		}
		// The expected 25 °C is shown in Fahrenheit under the US locale: 25 * 1.8 + 32 = 77,
		// giving "77°".
		assertEquals(Math.round((20 + 5) * 1.8f + 32) + "\u00b0", tile(1).getTemperatureLabel().getText());
		assertEquals(3, ((MovieClip) hackContent(1, 0)).currentFrame);
		assertEquals(2, ((MovieClip) hackContent(2, 0)).currentFrame);
		assertFalse(hackContent(3, 0).isVisible());
		Locale.setDefault(Locale.UK);
		// After the locale change the tile is invalidated and the looper idled so its content is
		// rebuilt as "+25".
		tile(1).invalidateContent();
		idle(0);
		assertEquals("+25", tile(1).getTemperatureLabel().getText());

		tap(tile(2));
		// Tapping tile 2 moves the moment's local date to today plus two days.
		assertEquals(today.plusDays(2).getDayOfMonth(), momentModel.moment.requestLocalTime().getDate());
		assertTrue(tile(2).getSelected());
		assertFalse(tile(0).getSelected());
		tap(tile(0));
		// Tapping tile 0 returns the moment to the current time, within one second.
		assertEquals(System.currentTimeMillis(), momentModel.moment.requestGmt().getTime(), 1000);
		assertTrue(tile(0).getSelected());

		// Focusing the panel gives tile 0's title its focusedColor after the looper runs.
		myPanel.setFocused(true);
		idle(0);
		assertEquals(tile(0).focusedColor, tile(0).getTitleLabel().getColor());
	}
}

/*
 * Tests that the event box appears only near Christmas at UTC+5. With ChristmasBadge.DEBUG set,
 * they also check the day count the badge shows for an ordinary place and for a cis place, both on
 * a fixed December day.
 */
package yo.lib.ui.eventBox;

import static org.junit.Assert.assertEquals;
import static yo.lib.TestPlaces.forecast;
import static yo.lib.TestPlaces.idle;
import static yo.lib.TestPlaces.place;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.lib.pixi.BitmapText;
import rs.lib.pixi.Stage;

import yo.lib.TestPlaces;
import yo.lib.YoLibrary;
import yo.lib.model.location.Location;
import yo.lib.model.location.LocationManager;
import yo.lib.model.location.moment.MomentModel;

@RunWith(RobolectricTestRunner.class)
public class EventBoxTest {
	/**
	 * DEBUG is static, so it is reset after each test to keep it from leaking into others.
	 */
	@After
	public void endDebug() {
		ChristmasBadge.DEBUG = false;
	}

	@Test
	public void theBadgeCountsTheDaysToChristmasOrNewYearInTheCis() throws Exception {
		MomentModel momentModel = TestPlaces.startLibrary(place("a", 0, 5, false, forecast()), place("b", 0, 5, true, forecast()));
		EventBox box = new EventBox(YoLibrary.getThreadInstance().uiAtlas, momentModel);
		Stage.getThreadInstance().addChild(box);
		idle(0);
		// The box should show from 7 days before December 24 to one day after; on December 20 the
		// difference is 4, so it is visible.
		LocalDate today = LocalDate.now(ZoneOffset.ofHours(5));
		long days = ChronoUnit.DAYS.between(today, LocalDate.of(LocalDate.now().getYear(), 12, 24));
		assertEquals(days >= -1 && days <= 7, box.isVisible());

		ChristmasBadge.DEBUG = true;
		// Place a counts 4 days from December 20; cis place b shows 11.
		assertEquals("4", daysShown(momentModel, today));
		assertEquals("11", daysShown(new MomentModel(new Location(new LocationManager(new JSONObject().put("selectedId", "b")))), today));
	}

	private String daysShown(MomentModel momentModel, LocalDate today) {
		ChristmasBadge badge = new ChristmasBadge(YoLibrary.getThreadInstance().uiAtlas, momentModel);
		// The deprecated Date constructor counts years from 1900 and months from 0, so this is
		// December 20 of today's year.
		momentModel.moment.setLocalDay(new Date(today.getYear() - 1900, 11, 20));
		momentModel.moment.apply();
		// Child 1 of the badge is its text.
		return ((BitmapText) badge.children.get(1)).getText();
	}
}

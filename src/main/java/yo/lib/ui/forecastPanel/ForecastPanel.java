/*
 * Builds a horizontal row of six day tiles starting at today in the moment's time zone, and keeps
 * the tile of the moment's day selected. doInit creates the tiles and then subscribes, so
 * limitedDayCount must be set before init. On every moment model change, each tile's moment is
 * reset to its day and the selection is redone. Taps select a tile. When a tile gains focus, the
 * row shifts so that the whole tile is in view.
 */
package yo.lib.ui.forecastPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rs.lib.DeviceProfile;
import rs.lib.controls.RsControl;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.layout.HorizontalLayout;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.pixi.UiManager;
import rs.lib.time.Moment;
import rs.lib.time.TimeUtil;

import yo.lib.model.location.Location;
import yo.lib.model.location.moment.MomentModel;

/**
 * A row of day tiles, today and the next 5 days, in the location's time zone. The tile of the
 * moment's day is selected; the last limitedDayCount tiles show limited days.
 */
public class ForecastPanel extends RsControl {
	private static final int TILE_COUNT = 6;
	public float topMargin;
	public float sideMargin;
	/**
	 * Read only in doInit; changing it later does not affect tiles already built. With 2, tiles 4
	 * and 5 are limited; with 0, none are.
	 */
	public int limitedDayCount;
	private MomentModel myMomentModel;
	private RsFlowContainer myRow = new RsFlowContainer(new HorizontalLayout());
	private List<DayTile> myTiles = new ArrayList<>();
	private DayTile mySelectedTile;

	private EventListener onMomentModelChange = new EventListener() {
		public void onEvent(Event e) {
			updateTiles();
		}
	};

	public ForecastPanel(MomentModel momentModel) {
		myMomentModel = momentModel;
		addChild(myRow);
	}

	@Override
	protected void doInit() {
		UiManager uiManager = stage.getUiManager();
		// Tile 0 is today and tile 1 is tomorrow; the first and last flags mark the ends of the
		// row.
		for (int i = 0; i < TILE_COUNT; i++) {
			DayTile tile = new DayTile(this);
			tile.isToday = i == 0;
			tile.isTomorrow = i == 1;
			tile.firstTile = i == 0;
			tile.lastTile = i == TILE_COUNT - 1;
			tile.limitedDay = i >= TILE_COUNT - limitedDayCount;
			tile.mediumFontStyle = uiManager.getFontStyle("medium");
			tile.smallFontStyle = uiManager.getFontStyle("small");
			tile.setFocusable(true);
			myTiles.add(tile);
			myRow.addChild(tile);
		}
		myMomentModel.onChange.add(onMomentModelChange);
		updateTiles();
	}

	@Override
	protected void doDispose() {
		myMomentModel.onChange.remove(onMomentModelChange);
		for (DayTile tile : myTiles) tile.dispose();
	}

	/**
	 * Sets the tiles' moments to their days and selects the tile of the moment's day.
	 */
	private void updateTiles() {
		// The tiles take the moment's time zone so that their days match the location's calendar,
		// not the device's.
		float timeZone = getMoment().getTimeZone();
		Date today = TimeUtil.createLocalTime(timeZone);
		for (int i = 0; i < TILE_COUNT; i++) {
			Moment moment = myTiles.get(i).getMoment();
			moment.setTimeZone(timeZone);
			// The deprecated Date constructor rolls overflow forward: from the 30th of a 30-day
			// month, i = 1 gives the 1st of the next month.
			moment.setLocalDay(new Date(today.getYear(), today.getMonth(), today.getDate() + i));
			// Only the first tile's moment is put live; the other tiles stay on their fixed days.
			if (i == 0) moment.goLive();
			myTiles.get(i).invalidateContent();
		}
		// The day delta from today to the moment's local time picks the tile: a moment set to
		// tomorrow gives 1, the second tile. Outside 0..5 nothing is reselected, so the previous
		// tile stays selected.
		long day = TimeUtil.getDayDelta(getMoment().requestLocalTime(), today);
		if (day >= 0 && day < TILE_COUNT) selectTile(myTiles.get((int) day));
	}

	private void selectTile(DayTile tile) {
		// Deselects the old tile first so that at most one tile is selected; selecting the same
		// tile again leaves it selected.
		if (mySelectedTile != null) mySelectedTile.setSelected(false);
		mySelectedTile = tile;
		tile.setSelected(true);
	}

	public void onTileTap(DayTile tile) {
		selectTile(tile);
	}

	/**
	 * Scrolls the row so that the whole tile shows.
	 */
	public void updateTileVisibility(DayTile tile) {
		float x = myRow.getX();
		// The row's x is a non-positive offset. This first clamp keeps the tile's left edge from
		// being left of the panel.
		x = Math.max(x, -tile.getX());
		// Then the tile's right edge may not pass the panel's right edge, and this clamp wins when
		// the tile is wider than the panel. Example: panel width 300, tile at 400 with width 100,
		// row at 0: max(0, -400) = 0, then min(0, 300 - 500) = -200, so the tile spans 200..300.
		x = Math.min(x, getWidth() - tile.getX() - tile.getWidth());
		// Never shifts past 0, so the row never leaves a gap at its left.
		myRow.setX(Math.min(0, x));
	}

	public void afterTileFocused(boolean value) {
		// Acts only when focus was gained and the focused object is a tile.
		if (value && stage.focused instanceof DayTile) updateTileVisibility((DayTile) stage.focused);
	}

	@Override
	public void setFocused(boolean value) {
		// Forwards focus to the selected tile; the panel's own focus state is never set, and
		// nothing happens before a tile is selected.
		if (mySelectedTile != null) mySelectedTile.setFocused(value);
	}

	@Override
	protected void doLayout() {
		myRow.validate();
		setMeasuredSize(myRow.getWidth(), myRow.getHeight());
	}

	public Location getLocation() {
		return myMomentModel.location;
	}

	public Moment getMoment() {
		return myMomentModel.moment;
	}

	/**
	 * The top is rounded only on tablets, as DeviceProfile reports.
	 */
	public boolean isRoundTop() {
		return DeviceProfile.isTablet;
	}
}

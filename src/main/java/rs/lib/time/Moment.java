/*
 * Keeps a UTC instant that is either read from the clock on each call or fixed, plus a zone offset
 * used to derive local time.
 */
package rs.lib.time;

import java.util.Date;

import rs.lib.event.Signal;

/**
 * A time in a zone given in hours: live (now) or a fixed GMT. Changes are announced by apply().
 */
public class Moment {
	public Signal onChange = new Signal();
	private float myTimeZone;
	private boolean myIsLive = true;
	private long myGmt;

	public Moment(Object owner) {
	}

	public float getTimeZone() {
		return myTimeZone;
	}

	public void setTimeZone(float value) {
		// Does not dispatch onChange; call apply to announce the change.
		myTimeZone = value;
	}

	public Date requestGmt() {
		// Live reads the clock on every call, so two calls can differ.
		return new Date(myIsLive ? System.currentTimeMillis() : myGmt);
	}

	public Date requestLocalTime() {
		return TimeUtil.createLocalDate(requestGmt().getTime(), myTimeZone);
	}

	public Date createLocalDate() {
		return requestLocalTime();
	}

	public void goLive() {
		// Does not dispatch onChange; call apply to announce the change.
		myIsLive = true;
	}

	/**
	 * The day of the given local date at the current local time of day; no longer live.
	 */
	public void setLocalDay(Date day) {
		Date now = requestLocalTime();
		// The date comes from day and the time of day from now: day set to the 5th with local time
		// 14:30:10 gives the 5th at 14:30:10, local.
		Date local = new Date(day.getYear(), day.getMonth(), day.getDate(), now.getHours(), now.getMinutes(), now.getSeconds());
		myGmt = TimeUtil.toGmt(local, myTimeZone);
		// From here on requestGmt returns this fixed instant until goLive runs.
		myIsLive = false;
	}

	public void apply() {
		onChange.dispatch(null);
	}
}

/*
 * Calls its listeners in the order they were added.
 */
package rs.lib.event;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of listeners. dispatch runs over a copy, so a listener may add or remove listeners.
 */
public class Signal {
	private List<EventListener> myListeners = new ArrayList<>();

	public void add(EventListener listener) {
		// No duplicate check: a listener added twice runs twice per dispatch.
		myListeners.add(listener);
	}

	public void remove(EventListener listener) {
		// Removes only the first match, so a listener added twice needs two removes.
		myListeners.remove(listener);
	}

	public void dispatch(Event e) {
		// The copy means a listener removed during a dispatch still gets the current one, and a
		// listener added during a dispatch waits for the next.
		for (EventListener listener : new ArrayList<>(myListeners)) {
			listener.onEvent(e);
		}
	}
}

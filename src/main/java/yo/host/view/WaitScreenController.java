/*
 * Keeps no state; dispose has nothing to release.
 */
package yo.host.view;

public class WaitScreenController {
	public void dispose() {
	}
}

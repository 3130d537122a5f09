package yo.host.view;

/**
 * The wait screen shown while the host loads; nothing here shows one yet.
 */
public class WaitScreenController {
	public void dispose() {
	}
}

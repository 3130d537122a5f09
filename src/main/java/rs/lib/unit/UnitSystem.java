/*
 * Names a unit system by its id; only "us" hides the plus sign.
 */
package rs.lib.unit;

public class UnitSystem {
	public String id;

	public UnitSystem(String id) {
		this.id = id;
	}

	public boolean showPlusSign() {
		return !"us".equals(id);
	}
}

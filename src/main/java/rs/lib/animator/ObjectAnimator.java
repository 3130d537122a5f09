/*
 * Wraps the platform property animator behind a small API. Callers build it with ofFloat, then set
 * a duration and values, then start it. The platform finds the setter and getter on the target
 * from the property name.
 */
package rs.lib.animator;

/**
 * Animates a float property of any object, through its setter and getter.
 */
public class ObjectAnimator {
	/**
	 * Every wrapper owns one platform animator, and every call below goes to it.
	 */
	private android.animation.ObjectAnimator myNative = new android.animation.ObjectAnimator();

	public static ObjectAnimator ofFloat(Object target, String property) {
		ObjectAnimator animator = new ObjectAnimator();
		animator.myNative.setTarget(target);
		animator.myNative.setPropertyName(property);
		return animator;
	}

	public void setDuration(long ms) {
		myNative.setDuration(ms);
	}

	public void setFloatValues(float... values) {
		// A single value animates from the property's current value read through its getter; two
		// or more values give the path.
		myNative.setFloatValues(values);
	}

	public boolean isRunning() {
		return myNative.isRunning();
	}

	public void cancel() {
		// Stops the animation where it is, without jumping to the end value.
		myNative.cancel();
	}

	public void start() {
		myNative.start();
	}
}

package unnamed;

/**
 * Holder of the second component a client script works on (the first is Bounds.primaryWidget):
 * script ops take one of the two by their flag.
 */
public class ActionState {

	static Widget2 secondaryWidget;

	ActionState() {
	}

	// MayaAnimation.configureCurve's handle fix-up
	/**
	 * Brings a curve span's two time handles (fractions of the span) back inside it, so the
	 * span's time runs forward only.
	 */
	static void normalize(float[] controls, byte guard) {
		controls[0] = Math.max(0.0F, Math.min(1.0F, controls[0]));
		controls[1] = Math.max(0.0F, Math.min(1.0F, controls[1]));
		if (controls[0] > controls[1]) {
			float mid = (controls[0] + controls[1]) * 0.5F;
			controls[0] = mid;
			controls[1] = mid;
		}
	}
}

package unnamed;

/**
 * Base view that forwards movement, dragging and scrolling to a cursor.
 */
public abstract class BaseView {

	/**
	 * Null means no cursor: every forwarding method below then returns without effect.
	 */
	protected Cursor target;

	/**
	 * Marks the target as moving and forwards the position.
	 * 
	 * @param y
	 *            new position
	 */
	final void moveTo(int y) {
		// Unlike dragging and scrolling, moving needs only a target, not an active one.
		if (target == null) {
			return;
		}

		target.moving = true;
		onMove(y);
	}

	public abstract void onMove(int y);

	public abstract void finish();

	/**
	 * Starts a drag when the target is active.
	 * 
	 * @param x
	 *            x drag coordinate
	 * @param y
	 *            y drag coordinate
	 */
	final void beginDrag(int x, int y) {
		if (target == null || !target.isActive()) {
			return;
		}

		// Only drag start raises the moving flag; later drag steps leave it alone.
		target.moving = true;
		onDragStart(x, y);
	}

	public abstract void onDragStart(int x, int y);

	/**
	 * Continues a drag when the target is active.
	 * 
	 * @param x
	 *            x drag coordinate
	 * @param y
	 *            y drag coordinate
	 */
	final void drag(int x, int y) {
		if (target == null || !target.isActive()) {
			return;
		}
		onDrag(x, y);
	}

	public abstract void onDrag(int x, int y);

	final void scrollBack(int delta) {
		if (target == null || !target.isActive()) {
			return;
		}

		// The delta is negated before it reaches the cursor, in both scroll directions.
		target.offsetBack(-delta);
	}

	final void scrollForward(int delta) {
		if (target == null || !target.isActive()) {
			return;
		}

		target.offsetForward(-delta);
	}

	public Cursor getTarget() {
		return target;
	}

	public void setTarget(Cursor target) {
		this.target = target;
	}
}

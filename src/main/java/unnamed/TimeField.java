package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * A time on the canvas under its label: the moment given (a profile's last sign-in) and, while it runs, the time
 * gone since then, counted once a second. Its horizontal size is in height and its vertical size in width.
 */
public class TimeField extends Widget {
	private final String label;
	private long time;
	private boolean running;
	private int ticks;

	public TimeField(String label, int x, int y) {
		this.label = label;
		this.x = x;
		this.y = y;
		// The horizontal size is the screen width less a margin of x on each side: x = 10 on a
		// 240-wide screen gives 220.
		this.height = Game.screenWidth - 2 * x;
		this.width = 2 * Fonts.normalFont.getHeight() + 6;
	}

	// shows the moment time (ms); running, the time since then is counted as well
	public void start(long time, boolean running) {
		this.time = time;
		this.running = running;
	}

	// no moment known: running, the count starts now; else nothing is shown
	public void reset(boolean running) {
		start(running ? System.currentTimeMillis() : 0, running);
	}

	public void update() {
		// Every 20th update call repaints, which the header counts as once a second. Without an
		// owner nothing repaints.
		if (running && ++ticks % 20 == 0 && owner != null) {
			owner.repaint();
		}
	}

	public void drawContent(Graphics g) {
		int boxY = TextField2.drawBox(g, this, label);
		String text = "--:--";
		// A time of 0 means no moment is known and shows as --:--.
		if (time != 0) {
			text = TextUtil.formatTime(time);
			if (running) {
				// Hours do not wrap: 3725 seconds shows as 1:02:05, and 90000 seconds as 25:00:00.
				long seconds = (System.currentTimeMillis() - time) / 1000;
				text += "  (" + seconds / 3600 + ":" + twoDigits(seconds / 60 % 60) + ":" + twoDigits(seconds % 60) + ")";
			}
		}
		Fonts.normalFont.drawString(g, text, x + 3, boxY + 2, 0);
	}

	private static String twoDigits(long n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	public void onKey(int keyCode) {
	}

	public void onPointerPressed(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {
	}

	public String getTitle() {
		return "timer";
	}
}

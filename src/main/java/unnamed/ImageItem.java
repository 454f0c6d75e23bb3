package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * A picture on the canvas (a profile's avatar); without a picture an empty square of defaultSize. Framed, it has a
 * border; selected, a highlight. Its horizontal size is in height and its vertical size in width.
 */
public class ImageItem extends Widget {
	public static int defaultSize = 48;
	public boolean framed;
	private final Image image;

	public ImageItem(Image image, int x, int y) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.height = image != null ? image.getWidth() : defaultSize;
		this.width = image != null ? image.getHeight() : defaultSize;
	}

	public void drawContent(Graphics g) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(Game.colors[weight]);
			g.fillRect(x, y, height, width);
		}
		if (framed) {
			Game.drawFrame(g, Game.colors[20], x - 1, y - 1, height + 2, width + 2, 1);
		}
		if (isSelected()) {
			Game.drawFrame(g, Game.colors[40], x - 3, y - 3, height + 6, width + 6, 2);
		}
	}

	public void onKey(int keyCode) {
	}

	public void onPointerPressed(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {
	}

	public String getTitle() {
		return "imageItem";
	}
}

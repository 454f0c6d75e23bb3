/*
 * Builds and paints one wrapped chat message that may carry one escape-introduced markup tag. The
 * constructor strips the tag, wraps the rest to the given width and measures the lines. drawText
 * paints the background or focus, then the lines, the tag icon and a link marker. Selection starts
 * a counter that update advances until the marker stops.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ChatTextItem extends Widget
{
	public String[] lines;
	public int textColor = 0;
	public Font font = Fonts.plain;
	/**
	 * -1 means no background; -2 uses Game.colors[70].
	 */
	public int backColor = -1;
	/**
	 * Static: every constructor overwrites it with its own font height plus 2.
	 */
	public static int lineHeight;
	public int lineCount = 0;
	public Hyperlink link = null;
	public int kind = 0;
	private int blinkTimer = 0;
	public Widget parent;
	private MarkupTag tag = null;
	private int tagOffset = -17;
	private int tagX;
	private Action2[] hotspots;
	public String tooltip = null;
	public boolean highlighted = false;

	public ChatTextItem(String text, int foreground, int background, Font font, int width, Widget parent, int kind)
	{
		String m = parseMarkup(text);

		this.kind = kind;
		this.parent = parent;
		this.font = font;
		this.lines = Fonts.wrap(m, width, this.font);
		if(this.tag!=null)
		{
			// The icon goes 2 px after the last line and is pulled left to fit: with width 100, x
			// 0 and a last line of 90, this gives 92, then 83.
			tagX = this.x + this.font.stringWidth(this.lines[this.lines.length - 1]) + 2;
			if(tagX + 16 >= this.x + width)
				tagX = this.x + width - 17;
		}
		this.lineCount = this.lines.length;
		// Must precede the loop below, as widestTagWidth starts from lineHeight.
		lineHeight = this.font.getHeight() + 2;

		// width sums the per-line heights and height takes the wrap width; drawText uses them this
		// way.
		this.width = 0;
		for(int i = 0; i < this.lines.length; i++)
			this.width += widestTagWidth(this.lines[i]);

		this.textColor = foreground;
		this.height = width;
		this.backColor = background;
		this.visible = false;
	}

	// Extracts an escape-introduced tag and returns the text without it.
	private String parseMarkup(String text)
	{
		if(text == null || text.length() == 0)
			return text;

		try
		{
			this.tag = null;
			int i = text.indexOf((char)27);
			if(i < 0)
				return text;
			int k = text.indexOf('#', i);
			// A missing '#' also lands here, leaving the text unchanged and the tag null.
			if(k <= i+1)
				return text; // no tag between the escape and '#'

			String m = text.substring(i + 1, k);
			if(m.length() > 0)
			{
				this.tag = new MarkupTag();
				this.tag.parse(m);

				if(this.tag.type == 1)
				{
					if(this.tag.mediaState == '3' || this.tag.mediaState == '5')
						this.tagOffset = -23;
					else
						this.tagOffset = -14;
				}
				else if(this.tag.type == 2)
					this.tagOffset = -15;
				else if (this.tag.type == 3)
					this.tagOffset = -16;
				else
					this.tagOffset = -17;
			}
			else
				this.tag = null;

			// A '#' just before the escape goes too: "hi #", ESC, "ab#there" yields "hi there".
			if (i > 0 && text.charAt(i - 1) == '#')
			{
				// Strip the leading '#', the escape and the tag from the text
				if (i > 1)
					if (k < text.length() - 1)
						return trimOrDefault(text.substring(0, i - 1) + text.substring(k + 1));
					else
						return trimOrDefault(text.substring(0, i - 1));
				else if (k < text.length() - 1)
					return trimOrDefault(text.substring(k + 1));
				else
					return Strings.getInstance().emptyText;
			}
			else if (i > 0)
			{
				// Strip the escape and the tag from the text
				if (k < text.length() - 1)
					return trimOrDefault(text.substring(0, i) + text.substring(k + 1));
				else
					return trimOrDefault(text.substring(0, i));
			}
			else
			{
				// Strip the escape and the tag from the start of the text
				if (k < text.length() - 1)
					return trimOrDefault(text.substring(k + 1));
				else
					return Strings.getInstance().emptyText;
			}
		}
		catch (Throwable t)
		{
			// Any failure, including one in MarkupTag.parse, returns the text unchanged.
			return text;
		}
	}

	/**
	 * Empty or failed trims, such as on null, fall back to Strings.emptyText.
	 */
	private String trimOrDefault(String text)
	{
		try
		{
			text = text.trim();
			if (text.length() > 0)
				return text;
		}
		catch (Throwable t)
		{
		}

		return Strings.getInstance().emptyText;
	}

	/**
	 * Gives the height a line needs: lineHeight, raised by any '|0'-plus-two-digits smiley code.
	 * For example, "a|012" checks SmileyTable.iconHeights[12], and codes beyond the table are
	 * ignored.
	 */
	private int widestTagWidth(String lineBuffer)
	{
		int w = lineHeight;
		int len = lineBuffer.length();
		for(int i=0; i<len; i++)
		{
			if(i<len-1 && (lineBuffer.charAt(i)=='|') )
				if(i<len-3 && (lineBuffer.charAt(i)=='|'))
				{
					if(lineBuffer.charAt(i + 1)=='0' && lineBuffer.charAt(i + 2)>='0' && lineBuffer.charAt(i + 2)<='9' && lineBuffer.charAt(i + 3)>='0' && lineBuffer.charAt(i + 3)<='9')
					{
						int c = Integer.parseInt("" + lineBuffer.charAt(i + 2) + lineBuffer.charAt(i + 3));
						i += 3;
						if(c < SmileyTable.iconHeights.length && w<SmileyTable.iconHeights[c])
							w = SmileyTable.iconHeights[c];
					}
				}
		}
		return w;
	}

	public void drawText(Graphics g, int yOffset)
	{
		// Focus requires both this item and its parent to be selected.
		if (this.isSelected() && this.parent.isSelected())
		{
			// Kind 11 gets a flat fill and black plain text instead of the focus frame.
			if (this.kind != 11)
			{
				Game.drawFocus(g, this.x, this.y + yOffset - 2, this.height, this.width, 55, 40);
			}
			else
			{
				g.setColor(Game.colors[65]);
				g.fillRect(this.x, this.y + yOffset - 2, this.height, this.width);
			}
		}
		else if (this.backColor != -1)
		{
			if(this.backColor==-2)
				g.setColor(Game.colors[70]);
			else
				g.setColor(this.backColor);

			g.fillRect(this.x, this.y + yOffset - 2, this.height, this.width);
		}

		Font f = this.font;

		if (this.isSelected() && this.parent.isSelected())
		{
			if (this.kind != 11)
			{
				f = Fonts.highlight;
				// The font objects are shared, so the color is reset on every draw.
				f.setColor(0xffffff);
			}
			else
			{
				f = Fonts.plain;
				f.setColor(0);
			}
		}
		else
			f.setColor(this.textColor);

		if(this.tag!=null)
		{
			// Anchored to the bottom edge; mediaState '0' or '2' adds an overlay icon.
			SmileyTable.drawSmiley(g, this.tagOffset, tagX, this.y + this.width + yOffset - 2, 36);

			if(this.tag.mediaState == '0')
				SmileyTable.drawSmiley(g, 0, this.tagX + 11, this.y + this.width + yOffset - 20, 0);
			else if (this.tag.mediaState == '2')
				SmileyTable.drawSmiley(g, -18, this.tagX + 11, this.y + this.width + yOffset - 19, 0);
		}
		int h = 0;
		int lh = lineHeight;
		f.prepare();
		for(int i=0; i<this.lines.length; i++)
		{
			int y = Fonts.drawLine(f, g, this.lines[i], this.x, this.y + h + yOffset, 0);
			// Each line advances at least lineHeight.
			if(y < lineHeight)
				y = lineHeight;
			h += y;
		}

		if(this.isSelected() && this.parent.isSelected() && this.link!=null && this.blinkTimer>0)
			SmileyTable.drawSmiley(g, -12, (this.x + this.height/2), this.y + this.width + yOffset - 2, 33);
	}

	public String getTitle()
	{
		return "chatText";
	}

	/**
	 * Runs from 1 after selection; at 200 it stops and requests a refresh, so the marker shows for
	 * 199 ticks.
	 */
	public void update()
	{
		if(this.blinkTimer>0)
			this.blinkTimer++;
		if(this.blinkTimer==200)
		{
			this.blinkTimer = 0;
			Game.screen.refresh();
		}
	}

	public void setSelected(boolean selected)
	{
		super.setSelected(selected);
		if(selected)
			this.blinkTimer = 1;
	}

	public void onKey(int keyCode)
	{
	}

	public void onPointerPressed(int x, int y)
	{
	}

	public void onPointerReleased(int x, int y)
	{
	}

	public void drawContent(Graphics g)
	{
	}

	public MarkupTag getTag()
	{
		return tag;
	}

	public Action2[] getHotspots()
	{
		return this.hotspots;
	}

	public void setHotspots(Action2[] h)
	{
		this.hotspots = h;
	}
}

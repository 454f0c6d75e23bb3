/*
 * A selectable widget that draws an optional bold header above grey, word-wrapped text. height
 * holds the horizontal span used for wrapping and centring. width is computed from the wrapped
 * line count as the vertical size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextBox2 extends Widget
{
    private String header;

    private String[] lines;

    public TextBox2(String header, String text, int width)
    {
        this.header = header;
        // The width argument is stored in height; wrapText then sets width.
        height = width;

        if(text != null)
            wrapText(text);
    }

    private void wrapText(String text)
    {
        lines = Fonts.wrap(text, height, Fonts.normalFont);
        // Each line takes the normal font height plus 4, and the header font height plus 4 is
        // always added. Example: 3 lines, a 12-pixel font and a 14-pixel header give 36 + 12 + 14
        // + 4 = 66.
        this.width = Fonts.normalFont.getHeight() * lines.length + 4 * lines.length + Fonts.headerFont.getHeight() + 4;
    }

    public void setText(String text)
    {
        wrapText(text);
    }

    // each line is wrapped to the box's width
    public void setLines(String lines[])
    {
        // An empty array fails at lines[0].
        StringBuffer text = new StringBuffer(lines[0]);
        for (int i = 1; i < lines.length; i++)
            text.append('\n').append(lines[i]);
        wrapText(text.toString());
    }

    public void drawContent(Graphics g)
    {
        int topOffset = super.y;

        if(header != null && header.length() > 0)
        {
            Fonts.headerFont.setColor(0);
            Fonts.headerFont.setStyle(1);
            Fonts.headerFont.drawString(g, header, super.x + height / 2, super.y, 1);

            topOffset += Fonts.headerFont.getHeight() + 4;
        }

        if(lines != null && lines.length > 0)
        {
            Fonts.normalFont.setColor(0x888888);
            for(int i = 0; i < lines.length; i++)
                Fonts.normalFont.drawString(g, lines[i], super.x + height / 2, topOffset + i * (Fonts.normalFont.getHeight() + 4), 1);
        }

        if(isSelected())
        {
            Game.drawFrame(g, Game.colors[40], super.x, super.y - 2, height, width, 1);
        }
    }

    public void onKey(int keyCode)
    {

    }

    public String getTitle()
    {
        return "olaTextBox";
    }

    public void onPointerPressed(int x, int y)
    {

    }

    public void onPointerReleased(int x, int y)
    {

    }
}

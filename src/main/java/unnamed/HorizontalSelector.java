/*
 * Horizontal picker widget that shows one item of a list at a time, with arrow zones at both ends
 * that cycle through it and wrap around. Items come from ints (VIP mode), plain strings or chat
 * targets, whose text or account display name is shown. Taps change the selection on release; key
 * codes arm a countdown that update() runs down one call at a time before moving. The inherited
 * height field is used as the horizontal extent and width as the vertical one throughout, and the
 * owning screen is refreshed whenever the press state changes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HorizontalSelector
    extends Widget
{

    public static int itemPadding;
    /**
     * Shared by every instance: the width of each end zone that takes taps, the offset of the
     * divider lines and the bound of the text clip.
     */
    public static int arrowWidth;
    /**
     * 0 when no arrow is pressed, 1 for the left end, 2 for the right; set on pointer press and
     * cleared on release.
     */
    private int touchSide;
    /**
     * Key countdowns; while positive the arrow on that side is nudged, and when selected the text
     * slides toward it.
     */
    private int leftHold;
    private int rightHold;
    public int selectedIndex;
    public String items[];
    /**
     * Optional objects parallel to items, consulted for the drawn text; null for the int and
     * string constructors.
     */
    public ChatTarget itemObjects[];
    public String label;
    public boolean vipMode;

    /**
     * With duplicate entries the last match wins; null or no match leaves the index as it was.
     */
    public void selectValue(String s)
    {
        if (s == null)
            return;
        for (int i = 0; i < items.length; i++)
            if (s.equals(items[i]))
                selectedIndex = i;

    }

    public void selectRandom()
    {
        try
        {
            if (items != null && items.length > 0)
            {
                // Uses the clock as a cheap random source: at 1234567 ms with 5 items the index is
                // 2.
                selectedIndex = (int)(System.currentTimeMillis() % (long)items.length);
            }
        }
        catch (Exception e)
        {
            selectedIndex = 0;
        }
    }

    /**
     * Numeric items for VIP mode: each int becomes its decimal string, and the vertical extent is
     * the digit image height plus 6; j is the horizontal extent.
     */
    public HorizontalSelector(int values[], String s, int i, int i1, int j)
    {
        touchSide = 0;
        leftHold = 0;
        rightHold = 0;
        selectedIndex = 0;
        itemObjects = null;
        label = "";
        vipMode = false;
        items = new String[values.length];
        for (int k = 0; k < values.length; k++)
            items[k] = String.valueOf(values[k]);

        label = s;
        x = i;
        y = i1;
        height = j;
        width = Digits.getInstance().getHeight(0) + 6;
        weight = 40;
        vipMode = true;
    }

    /**
     * Stores the given array itself, so later changes to it show in the widget.
     */
    public HorizontalSelector(String labels[], String s, int i, int j, int k)
    {
        touchSide = 0;
        leftHold = 0;
        rightHold = 0;
        selectedIndex = 0;
        itemObjects = null;
        label = "";
        vipMode = false;
        items = labels;
        label = s;
        x = i;
        y = j;
        height = k;
        width = Fonts.small.getHeight() + 6;
        weight = 40;
        vipMode = false;
    }

    /**
     * With a null array items stays null, so entries are needed before the widget is drawn or
     * moved.
     */
    public HorizontalSelector(ChatTarget entries[], String s, int i, int j, int k)
    {
        touchSide = 0;
        leftHold = 0;
        rightHold = 0;
        selectedIndex = 0;
        itemObjects = null;
        label = "";
        vipMode = false;
        itemObjects = entries;
        if (entries != null)
        {
            items = new String[entries.length];
            for (int l = 0; l < entries.length; l++)
                items[l] = entries[l].getText();
        }

        label = s;
        x = i;
        y = j;
        height = k;
        width = Fonts.small.getHeight() + 6;
        weight = 40;
        vipMode = false;
    }

    public String getSelectedItem()
    {
        return items[selectedIndex];
    }

    public void clearItems()
    {
    }

    public void drawContent(Graphics g)
    {
        // The box spans height across and width down; the two divider lines mark the arrow zones
        // at each end.
        Game.fillBox(g, x, y, height, width, 4);
        g.setColor(Game.colors[10]);
        g.fillRect(x + arrowWidth, y + 1, 1, width - 2);
        g.fillRect(x + height - arrowWidth, y + 1, 1, width - 2);
        if (label != null && label.length() > 0)
        {
            Fonts.title.setColor(0);
            Fonts.title.setStyle(1);
            Fonts.title.drawString(g, label, x + height / 2, y - Fonts.small.getHeight(), 1);
        }
        String s = items[selectedIndex];
        // Kind 1 objects are AccountInfo and show their display name; a null name falls back to
        // getText.
        if (itemObjects != null && itemObjects[selectedIndex] != null)
        {
            if (itemObjects[selectedIndex].getKind() == 1)
                s = ((AccountInfo)itemObjects[selectedIndex]).getDisplayName();
            else
                s = itemObjects[selectedIndex].getText();
            if (s == null)
                s = itemObjects[selectedIndex].getText();
        }

        if (isSelected())
        {
            Fonts.large.setColor(0xffffff);
            g.setClip(x + arrowWidth + 2, y, height - 2 * arrowWidth - 4, width);
            // Slide offset: a left countdown of 2 gives -20 px; a touch press with no countdown
            // gives 0.
            int i = 0;
            if (leftHold > 0 || touchSide == 1)
                i = -10 * leftHold;
            if (rightHold > 0 || touchSide == 2)
                i = 10 * rightHold;
            // VIP mode draws the number as digit images, the same number in parentheses beside it,
            // and a BUYVIP line below with underscores in the target turned into hyphens;
            // otherwise text more than 30 px narrower than the box is centred, and longer text is
            // left-aligned after the arrow and cut off by the clip.
            if (vipMode)
            {
                Digits.getInstance().draw(g, Integer.parseInt(items[selectedIndex]), x + height / 2 + 4 + i, y + width / 2 + 4, 3);
                Fonts.small.setColor(0);
                Fonts.small.drawString(g, (new StringBuffer()).append("(").append(items[selectedIndex]).append(")").toString(), x + height / 2 + 27 + i, (y + width / 2 + 4) - Fonts.small.getHeight() / 2, 1);
                Fonts.large.setColor(0xffffff);
                // The clip is reset so the BUYVIP line below the box is not cut off.
                g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                Fonts.large.drawString(g, (new StringBuffer()).append("BUYVIP  ").append(Game.vipTarget.replace('_', '-')).append("  ").append(items[selectedIndex]).toString(), x + height / 2, y + width / 2 + 4 + Fonts.large.getHeight(), 1);
            } else
            if (height - 30 > Fonts.large.stringWidth(s))
                Fonts.large.drawString(g, s, x + height / 2 + i, y + (width - Fonts.large.getHeight()) / 2, 1);
            else
                Fonts.large.drawString(g, s, x + 2 + arrowWidth + i, y + (width - Fonts.large.getHeight()) / 2, 0);
            // Restores the full-screen clip so later drawing is not confined to the text area.
            g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        } else
        {
            Fonts.small.setColor(0);
            // Unselected: small black font and no slide; the clip is set only when the text
            // overflows.
            if (vipMode)
            {
                Digits.getInstance().draw(g, Integer.parseInt(items[selectedIndex]), x + height / 2 + 4, y + width / 2 + 4, 3);
                Fonts.small.setColor(0);
                Fonts.small.drawString(g, (new StringBuffer()).append("(").append(items[selectedIndex]).append(")").toString(), x + height / 2 + 27, (y + width / 2 + 4) - Fonts.small.getHeight() / 2, 1);
                Fonts.large.setColor(0xffffff);
                g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
                Fonts.large.drawString(g, (new StringBuffer()).append("BUYVIP  ").append(Game.vipTarget.replace('_', '-')).append("  ").append(items[selectedIndex]).toString(), x + height / 2, y + width / 2 + 4 + Fonts.large.getHeight(), 1);
            } else
            if (height - 30 > Fonts.small.stringWidth(s))
                Fonts.small.drawString(g, s, x + height / 2, y + (width - Fonts.small.getHeight()) / 2, 1);
            else
            {
                g.setClip(x + arrowWidth + 2, y, height - 2 * arrowWidth - 4, width);
                Fonts.small.drawString(g, s, x + 2 + arrowWidth, y + (width - Fonts.small.getHeight()) / 2, 0);
                g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            }
        }
        g.setColor(Game.colors[10]);
        // Each arrow moves outward by 1 px while its side is pressed by key or touch.
        int j = 0;
        if (leftHold > 0 || touchSide == 1)
            j = 1;
        int k = height - arrowWidth;
        if (rightHold > 0 || touchSide == 2)
            k++;
        g.fillTriangle(x + 4 + j, y + width / 2, x + 11 + j, y + width / 2 - 3, x + 11 + j, y + width / 2 + 4);
        g.fillTriangle(x + 5 + k, y + width / 2 - 3, x + 5 + k, y + width / 2 + 4, x + 12 + k, y + width / 2);
        // Selected widgets get a border drawn with their weight; others get a plain frame one
        // pixel taller.
        if (isSelected())
        {
            g.setColor(Game.colors[60]);
            Game.drawBorder(g, weight, x, y, height, width, 1);
        } else
        {
            Game.drawFrame(g, Game.colors[70], x, y, height, width + 1, 1);
        }
    }

    public String getTitle()
    {
        return "horizontalList";
    }

    public void onKey(int i)
    {
        // Code -3 arms the left countdown and -4 the right; other codes are ignored.
        if (i == -3)
            leftHold = 3;
        else
        if (i == -4)
            rightHold = 3;
    }

    public void onPointerPressed(int i, int j)
    {
        // Records which end zone was touched for the pressed look only; the selection changes on
        // release.
        if (i >= x && i <= x + arrowWidth && j >= y && j <= y + width)
            touchSide = 1;
        else
        if (i >= (x + height) - arrowWidth && i <= x + height && j >= y && j <= y + width)
            touchSide = 2;
        owner.refresh();
    }

    public void onPointerReleased(int i, int j)
    {
        // Only the release point decides: with 3 items, left from 0 gives (0+3-1)%3 = 2, right
        // from 2 gives 0.
        if (i >= x && i <= x + arrowWidth && j >= y && j <= y + width)
            selectedIndex = (selectedIndex + items.length - 1) % items.length;
        else
        if (i >= (x + height) - arrowWidth && i <= x + height && j >= y && j <= y + width)
            selectedIndex = (selectedIndex + 1) % items.length;
        // Cleared on any release, inside or outside the zones.
        touchSide = 0;
        owner.refresh();
    }

    public void update()
    {
        // key presses start a short countdown; the selection moves when it reaches 1
        if (leftHold > 0)
        {
            // Refresh on each tick so the slide offset and arrow nudge are redrawn.
            leftHold--;
            owner.refresh();
        }
        // From 3 set by onKey, the first call leaves 2, the second leaves 1 and steps once, the
        // third leaves 0, so each key press moves one item.
        if (leftHold == 1)
            selectedIndex = (selectedIndex + items.length - 1) % items.length;
        if (rightHold > 0)
        {
            rightHold--;
            owner.refresh();
        }
        if (rightHold == 1)
            selectedIndex = (selectedIndex + 1) % items.length;
    }

}

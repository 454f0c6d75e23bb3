/*
 * A scrollable list widget over an ItemList that draws group and account rows with icons, an
 * optional header and an enlarged, highlighted selected row. height is used as the horizontal
 * extent and width as the vertical one throughout. Keys, taps and drags only change the selection
 * and scrollTarget. update eases scrollOffset toward scrollTarget, springs back past either end
 * and asks owner to refresh, while drawContent paints from the current offset. setItems must run
 * before drawing, updating or input, since those read the list without a null check.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TreeView extends Widget
{
    /**
     * This is 5 without a header and the header font height plus 5 with one (set in setHeader).
     * Rows start this far below the top.
     */
    protected int titleHeight = 5;

    /**
     * Shared by every TreeView and recomputed by each constructor from the normal font.
     */
    public static int rowHeight = 20;
    public static int selectedRowHeight = 35;

    private ItemList items5;
    /**
     * scrollOffset is the offset drawn now, with negative values moving rows up. scrollTarget is
     * where update moves it.
     */
    protected int scrollOffset;
    protected int scrollTarget;
    /**
     * dragged turns the next release into a non-tap. pressed2 marks a press in progress and pauses
     * spring-back in update.
     */
    private boolean dragged = false;
    private boolean pressed2 = false;

    public String emptyText = Strings.getInstance().emptyText;

    /**
     * Horizontal offset and per-frame step of a selected name too wide to fit. marqueeActive keeps
     * update repainting while it moves.
     */
    private int marqueeOffset = 0;
    private int marqueeStep = -2;

    protected Action selectListener = null;

    private String header = "";

    private ChatTarget currentItem;

    protected boolean checkMode = false;

    /**
     * Top of the selection highlight, recomputed on each draw.
     */
    public int itemY = 0;

    private boolean marqueeActive = false;
    
    /**
     * When true, moving before the first entry or past the last one wraps to the other end.
     */
    public boolean wrapAround = true;

    public TreeView(int x, int y, int height, int width)
    {
        super.x = x;
        super.y = y;
        this.height = height;
        this.width = width;

        // Example: a 14-pixel font gives rowHeight 20 and selectedRowHeight 35, the default
        // values.
        rowHeight = Fonts.normalFont.getHeight() + 6;
        selectedRowHeight = rowHeight * 2 - 5;
    }

    public void clearItems()
    {
        // A list that was never set is left alone.
        if(items5 != null)
            items5.clear();
    }

    public void drawContent(Graphics g)
    {
        // White background inside a 1-pixel margin.
        g.setClip(super.x, super.y, height, width);
        g.setColor(16777215);
        g.fillRect(super.x + 1, super.y + 1, height - 2, width - 2);

        // With no visible rows, only emptyText is drawn, wrapped and in grey.
        if(items5.countVisible(null) == 0)
        {
            Fonts.headerFont.setColor(6316128);
            Fonts.drawWrapped(g, Fonts.headerFont, emptyText, super.x, super.y + 5, height, width - 5, 1);
        } else
        {
            int viewOffset = 0;

            Fonts.headerFont.setStyle(1);
            // The header scrolls with the list and is skipped once it is more than its own height
            // plus 10 pixels above the top.
            if(scrollOffset > -Fonts.headerFont.getHeight() - 10)
            {
                Fonts.headerFont.setColor(0x111111);
                Fonts.headerFont.drawString(g, header, super.x + height / 2, super.y + scrollOffset + 3, 1);
            }

            g.setColor(Game.colors[60]);
            // The highlight goes under the rows, so itemY is computed and the selection painted
            // before any row is drawn.
            itemY = super.y + items5.getSelectedIndex() * rowHeight + scrollOffset + 1 + titleHeight;
            paintSelection(g);

            // Rows are walked from last to first. A row is drawn only if its top lies above the
            // bottom edge and its bottom, measured with the taller selected height, lies below the
            // top.
            for(int index = items5.countVisible(null) - 1; index >= 0; index--)
            {
                currentItem = items5.getItem(null, index);
                if(currentItem != null)
                {
                    // icons are shifted right for non-group rows, more so when checkboxes are shown
                    int iconOffset = currentItem.getKind() == 2 ? 0 : (checkMode ? 10 : 2);
                    // Text starts 12 pixels past itemXOffset. Group names sit at x+32 and other
                    // rows at x+34, or at x+42 in check mode.
                    int itemXOffset = 20 + iconOffset;
                    if(index * rowHeight + scrollOffset + titleHeight < width && index * rowHeight + selectedRowHeight + scrollOffset > 0)
                    {
                        Fonts.normalFont.setColor(0);

                        // Rows after the selected one move down by selectedRowHeight - rowHeight,
                        // which is 15 pixels with the default sizes.
                        int yOffset = index > items5.getSelectedIndex() ? 1 : 0;

                        Fonts.boldFont.setColor(16777215);
                        Fonts.boldFont.reset();
                        Fonts.normalFont.reset();
                        // Account rows switch both fonts to style 2 when selected, or when their
                        // provider's Game flag is 1.
                        if(currentItem.getKind() == 1 && (((AccountInfo)currentItem).selected || ((AccountInfo)currentItem).provider == 0 && Game.showProvider0 == 1 || ((AccountInfo)currentItem).provider == 1 && Game.showProvider1 == 1))
                        {
                            Fonts.boldFont.setStyle(2);
                            Fonts.normalFont.setStyle(2);
                        }

                        // A bold name needs a parsed alias, status 2 and a positive smileyId.
                        if(currentItem.getKind() == 1 && ((AccountInfo)currentItem).parsedAlias != null && ((AccountInfo)currentItem).status == 2 && ((AccountInfo)currentItem).smileyId > 0)
                            Fonts.normalFont.setBold(true);

                        if(index == items5.getSelectedIndex())
                        {
                            // The selected row shows a second line one normal-font height below
                            // the name. It uses detail if the row is read and detail is non-empty,
                            // else statusMsg, else a dashed placeholder.
                            if(currentItem.read && currentItem.detail != null && currentItem.detail.length() > 0)
                                Fonts.boldFont.drawString(g, currentItem.detail, super.x + viewOffset + 10 + itemXOffset + 2, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.boldFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + Fonts.normalFont.getHeight() + titleHeight, 0);
                            else
                                if(currentItem.statusMsg != null && currentItem.statusMsg.length() > 0)
                                    Fonts.boldFont.drawString(g, currentItem.statusMsg, super.x + viewOffset + 10 + itemXOffset + 2, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.boldFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + Fonts.normalFont.getHeight() + titleHeight, 0);
                                else
                                    Fonts.boldFont.drawString(g, "------", super.x + viewOffset + 10 + itemXOffset + 2, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.boldFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + Fonts.normalFont.getHeight() + titleHeight, 0);

                            Fonts.normalFont.setColor(0);
                        }

                        // Text width available is height - 12 - itemXOffset. Only the selected
                        // row's name scrolls when it is wider.
                        if(index == items5.getSelectedIndex() && Fonts.normalFont.stringWidth(currentItem.displayName) > (height - 10 - 2 - itemXOffset))
                        {
                            // selected name is too wide: scroll it back and forth inside a clip
                            g.setClip(super.x + 5, super.y, height - 13, width);
                            if(currentItem.getKind() == 2)
                            {
                                Fonts.headerFont.setColor(0x111111);
                                Fonts.headerFont.setStyle(1);
                                Fonts.headerFont.drawString(g, currentItem.displayName, super.x + viewOffset + 10 + itemXOffset + 2 + marqueeOffset, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.headerFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                            } else
                            {
                                Fonts.normalFont.setColor(0);
                                Fonts.normalFont.setUnderline(true);
                                Fonts.normalFont.drawString(g, currentItem.displayName, super.x + viewOffset + 10 + itemXOffset + 2 + marqueeOffset, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.normalFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                            }

                            // The marquee advances only when there is no owner or the owner is in
                            // mode 0.
                            if(owner == null || owner.mode == 0)
                                marqueeOffset += marqueeStep;

                            // The step reverses past 0, or once the name's end is 10 pixels inside
                            // the clip. Example: 100 free pixels for a 150-pixel name give a bound
                            // of -60, so the offset swings between about -62 and 2.
                            if(marqueeOffset > 0 || marqueeOffset < ((height - 10 - 2 - itemXOffset) - Fonts.normalFont.stringWidth(currentItem.displayName)) - 10)
                                marqueeStep = -marqueeStep;

                            // The clip is reset to the inner area, not to the clip set on entry.
                            g.setClip(super.x + 2, super.y + 2, height - 4, width - 4);

                            marqueeActive = true;
                        } else if(currentItem.getKind() == 2)
                        {
                            Fonts.headerFont.setColor(0x111111);
                            Fonts.headerFont.setStyle(1);
                            Fonts.headerFont.drawString(g, currentItem.displayName, super.x + viewOffset + 10 + itemXOffset + 2, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.headerFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                        } else if(currentItem.getKind() == 1)
                        {
                            if(((AccountInfo)currentItem).status == 2)
                                Fonts.normalFont.setColor(0);
                            else
                                Fonts.normalFont.setColor(0x777777);
                            Fonts.normalFont.drawString(g, currentItem.displayName, super.x + viewOffset + 10 + itemXOffset + 2, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.normalFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                        } else
                        {
                            Fonts.normalFont.setColor(0);
                            Fonts.normalFont.drawString(g, currentItem.displayName, super.x + viewOffset + 10 + itemXOffset + 2, super.y + index * rowHeight + scrollOffset + (rowHeight - Fonts.normalFont.getHeight()) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                        }

                        // The smiley, device and status icons are all centred vertically by the
                        // width of the smiley icon, whichever icon is drawn. The device icon is
                        // also moved by deviceOffsetX and deviceOffsetY.
                        SmileyTable.drawSmiley(g, currentItem.smileyId, super.x + viewOffset + 10 - 2 + iconOffset, super.y + index * rowHeight + scrollOffset + (rowHeight - SmileyTable.getSmileyWidth(currentItem.smileyId)) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                        SmileyTable.drawSmiley(g, currentItem.deviceIcon, super.x + viewOffset + 10 - 2 + iconOffset - 3 + currentItem.deviceOffsetX, currentItem.deviceOffsetY + super.y + index * rowHeight + scrollOffset + (rowHeight - SmileyTable.getSmileyWidth(currentItem.smileyId)) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);
                        SmileyTable.drawSmiley(g, currentItem.statusIcon, super.x + viewOffset + 10 - 2 + iconOffset - 3, super.y + index * rowHeight + scrollOffset + (rowHeight - SmileyTable.getSmileyWidth(currentItem.smileyId)) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);

                        // The VIP icon sits 20 pixels from the right edge. -99 is passed when
                        // vipLevel is 0 or less.
                        SmileyTable.drawSmiley(g, currentItem.vipLevel > 0 ? currentItem.vipLevel : -99, super.x + height - 20, super.y + index * rowHeight + scrollOffset + (rowHeight - SmileyTable.getSmileyWidth(currentItem.smileyId)) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight, 0);

                        // In check mode, non-group rows get icon -8 when checked and -9 when not.
                        if(checkMode && currentItem.getKind() != 2)
                            if(currentItem.checked)
                                SmileyTable.drawSmiley(g, -8, super.x + viewOffset + 10 - 2 + iconOffset - 6, super.y + index * rowHeight + scrollOffset + (rowHeight - SmileyTable.getSmileyWidth(currentItem.smileyId)) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight + SmileyTable.getSmileyWidth(currentItem.smileyId) / 2, 3);
                            else
                                SmileyTable.drawSmiley(g, -9, super.x + viewOffset + 10 - 2 + iconOffset - 6, super.y + index * rowHeight + scrollOffset + (rowHeight - SmileyTable.getSmileyWidth(currentItem.smileyId)) / 2 + yOffset * (selectedRowHeight - rowHeight) + titleHeight + SmileyTable.getSmileyWidth(currentItem.smileyId) / 2, 3);

                    }
                }
            }

        }

        // Fonts are reset so styles changed while drawing do not carry over to the next draw.
        Fonts.headerFont.reset();

        // The boxes are drawn last, with the clip opened to the whole screen.
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        Game.fillBox(g, Game.colors[10], super.x, super.y, height, width);
        Game.fillBox(g, Game.colors[40], super.x + 1, super.y + 1, height - 2, width - 2);


        Fonts.boldFont.reset();
        Fonts.normalFont.reset();
    }

    /**
     * Paints the focus fill and a frame at itemY, so drawContent sets itemY first. The x terms
     * cancel: the fill is height - 9 wide and selectedRowHeight - 3 tall, and the frame is height
     * - 6 by selectedRowHeight.
     */
    private void paintSelection(Graphics g)
    {
        int viewOffset = 0;
        Game.drawFocus(g, super.x + viewOffset + 5 - 1, itemY, super.x + height - super.x - 6 - viewOffset - 5 + 2, selectedRowHeight - 3, 55, 40);
        Game.drawFrame(g, Game.colors[60], super.x + viewOffset + 5 - 2, itemY - 1, super.x + height - super.x - 6 - viewOffset - 5 + 5, selectedRowHeight, 1);
    }

    /**
     * Screen y of the middle of the first rowHeight of the selected row.
     */
    public int getSelectedY()
    {
        return super.y + items5.getSelectedIndex() * rowHeight + scrollOffset + 1 + titleHeight + rowHeight / 2;
    }

    public String getTitle()
    {
        return "treeItem";
    }

    public ItemList getItems()
    {
        return items5;
    }

    public void setItems(ItemList list)
    {
        // Registers this widget as the list's view.
        items5 = list;
        items5.setView(this);
    }

    /**
     * Selects through the list, then reads the index back so the scroll maths uses the index the
     * list kept. Only scrollTarget changes; update moves the view.
     */
    public void setSelectedIndex(int index)
    {
        items5.setSelectedIndex(index);

        index = items5.getSelectedIndex();

        // If the selected row's bottom passes the visible extent, the target puts it at the
        // bottom; the getY terms cancel. Example: rows 20, selected 35, title 5, extent 200, index
        // 8 and offset 0 give 215 > 200, so the target is -180 + 200 - 35 - 5 = -20. Otherwise, if
        // the row above would sit above the top, that row is brought to the top: index 2 at offset
        // -60 gives -20.
        if(scrollOffset + selectedRowHeight + (index + 1) * TreeView.rowHeight > getWidth())
            scrollTarget = -(index + 1) * TreeView.rowHeight + (getY() + getWidth()) - getY() - selectedRowHeight - titleHeight;
        else
            if(scrollOffset + (index - 1) * TreeView.rowHeight < 0)
                scrollTarget = -(index - 1) * TreeView.rowHeight + getY() - getY();
    }

    /**
     * Applies the same scroll rule as setSelectedIndex to the current selection without changing
     * it.
     */
    public void ensureVisible()
    {
        int index = items5.getSelectedIndex();

        if(scrollOffset + selectedRowHeight + (index + 1) * TreeView.rowHeight > getWidth())
            scrollTarget = -(index + 1) * TreeView.rowHeight + (getY() + getWidth()) - getY() - selectedRowHeight - titleHeight;
        else
            if(scrollOffset + (index - 1) * TreeView.rowHeight < 0)
                scrollTarget = -(index - 1) * TreeView.rowHeight + getY() - getY();
    }

    /**
     * Each key resets the marquee and ends with owner.refresh, so owner must be set. -1 moves to
     * the previous entry and -2 to the next, wrapping over entries.length when wrapAround is set.
     * -5 activates, and every other code does nothing.
     */
    public void onKey(int keyCode)
    {
        resetGesture();
        switch(keyCode)
        {
            case 0:

            default:
                break;

            case -1:
                if(wrapAround && items5.getSelectedIndex() - 1 < 0)
                    setSelectedIndex(items5.entries.length - 1);
                else
                    setSelectedIndex(items5.getSelectedIndex() - 1);

                break;

            case -2:
                if(wrapAround && items5.getSelectedIndex() + 1 >= items5.entries.length)
                    setSelectedIndex(0);
                else
                    setSelectedIndex(items5.getSelectedIndex() + 1);
                break;

            case -3:
                break;

            case -4:
                break;

            case -5:
            	activate();
                break;
        }

        owner.refresh();
    }

    /**
     * Outside check mode, runs selectListener if one is set. In check mode, it toggles checked on
     * the selected item when the list reports it checkable, and the listener is not called.
     */
    protected void activate()
    {
        if(!checkMode)
        {
            if(selectListener != null)
                selectListener.execute();
        } else if(items5.isCheckable(items5.getItem(null, items5.getSelectedIndex())))
            items5.getItem(null, items5.getSelectedIndex()).checked = !items5.getItem(null, items5.getSelectedIndex()).checked;
    }

    public void onPointerPressed(int x, int y)
    {
        pressed2 = true;
        dragged = false;
    }

    /**
     * A release counts as a tap only after a press with no drag in between.
     */
    public void onPointerReleased(int x, int y)
    {
        if(!pressed2)
            return;
        pressed2 = false;
        if(dragged)
            return;

        resetGesture();

        // The tap must land inside the widget, excluding its rightmost 6 pixels.
        if(x >= super.x && x <= (super.x + height) - 6 && y >= super.y && y <= super.y + width)
        {
            // Integer division truncates toward zero, so a tap up to one row above the first row
            // still gives index 0.
            int offset = y - titleHeight - super.y - scrollOffset;
            int index = items5.getSelectedIndex();

            int i = (offset / rowHeight);

            // rows below the selected one are pushed down by the taller selected row
            if(i > items5.getSelectedIndex())
            {
                // Example: rows 20, selected 35, title 5, offset 0, selection 1 and a tap 70
                // pixels below the top. 65/20 = 3 is past the selection, so the index is
                // recomputed as (70 - 15 - 5)/20 = 2.
                i = (y - (selectedRowHeight - rowHeight) - super.y - scrollOffset - titleHeight) / rowHeight;
            }

            // A tap on another row only selects it; a tap on the selected row also activates it.
            if(i != index)
                setSelectedIndex(i);
            else
                if(!dragged)
                {
                    setSelectedIndex(i);
                    activate();
                }
        }

        owner.refresh();
    }

    public void resetGesture()
    {
        // Restarts the marquee from its left position for the new selection.
        marqueeOffset = 0;
        marqueeStep = -2;
        marqueeActive = false;
    }

    public void onPointerDragged(int deltaY)
    {
        // The drag shifts scrollTarget directly and cancels the tap on release.
        dragged = true;
        scrollTarget += deltaY;
    }

    public void update()
    {
        // Lets the list refresh itself. A change it reports triggers one owner refresh, and the
        // flag is then cleared.
        items5.refresh();

        if(items5.changed)
        {
            owner.refresh();
            items5.changed = false;
        }

        if(scrollOffset != scrollTarget)
        {
            // With smoothScroll, the offset moves a third of the remaining distance per call and
            // snaps when within 2 pixels; without it, it jumps. Example: from 0 toward -90 it goes
            // -30, -50, -63, -72 and so on.
            if(Game.smoothScroll)
                if(scrollTarget - scrollOffset > -3 && scrollTarget - scrollOffset < 3)
                    scrollOffset = scrollTarget;
                else
                    scrollOffset += (scrollTarget - scrollOffset) / 3;
            else
                scrollOffset = scrollTarget;

            owner.refresh();
        }

        // No spring-back while a press is in progress.
        if(pressed2)
        {
            return;
        }

        // spring back when scrolled past the top or the bottom
        if(scrollTarget > 0)
        {
            // Past the top, the target halves toward 0 on each call: 41 becomes 21, then 11.
            scrollTarget = scrollTarget - scrollTarget / 2;
        } else {
            // Past the bottom, the content ends at (visible - 1) * rowHeight + selectedRowHeight.
            // When that is above the scrolled extent less 3 * titleHeight, the target moves half
            // the gap back toward 0.
            if((items5.countVisible(null) - 1) * rowHeight + selectedRowHeight < -scrollTarget + getWidth() - 3 * titleHeight)
            {
                scrollTarget = scrollTarget + ((-scrollTarget + getWidth() - (items5.countVisible(null) - 1) * rowHeight - selectedRowHeight) / 2);
            }
        }

        // Keeps repainting while a marquee runs, but only when owner is in mode 0 with autoScroll
        // on.
        if(items5.countVisible(null) > 0 && marqueeActive && owner != null && owner.mode == 0 && owner.autoScroll)
            owner.repaint();
    }

    public void setSelectListener(Action setSelectListener)
    {
        selectListener = setSelectListener;
    }

    public void setHeader(String setHeader)
    {
        header = setHeader;
        if(setHeader == null || setHeader.length() == 0)
        	titleHeight = 5;
        else
        	titleHeight = Fonts.headerFont.getHeight() + 5;
    }

    public void clearChecks()
    {
        // Clears checked on every group and each of its members, then calls notifyChanged on the
        // list.
        for(int groupIndex = items5.groups.length - 1; groupIndex >= 0; groupIndex--)
        {
            for(int childIndex = items5.groups[groupIndex].getMembers().length - 1; childIndex >= 0; childIndex--)
                items5.groups[groupIndex].getMembers()[childIndex].checked = false;

            items5.groups[groupIndex].checked = false;
        }

        items5.notifyChanged();
    }

    public void enableChecks()
    {
        // Same as setCheckMode(true).
        checkMode = true;
    }

    public void setCheckMode(boolean checkMode2)
    {
        checkMode = checkMode2;
    }
}

/*
 * Holds a scrollable column of chat lines for one contact or for a system feed, and trims the
 * oldest lines once their summed line counts pass a cap. createMessage picks colour and font by
 * kind, wraps the text and hands it to addMessage, which places it, trims, moves the selection and
 * scrolls. scrollBy sets a target, update eases scrollOffset toward it on each tick, and
 * drawContent paints only the items that overlap the box at that offset. Keys and pointer events
 * move the selection or open a context menu for the selected item, and the history calls show the
 * server's past messages, waiting at most ten seconds. Throughout, height is the horizontal extent
 * and width the vertical one, as the fillRect and clip calls show.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;

public class ChatWindow extends Widget {
    /**
     * Cap on contentHeight, the sum of each item's lineCount; addMessage drops items from the
     * front until the sum is back at or below it.
     */
    public int maxHeight = 100;
    /**
     * Space kept clear at the bottom, shared by every window; addMessage keeps it once below a new
     * line and scrollBy keeps twice it below the last item.
     */
    public static int bottomPadding;
    /**
     * Every entry is a ChatTextItem, oldest first; each item's y is the previous item's y plus its
     * width, so the items stack down the box.
     */
    public BoundedList items4 = new BoundedList();

    public AccountInfo contact;
    /**
     * Both are zero or negative: targetScroll is where scrollBy wants the content, and
     * scrollOffset, the offset actually drawn, halves the gap to it on each update.
     */
    public int scrollOffset = 0;
    public int targetScroll = 0;
    public int contentHeight = 0;

    public boolean active = false;
    public int lineHeight = Fonts.primary.getHeight();
    /**
     * Lowest targetScroll reached so far; update divides by it to place the marker, scrollToEnd
     * jumps to it, and addMessage raises it by the extent of each item it drops.
     */
    private int minScroll = 0;
    /**
     * Vertical position of the red scroll marker, taken from the ratio scrollOffset / minScroll
     * scaled to the box's inner extent.
     */
    private int thumbY = 0;
    /**
     * Index into items4 of the item marked selected; each method that moves it unmarks the old
     * item and marks the new one.
     */
    public int selectedIndex = 0;
    /**
     * Set by a drag so that the release which follows is not taken as a tap.
     */
    private boolean dragging;

    public Action topListener;
    public Action bottomListener;
    /**
     * Starts at Editor.topOffset and drops by one per update until it reaches 4; while it is above
     * 4 the contact-name banner is drawn and the marker is pushed down by it.
     */
    private int animHeight = Editor.topOffset;
    public short status = 0;

    public BaseView selection = null;

    public boolean hasSelection = false;
    public String selectedText = null;
    public boolean flagD = false;
    public boolean flagE = false;
    private boolean isSystem;
    /**
     * Counts only kind 0 and kind 1 messages; the constructors and clearHistory zero it after
     * adding their heading.
     */
    public int messageCount = 0;
    /**
     * Time the history request went out, or 0 when no reply is awaited; update, stopHistory and
     * showHistory clear it.
     */
    public long typingStart = 0;
    public long timestamp = 0;
    private String timeText = null;

    /**
     * Clears the status and selection fields only; the items and the scroll state stay as they
     * are.
     */
    public void reset() {
        status = 0;

        selection = null;
        hasSelection = false;
        selectedText = null;
        flagD = false;
        flagE = false;
    }

    /**
     * Builds a contact chat from a heading plus, when promos exist and showIcon is set, one promo
     * line, then zeroes messageCount.
     */
    public ChatWindow(AccountInfo contact, boolean showIcon) {
        isSystem = false;
        timeText = null;
        timestamp = 0;
        this.contact = contact;
        this.visible = false;
        x = 0;
        y = 0;
        // height spans the screen across; width is the screen's vertical size less one
        // primary-font line, 5 pixels and the bar.
        this.height = Game.screenWidth;
        this.width = Game.screenHeight - Fonts.primary.getHeight() - 5 - BaseScreen.barHeight;

        if (Game.promoCount > 0 && showIcon) {
            createMessage(Strings.getInstance().chatWithLabel + " " + contact.getName(), 9, "");
            createMessage(Game.promos[Game.promoIndex].getText(), 8, "");
            // The promo becomes the link of the line just added only if it carries at least one
            // action; otherwise that link is cleared.
            if (Game.promos[Game.promoIndex].getActions() != null
                    && Game.promos[Game.promoIndex].getActions().length > 0) {
                ((ChatTextItem) items4.elementAt(items4.size() - 1)).link = Game.promos[Game.promoIndex];
            } else {
                ((ChatTextItem) items4.elementAt(items4.size() - 1)).link = null;
            }
            // Rotates through the promos, one per new window: with promoCount 3, index 2 wraps to
            // 0.
            Game.promoIndex = (Game.promoIndex + 1) % Game.promoCount;
        } else {
            createMessage(Strings.getInstance().chatWithLabel + " " + contact.getName(), 9, "");
        }
        messageCount = 0;
    }

    /**
     * Builds a window with no contact that is taller than a contact chat by a font line plus 7
     * pixels; isSystem hides the paste item and keeps the key and pointer handlers from moving
     * chat-screen focus.
     */
    public ChatWindow(String title) {
        isSystem = true;
        timeText = null;
        timestamp = 0;
        this.contact = null;
        this.visible = false;
        x = 0;
        y = 0;
        this.height = Game.screenWidth;
        this.width = Game.screenHeight - BaseScreen.barHeight + 2;
        // A null title leaves the window empty.
        if (title != null) {
            createMessage(title, 9, "");
        }
        messageCount = 0;
    }

    /**
     * Appends msg below the last item, keeps the list within maxHeight, moves the selection
     * forward by one and scrolls if the new line falls below the visible area; it reads lineCount
     * and width from msg as it was built.
     */
    public void addMessage(ChatTextItem msg) {
        if (msg.kind == 1 || msg.kind == 0) {
            messageCount++;
        }
        // An empty list starts the first item at 4 and marks it selected, since no other item is.
        int y = 4;
        if (items4 != null && items4.size() > 0) {
            y = ((Widget) items4.elementAt(items4.size() - 1)).y
                    + ((Widget) items4.elementAt(items4.size() - 1)).width;
        } else {
            msg.setSelected(true);
        }
        // Kind 11 leaves a gap of one primary-font line above itself.
        if (msg.kind == 11) {
            y += Fonts.primary.getHeight();
        }
        msg.y = y;
        items4.addElement(msg);
        contentHeight += msg.lineCount;

        // Drop the oldest messages while over the limit
        boolean refresh = false;
        // Each drop scrolls by the removed item's extent and lifts minScroll by the same amount;
        // dropping a 30-pixel item moves targetScroll 30 toward zero (clamped at zero) to offset
        // the remaining items moving up when they are restacked.
        while (contentHeight > maxHeight) {
            try {
                contentHeight -= ((ChatTextItem) items4.elementAt(0)).lineCount;
                if (contentHeight < 0) {
                    contentHeight = 0;
                }

                scrollBy(((ChatTextItem) items4.elementAt(0)).width);
                minScroll += ((ChatTextItem) items4.elementAt(0)).width;

                // Keeps selectedIndex on the same item after the front item is removed.
                if (selectedIndex > 0) {
                    selectedIndex--;
                }
                items4.removeElementAt(0);
                refresh = true;
            } catch (Throwable t) {
                // Something went wrong, just clear all messages
                contentHeight = 0;
                items4 = new BoundedList();
                targetScroll = 0;
            }
        }

        // After a drop the first item is pinned at Editor.topOffset and the others are chained
        // again from it.
        if (refresh && items4.size() > 0) {
            ((Widget) items4.elementAt(0)).y = Editor.topOffset;
            for (int i = 1; i < items4.size(); i++) {
                ((Widget) items4.elementAt(i)).y = ((Widget) items4.elementAt(i - 1)).y
                        + ((Widget) items4.elementAt(i - 1)).width;
            }
        }

        // Moves the selection one item forward; if it was on the last item before this add, it
        // lands on the new one, which makes isAtEnd true below.
        if (items4.size() > 1) {
            ((ChatTextItem) items4.elementAt(selectedIndex)).setSelected(false);
            selectedIndex++;
            ((ChatTextItem) items4.elementAt(selectedIndex)).setSelected(true);
        }
        // Scrolls only when the new line's bottom, at the target offset, lies below the box less
        // bottomPadding. At the end, the move brings that bottom to 5 pixels above the limit: with
        // y 0, width 300, bottomPadding 10, msg.y 320, msg.width 30 and targetScroll -20, 330 >
        // 290, the move is 290 - 350 + 20 - 5 = -45 and the target becomes -65, so the bottom
        // shows at 285.
        if (msg.y + msg.width + targetScroll > this.y + width - bottomPadding) {
            if (isAtEnd()) {
                scrollBy((this.y + width - bottomPadding - msg.y - msg.width
                        - targetScroll) - 5);
            } else {
                scrollBy(-((Widget) items4.elementAt(items4.size() - 1)).width);
            }
        }
    }

    /**
     * Wraps msg into a ChatTextItem styled by kind and adds it through addMessage; user is shown
     * only for kind 2, as a "user: " prefix in the message font, and every other kind ignores it.
     */
    public ChatTextItem createMessage(String msg, int kind, String user) {
        Font font = Fonts.primary;
        int colour = 0;
        // -1 stays for kinds with no entry below (1, 2, 4, 11 and any others); for kinds 10 and
        // 12, -2 and -3 are passed to ChatTextItem unchanged.
        int textColour = -1;
        if (kind == 0) {
            textColour = Game.colors[70];
        } else if (kind == 3) {
            textColour = 0x92fd92;
        } else if (kind == 5 || kind == 6) {
            textColour = 0x92fd92;
        } else if (kind == 7) {
            textColour = 0x999999;
        } else if (kind == 8) {
            textColour = 0x92fd92;
        } else if (kind == 9) {
            textColour = Game.colors[20];
        } else if (kind == 10) {
            textColour = -2;
        } else if (kind == 12) {
            textColour = -3;
        }
        // Kind 9 is the only kind drawn in the secondary font.
        if (kind == 9) {
            font = Fonts.secondary;
        }

        ChatTextItem msgItem;
        if (kind == 2) {
            msgItem = new ChatTextItem(user + ": "
                    + SmileyTable.replaceSmileyText(msg), colour, textColour, Fonts.message,
                    Game.screenWidth - 3, this, kind);
            // Each line starts 3 pixels in and wraps within the screen width less those 3.
            msgItem.x = 3;
            addMessage(msgItem);
        } else {
            msgItem = new ChatTextItem(SmileyTable.replaceSmileyText(msg), colour,
                    textColour, font, Game.screenWidth - 3, this, kind);
            msgItem.x = 3;
            addMessage(msgItem);
        }

        // Hotspots are taken from the raw text, before smiley replacement; any exception is
        // swallowed so the line still shows without them.
        try {
            msgItem.setHotspots(TextUtil.extractActions(msg, null, true));
        } catch (Exception e) {
        }

        // A kind-1 message becomes the item behind the current selection target, when one is set.
        if (kind == 1 && this.selection != null) {
            this.selection.getTarget().item = msgItem;
        }
        if (Game.chatScreen != null) {
            Game.chatScreen.repaint();
        }
        return msgItem;
    }

    /**
     * Paints the background, the items that overlap the box at scrollOffset, the marker, the name
     * banner and two frames; the items are drawn under a clip that ends 2 pixels short of the box
     * bottom, and the clip is reset to the whole screen before the frames.
     */
    public void drawContent(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(x, y, height, width);

        g.setClip(x, y, height, width - 2);
        int off = scrollOffset;
        for (int i = 0; i < items4.size(); i++) {
            // An item is drawn when its top or its bottom lies inside the box, or when it covers
            // the box from above to below.
            ChatTextItem msg = (ChatTextItem) items4.elementAt(i);
            // Don't draw items which are off-screen for speed
            if ((msg.y + off >= this.y
                    && msg.y + off <= this.y + width)
                    || (msg.y + off + msg.width >= this.y
                    && msg.y + off + msg.width <= this.y + width)
                    || (msg.y + off <= this.y
                    && msg.y + off + msg.width >= this.y + width)) {
                msg.drawText(g, off);
            }
        }
        drawMarker(g);
        // The banner shows only once the target is more than one font line below the top, while
        // animHeight is still above 4 and a contact exists.
        if (targetScroll < -Fonts.primary.getHeight()
                && animHeight > 4 && contact != null) {
            {
                // First draw border for distinction
                Game.drawFocus(g, 2, 2, height - 4, animHeight - 4, 40, 60);

                // Draw the contact name inside the animation
                Fonts.secondary.setColor(0xffffff);
                Fonts.secondary.drawString(g, contact.getName(), x + height / 2, 2 + Editor.topOffset - animHeight, 1);
            }
        }

        g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        // Draw thin border just inside box
        Game.drawFrame(g, Game.colors[20], x + 1, this.y + 1,
                height - 2, width - 2, 1);

        // Draw outer border
        Game.drawFrame(g, 0xffffff, x, this.y,
                height, width, 2);
    }

    /**
     * A 5-pixel red square 8 pixels in from the right edge, moved down by animHeight.
     */
    private void drawMarker(Graphics g) {
        Game.drawFrame(g, 0xff0000, x + height - 8, thumbY + animHeight - 2, 5, 5, 1);
    }

    public String getTitle() {
        return "chatContent";
    }

    /**
     * Runs once per tick: eases the scroll, moves the marker, updates the selected item, counts
     * the banner down and checks the history wait.
     */
    public void update() {
        if (scrollOffset != targetScroll) {
            // Halves the gap on each tick and snaps once it is 1 or less: from 0 toward -40 the
            // offset goes -20, -30, -35, -37, -38, -39, -40, since Java integer division rounds
            // toward zero.
            if (targetScroll - scrollOffset >= -1
                    && targetScroll - scrollOffset <= 1) {
                scrollOffset = targetScroll;
            } else {
                scrollOffset += (targetScroll - scrollOffset) / 2;
            }
            // A minScroll of 0 means nothing has scrolled yet and also avoids dividing by zero;
            // otherwise both values are negative, which gives a positive share of the inner
            // extent.
            if (minScroll == 0) {
                thumbY = 0;
            } else {
                thumbY = scrollOffset * (width - Editor.topOffset - 4)
                        / minScroll;
            }
            owner.repaint();
        }
        // Only the selected item is updated, and only while its index is in range.
        if (selectedIndex < items4.size()) {
            ((ChatTextItem) items4.elementAt(selectedIndex)).update();
        }
        if (animHeight > 4) {
            animHeight--;
            // The redraw happens once, on the tick the banner finishes.
            if (animHeight == 4) {
                Game.redraw();
            }
        }
        // Give up waiting for the history after ten seconds
        if (typingStart != 0 && System.currentTimeMillis() - typingStart > 10000
                && contact != null) {
            typingStart = 0;
            createMessage(contact.getName() + " " + Strings.getInstance().historyTimeoutText, 7, "");
        }
    }

    /**
     * Needs a contact, so it is not for a window built from a title. Only provider 1 contacts take
     * part, and a contact with status 2 gets a notice instead of a request; otherwise a "..." line
     * is added as kind 0, which counts in messageCount, and the ten-second wait in update starts.
     */
    public void requestHistory() {
        if (contact.getProvider() != 1) {
            return;
        }
        if (contact.getStatus() == 2) {
            createMessage(contact.getName() + " "
                    + Strings.getInstance().historyUnavailableText, 9, "");
        } else {
            createMessage("...", 0, "");
            AppController.getInstance().requestHistory(contact.getId());
            typingStart = System.currentTimeMillis();
        }
    }

    // the past messages the server sent for requestHistory, oldest first
    public void showHistory(ChatMessage[] messages) {
        // A null array adds only the end marker. A sender equal to Game.userName, ignoring case,
        // is shown as the user's own kind 0 line and any other sender as kind 1; the user argument
        // is ignored for both kinds.
        typingStart = 0;
        for (int i = 0; messages != null && i < messages.length; i++) {
            if (messages[i].getSenderId().equalsIgnoreCase(Game.userName)) {
                createMessage(messages[i].getMessage(), 0, "me");
            } else {
                createMessage(messages[i].getMessage(), 1, messages[i].getSenderId());
            }
        }
        createMessage(Strings.getInstance().historyEndText, 7, "");
    }

    // the lines of the chat go; its heading comes back
    public void clearHistory() {
        // Unlike a drop in addMessage, this also zeroes minScroll, so the marker stays at the top
        // until the next scroll; it needs a contact for the heading.
        items4 = new BoundedList();
        contentHeight = 0;
        scrollOffset = targetScroll = minScroll = 0;
        selectedIndex = 0;
        createMessage(Strings.getInstance().chatWithLabel + " " + contact.getName(), 9, "");
        // Zeroed after the heading, as in the constructors.
        messageCount = 0;
    }

    /**
     * Acts only while a request is awaited, so a second call, or a call after showHistory, adds
     * nothing.
     */
    public void stopHistory() {
        if (typingStart > 0) {
            typingStart = 0;
            createMessage(contact.getName() + " " + Strings.getInstance().historyCancelledText, 9, "");
        }
    }

    /**
     * Moves targetScroll by move, where a positive move shows earlier lines, and clamps it: it
     * cannot rise above 0 or pull the last item's bottom above the box less twice bottomPadding.
     * Example: width 300, bottomPadding 10 and a last item at y 100 with width 50 give a floor of
     * 130, which is positive, so the second clamp sets 0 and content shorter than the box never
     * scrolls.
     */
    public void scrollBy(int move) {
        int newScroll = targetScroll + move;
        if (newScroll > 0) {
            newScroll = 0;
        } else if (items4 != null && items4.size() > 0) {
            ChatTextItem last = (ChatTextItem)
                    items4.elementAt(items4.size() - 1);
            if (last.y + newScroll + last.width < this.y
                    + width - 2 * bottomPadding) {
                newScroll = width - 2 * bottomPadding
                        - last.y - last.width;
            }
        }
        if (newScroll > 0) {
            newScroll = 0;
        }

        targetScroll = newScroll;
        // Here minScroll can only decrease.
        if (newScroll < minScroll) {
            minScroll = newScroll;
        }
    }

    /**
     * A highlighted item with a tooltip opens that page at once. Otherwise the menu is rebuilt
     * from empty: a tag entry when the tag type is non-zero, one entry per hotspot, one per link
     * action, copy, and paste when the clipboard has text in a non-system window; the menu pops up
     * at the item's on-screen centre.
     */
    private void openSelected() {
        if (selectedIndex >= items4.size()) {
            return;
        }
        ChatTextItem selected = (ChatTextItem) items4.elementAt(selectedIndex);
        if (selected.highlighted && selected.tooltip != null) {
            // Navigate to the page
            Game.closeMenu();
            AppController.getInstance().openPage(selected.tooltip);
        } else {
            owner.contextMenu = null;

            if (selected.getTag() != null && selected.getTag().type != 0) {
                String opt = Strings.getInstance().tagLabel;
                // Types 3 and 2 get their own labels; any other non-zero type uses the general
                // label.
                if (selected.getTag().type == 3) {
                    opt = Strings.getInstance().tagLabel3;
                } else if (selected.getTag().type == 2) {
                    opt = Strings.getInstance().tagLabel2;
                }
                MenuItem remove = new MenuItem(opt,
                        new OpenMediaMessageAction(this, selected));
                owner.addMenuItem(remove);
            }
            // Allow the choice of each hotspot
            Action2[] selection = selected.getHotspots();
            if (selection != null && selection.length > 0) {
                for (int i = 0; i < selection.length; i++) {
                    MenuItem open = new MenuItem(selection[i].getLabel(),
                            new OpenItemInPlaceAction(this, selection, i));
                    owner.addMenuItem(open);
                }
            }
            // Allow the choice of each hyperlink
            Hyperlink bl = selected.link;
            if (bl != null) {
                Action2[] actions = bl.getActions();
                for (int i = 0; i < actions.length; i++) {
                    MenuItem open = new MenuItem(actions[i].getLabel(),
                            new OpenItemAction2(this,
                            actions, i));
                    owner.addMenuItem(open);
                }
            }

            owner.addMenuItem(new MenuItem(Strings.getInstance().copyLabel,
                    new CopyTextAction(this, selected)));

            if (Game.clipboard != null && Game.clipboard.length() > 0
                    && Game.chatScreen != null
                    && !isSystem) {
                owner.addMenuItem(Game.chatScreen.pasteItem);
            }
            // The centre uses height across and width down, and scrollOffset shifts it into screen
            // coordinates.
            owner.showMenu(selected.x + selected.height / 2,
                    selected.y + scrollOffset + selected.width / 2);
        }
    }

    /**
     * Key -5 opens the selected item's menu, and -1 and -2 scroll by one primary-font line. The
     * selection steps to the neighbour only when the scroll cannot move or the selected item no
     * longer straddles the box's vertical middle, and only if that neighbour is on screen; at
     * either end the top or bottom listener runs instead.
     */
    public void onKey(int key) {
        if (key == -5) {
            // Open the item that was selected regardless
            openSelected();
        } else if (key == -1) {
            // Key up pressed
            int previous = this.targetScroll;
            scrollBy(Fonts.primary.getHeight());
            if (this.targetScroll == previous) {
                // Select the previous item
                if (this.selectedIndex > 0) {
                    // The previous item qualifies when its last line, its bottom less one font
                    // line, lies below the box top.
                    if (((ChatTextItem) items4.elementAt(
                            this.selectedIndex - 1)).y
                            + ((Widget) items4.elementAt(
                            this.selectedIndex - 1)).width
                            - Fonts.primary.getHeight()
                            + this.scrollOffset > this.y) {
                        ((ChatTextItem) items4.elementAt(
                                this.selectedIndex)).setSelected(false);
                        this.selectedIndex--;
                        ((ChatTextItem) items4.elementAt(
                                this.selectedIndex)).setSelected(true);
                    }
                } else {
                    if (topListener != null) {
                        topListener.execute();
                    }
                }
            } else {
                // Check if the next item is pretty much off the screen
                // If it is, move to the next item
                ChatTextItem item = (ChatTextItem)
                        items4.elementAt(selectedIndex);
                // True when the item's top is below the middle or its bottom is at or above it.
                if (item.y + this.scrollOffset > this.y
                        + this.width / 2
                        || item.y + this.scrollOffset
                        + item.width <= this.y
                        + this.width / 2) {
                    // Select the previous item
                    if (this.selectedIndex > 0) {
                        if (((ChatTextItem) items4.elementAt(
                                this.selectedIndex - 1)).y
                                + ((Widget) items4.elementAt(
                                this.selectedIndex - 1)).width
                                - Fonts.primary.getHeight()
                                + this.scrollOffset >= this.y) {
                            ((ChatTextItem) items4.elementAt(
                                    this.selectedIndex)).setSelected(false);
                            this.selectedIndex--;
                            ((ChatTextItem) items4.elementAt(
                                    this.selectedIndex)).setSelected(true);
                        }
                    } else {
                        if (topListener != null) {
                            topListener.execute();
                        }
                    }
                }
            }
            owner.repaint();
        } else if (key == -2) {
            // Key down pressed
            if (isSelected() && this.isAtEnd()
                    && this.scrollOffset == this.targetScroll
                    && this.scrollOffset <= this.minScroll && !isSystem) {
                // Leaving the list downwards hands focus to the input, but only when the window is
                // selected, the last item is selected, the scroll has settled and the view is at
                // or past minScroll.
                Game.chatScreen.focusInput();
            }
            int previous = this.targetScroll;
            scrollBy(-Fonts.primary.getHeight());
            if (this.targetScroll == previous) {
                // Select the next item
                if (this.selectedIndex < items4.size() - 1) {
                    // The next item qualifies when its first line fits above the box bottom.
                    if (((ChatTextItem) items4.elementAt(
                            this.selectedIndex + 1)).y
                            + Fonts.primary.getHeight()
                            + this.scrollOffset < this.y + this.width) {
                        ((ChatTextItem) items4.elementAt(
                                this.selectedIndex)).setSelected(false);
                        this.selectedIndex++;
                        ((ChatTextItem) items4.elementAt(
                                this.selectedIndex)).setSelected(true);
                    }
                } else {
                    // The bottom listener runs only once the scroll has settled at or below
                    // minScroll.
                    if (bottomListener != null && this.scrollOffset == this.targetScroll && this.scrollOffset <= this.minScroll) {
                        bottomListener.execute();
                    }
                }
            } else {
                // Check if the next item is pretty much off the screen
                // If it is, move to the next item
                ChatTextItem item =
                        (ChatTextItem) items4.elementAt(selectedIndex);
                if (item.y + this.scrollOffset > this.y
                        + this.width / 2
                        || item.y + this.scrollOffset
                        + item.width <= this.y
                        + this.width / 2) {
                    if (selectedIndex < items4.size() - 1) {
                        if (((ChatTextItem) items4.elementAt(
                                this.selectedIndex + 1)).y
                                + Fonts.primary.getHeight()
                                + this.scrollOffset <= this.y + this.width) {
                            ((ChatTextItem) items4.elementAt(
                                    this.selectedIndex)).setSelected(false);
                            this.selectedIndex++;
                            ((ChatTextItem) items4.elementAt(
                                    this.selectedIndex)).setSelected(true);
                        }
                    } else {
                        // Here only a settled scroll is required.
                        if (bottomListener != null && this.scrollOffset == this.targetScroll) {
                            bottomListener.execute();
                        }
                    }
                }
            }
            owner.repaint();
        }
    }

    /**
     * Each press starts as a possible tap.
     */
    public void onPointerPressed(int x, int y) {
        dragging = false;
    }

    /**
     * A tap inside the box focuses the content in a non-system window, then selects the item under
     * it; a tap on the item that is already selected opens its menu instead.
     */
    public void onPointerReleased(int x, int y) {
        if (dragging) {
            return;
        }
        if (x >= this.x && x <= this.x + height
                && y >= this.y && y <= this.y + width) {
            if (!isSelected() && !isSystem) {
                Game.chatScreen.focusContent();
            }
            for (int i = 0; i < items4.size(); i++) {
                ChatTextItem item = (ChatTextItem) items4.elementAt(i);
                // Compared in screen coordinates, by adding scrollOffset to the item's stored y.
                if (y >= item.y + scrollOffset
                        && y < item.y + scrollOffset + item.width) {
                    if (selectedIndex != i) {
                        ((ChatTextItem) items4.elementAt(selectedIndex)).setSelected(false);
                        selectedIndex = i;
                        ((ChatTextItem) items4.elementAt(selectedIndex)).setSelected(true);
                        owner.repaint();
                    } else {
                        openSelected();
                    }
                }
            }
        }
    }

    /**
     * The argument is the distance to scroll and goes straight to scrollBy; setting dragging keeps
     * the release from acting as a tap.
     */
    public void onPointerDragged(int key) {
        dragging = true;
        scrollBy(key);
    }

    /**
     * Moves the target to the top and unmarks the current item, pointing selectedIndex at the
     * first item; scrollOffset eases there on the following updates.
     */
    public void resetScroll() {
        targetScroll = 0;
        if (selectedIndex < items4.size()) {
            ((ChatTextItem) items4.elementAt(selectedIndex)).setSelected(false);
        }
        selectedIndex = 0;
    }

    /**
     * Leaves only the last item marked and sets the target to minScroll, the lowest scroll reached
     * so far; with an empty list the index stays at 0.
     */
    public void scrollToEnd() {
        for (int i = 0; i < items4.size(); i++) {
            ((ChatTextItem) items4.elementAt(i)).setSelected(false);
        }
        selectedIndex = items4.size() - 1;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        if (selectedIndex < items4.size()) {
            ((ChatTextItem) items4.elementAt(selectedIndex)).setSelected(true);
        }
        targetScroll = minScroll;
    }

    public void resetAnimation() {
        animHeight = Editor.topOffset;
    }

    /**
     * True for a null or empty list, or when the selected item is the last one.
     */
    public boolean isAtEnd() {
        if (this.items4 != null
                && this.items4.size() != 0) {
            if (this.selectedIndex == this.items4.size() - 1) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * After the widget's own state changes, each item already marked selected gets
     * setSelected(true) again; turning the window off leaves the items as they are.
     */
    public void setSelected(boolean v) {
        super.setSelected(v);
        if (v && items4 != null && items4.size() > 0) {
            for (int i = 0; i < items4.size(); i++) {
                if (((ChatTextItem) items4.elementAt(i)).isSelected()) {
                    ((ChatTextItem) items4.elementAt(i)).setSelected(true);
                }
            }
        }
    }

    /**
     * Stores the time and builds timeText as HH:MM - DD/MM/YYYY in the default time zone, padding
     * each field to two digits, so hour 9 and minute 5 give 09:05; Calendar.MONTH counts from 0,
     * hence the + 1.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        Date date = new Date(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        String minute = String.valueOf(cal.get(Calendar.MINUTE));
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        String dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (dayOfMonth.length() == 1) {
            dayOfMonth = "0" + dayOfMonth;
        }
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        String year = String.valueOf(cal.get(Calendar.YEAR));
        timeText = hour + ":" + minute + " - "
                + dayOfMonth + "/" + month + "/" + year;
        // The chat screen title is refreshed only when that screen shows this contact, matched by
        // both id and provider.
        if (Game.chatScreen != null && contact != null
                && contact.getId().equals(Game.chatScreen.contact.getId())
                && contact.getProvider() == Game.chatScreen.contact.getProvider()) {
            Game.chatScreen.updateTitle();
        }
    }

    public String getTimeText() {
        return timeText;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

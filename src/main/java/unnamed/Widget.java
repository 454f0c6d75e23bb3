/*
 * Base class for screen elements. It holds position and size, enabled, selected and visible flags,
 * an optional clip rectangle, a lazily created menu item list and an animation target. paint sets
 * the clip around the subclass's drawContent and resets it to the full screen afterwards.
 * Subclasses supply the title, drawing, key handling and pointer press/release handling; handleKey
 * forwards to onKey, and the drag, repeat and update hooks do nothing by default. Selection
 * changes and animation steps ask the owning screen to repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
    public int x;
    public int y;
    public int height;
    public int width;
    public boolean enabled;
    private boolean selected;
    public boolean visible;
    protected BaseScreen owner;
    /**
     * Set by setClip and never cleared, so once a clip is given every later paint applies it.
     */
    private boolean clipped;
    private int clipX;
    private int clipY;
    private int clipW;
    private int clipH;
    public boolean animating;
    /**
     * Destination that updatePosition moves x towards while animating is on.
     */
    public int targetX;
    public int targetY;
    public int weight;
    /**
     * Created lazily by addItem; clearItems empties it and sets it back to null.
     */
    public BoundedList items;
    public boolean pressed;
    protected BoolCallback listener;
    
    public Widget() {
        super();
        this.enabled = true;
        this.selected = false;
        this.visible = true;
        this.clipped = false;
        this.animating = false;
        this.weight = 70;
        this.items = null;
        this.pressed = false;
    }
    
    /**
     * After drawing, the clip is reset to the full screen, not to any clip the caller had set
     * before.
     */
    public void paint(final Graphics graphics) {
        if (this.clipped) {
            graphics.setClip(this.clipX, this.clipY, this.clipW, this.clipH);
        }
        this.drawContent(graphics);
        if (this.clipped) {
            graphics.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        }
    }
    
    public void setClip(final int clipX, final int clipY, final int clipW, final int clipH) {
        this.clipX = clipX;
        this.clipY = clipY;
        this.clipW = clipW;
        this.clipH = clipH;
        this.clipped = true;
    }
    
    public abstract String getTitle();
    
    public int getWidth() {
        return this.width;
    }
    
    public int getHeight() {
        return this.height;
    }
    
    public int getX() {
        return this.x;
    }
    
    public void setX(final int x) {
        this.x = x;
    }
    
    public int getY() {
        return this.y;
    }
    
    public void setY(final int y) {
        this.y = y;
    }
    
    public void addItem(final MenuItem menuItem) {
        if (this.items == null) {
            this.items = new BoundedList();
        }
        this.items.add(menuItem);
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }
    
    public boolean isSelected() {
        return this.selected;
    }
    
    /**
     * A disabled widget ignores the call, so its selected state cannot change while disabled; an
     * owner, if set, repaints.
     */
    public void setSelected(final boolean selected) {
        if (!this.enabled) {
            return;
        }
        this.selected = selected;
        if (this.owner != null) {
            this.owner.repaint();
        }
    }
    
    public abstract void drawContent(final Graphics graphics);
    
    public abstract void onKey(final int keyCode);
    
    public void handleKey(final int n) {
        this.onKey(n);
    }
    
    public abstract void onPointerPressed(final int pointerX, final int pointerY);
    
    public abstract void onPointerReleased(final int pointerX, final int pointerY);
    
    public void onPointerDragged(final int n) {
    }
    
    public void onKeyRepeat(final int n) {
    }
    
    public void update() {
    }
    
    public BaseScreen getOwner() {
        return this.owner;
    }
    
    public void setOwner(final BaseScreen owner) {
        this.owner = owner;
    }
    
    // moves towards the target position, halving the distance each step when smooth scrolling is on
    public void updatePosition() {
        // Runs only while animating and away from the target; once both coordinates match, nothing
        // changes and no repaint is requested.
        if (this.animating && (this.x != this.targetX || this.y != this.targetY)) {
            if (Game.smoothScroll) {
                // x moves by half the gap with integer division until the gap is 1 or less, then
                // snaps; for example x going from 0 to 10 steps 5, 7, 8, 9, 10.
                if (this.targetX - this.x < -1 || this.targetX - this.x > 1) {
                    this.x += (this.targetX - this.x) / 2;
                }
                else {
                    this.x = this.targetX;
                }
                // y snaps only when it is exactly one away, otherwise it halves the gap; for
                // example y going from 0 to 6 steps 3, 4, 5, 6.
                if (this.targetY - this.y == -1 || this.targetY - this.y == 1) {
                    this.y = this.targetY;
                }
                else {
                    this.y += (this.targetY - this.y) / 2;
                }
            }
            else {
                this.x = this.targetX;
                this.y = this.targetY;
            }
            // owner is used here without a null check, so an animating widget needs its owner set.
            this.owner.repaint();
        }
    }
    
    public void setListener(final BoolCallback listener) {
        this.listener = listener;
    }

    // chat
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}

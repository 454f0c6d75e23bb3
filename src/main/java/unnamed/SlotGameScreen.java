/*
 * Runs a pick-a-slot game: a row of slots sized by the screen and by Game.remaining, a marker
 * moved by left/right keys or a tap, and a button running SpinAction. While spinState is above 0,
 * update raises it each frame and loops the animation until onResult sets spinning. Then the
 * selected slot is filled and Game.remaining drops, and with a non-empty code resultTimer counts
 * frames before a reward dialog. Input is ignored while either counter runs. Other classes reach
 * the private state through the static accessors at the end.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SlotGameScreen extends BaseScreen {
	private int slotCount;
	
	private int selectedSlot = 0;
	
	private int offsetX = 0;
	private int offsetY = 0;
	
	/**
	 * 0 marks an untouched slot, 1 a slot spun without a code, 2 a slot spun with a code, and
	 * paint also draws an extra sprite for negative values.
	 */
	private int[] slots;
	
	private OlaButton spinButton;
	
	/**
	 * 0 means idle, and paint picks the marker sprite from any other value.
	 */
	private int spinState = 0;
	
	/**
	 * Set by onResult when a result arrives; until then a running spin loops its animation.
	 */
	private boolean spinning = false;
	
	private int spunCount = 0;
	
	private MenuItem startButton;
	
	private MenuItem exitButton;
	
	private MenuItem rewardButton;
	
	/**
	 * Static, so it is shared by every instance; when idle it chooses between the bobbing marker
	 * and the smiley.
	 */
	private static boolean animating = true;
	
	private String code = null;
	
	private String label = null;
	
	/**
	 * 0 means off; once started, it counts frames until the reward dialog.
	 */
	private int resultTimer = 0;
	
	private boolean initialized = false;
	
	private int pending = 0;
	
	/**
	 * Static, and reseeded from the clock each time initGame runs.
	 */
	public static Random random = new Random();
	
	public SlotGameScreen() {
		super();
		this.exitButton = new MenuItem(Strings.getInstance().startText, new StartGameAction(this));
		this.addItem(this.exitButton);
		this.rewardButton = new MenuItem(Strings.getInstance().stopGameText, new TogglePointerAction(this));
		this.addItem(this.rewardButton);
		this.startButton = new MenuItem(Strings.getInstance().backText, new ExitGameAction(this));
		this.addItem(this.startButton);
		this.initGame();
	}
	
	private void initGame() {
		this.random.setSeed(System.currentTimeMillis());
		this.initialized = false;
		// One 32-pixel slot for each step of the screen width less 5, capped by Game.remaining:
		// 240 wide gives 235/32=7 slots, or 3 when remaining is 3. The row is then centred, for
		// example offsetX=(240-96)/2=72.
		this.slotCount = (Game.screenWidth - 5) / 32;
		if (this.slotCount > Game.remaining) this.slotCount = Game.remaining;
		this.offsetX = (width - this.slotCount * 32) / 2;
		this.offsetY = (height - 30) / 2;
		// With no slots the array stays unset, and paint and the input handlers then check
		// slotCount first.
		if (this.slotCount > 0) {
			this.slots = new int[this.slotCount];
			for (int i = 0; i < this.slots.length; i++) this.slots[i] = 0;
		}
		this.layout();
		// The button is built only once and kept for later calls.
		if (this.spinButton == null)
			this.spinButton = new OlaButton(Strings.getInstance().spinText, new SpinAction(this), width / 2 - 50, height * 3 / 4 - 15, 100, Fonts.smallFont.getHeight() + 10);
		// initialized stays false when no slot fits, so resume tries the setup again.
		if (this.slotCount > 0) {
			this.initialized = true;
			this.addItem(this.spinButton);
			this.spinButton.setSelected(true);		
		}
		this.selectedSlot = 0;
	}
	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		if (this.slotCount == 0) {
			g.drawRegion(Game.sprites, 48, 0, 33, 30, 0, width / 2 - 15, height / 2 - 30, 0);
			Fonts.normalFont.drawString(g, Strings.getInstance().emptyText, width / 2, height / 2, Graphics.HCENTER);
			return;
		}
		for (int i = 0; i < this.slots.length; i++) {
			if (this.slots[i] == 0) {
				g.drawRegion(Game.sprites, 48, 0, 33, 30, 0, this.offsetX + i * 32, this.offsetY, 0);			
			} else {
				if (this.slots[i] < 0)
					g.drawRegion(Game.sprites, 0, 0, 48, 30, 0, this.offsetX + i * 32 + 5, this.offsetY - 3, 0);						
				g.drawRegion(Game.sprites, 48, 0, 33, 30, 0, this.offsetX + i * 32 - 3, this.offsetY + 8, 0);
			}
		}
		if (this.spinState > 0) {
			// States 2-3 and 4-6 draw two different marker sprites at different heights; state 1
			// and states past 6 draw the raised one.
			if (this.spinState >= 2 && this.spinState <= 6) {
				if (this.spinState < 4)
					g.drawRegion(Game.sprites, 107, 0, 24, 24, 0, this.offsetX + this.selectedSlot * 32 + 6, this.offsetY - 21, 0);
				else
					g.drawRegion(Game.sprites, 81, 0, 26, 24, 0, this.offsetX + this.selectedSlot * 32 + 6, this.offsetY - 5, 0);					
			} else
				g.drawRegion(Game.sprites, 107, 0, 24, 24, 0, this.offsetX + this.selectedSlot * 32 + 6, this.offsetY - 25, 0);				
		} else if (!this.animating){
			// The idle marker moves by one pixel, switching every 4 frames.
			if (this.frame / 4 % 2 == 0) {
				g.drawRegion(Game.sprites, 107, 0, 24, 24, 0, this.offsetX + this.selectedSlot * 32 + 6, this.offsetY - 19, 0);						
			} else {
				g.drawRegion(Game.sprites, 107, 0, 24, 24, 0, this.offsetX + this.selectedSlot * 32 + 6, this.offsetY - 18, 0);						
			}
		} else {
			if (this.frame / 4 % 2 == 0) {
				SmileyTable.drawSmiley(g, -12, this.offsetX + this.selectedSlot * 32 + 9, this.offsetY + 48, 0);
			} else {
				SmileyTable.drawSmiley(g, -12, this.offsetX + this.selectedSlot * 32 + 9, this.offsetY + 22, 0);					
			}
		}
		Fonts.normalFont.setFace(Font.FACE_SYSTEM);
		Fonts.normalFont.drawString(g, Strings.getInstance().countLabel + ": " + Game.remaining, width / 2, this.y + height / 4, Graphics.HCENTER);		
	}
	
	// raw key codes: -3 left, -4 right
	public void onKey(int keyCode) {
		super.onKey(keyCode);
		if (this.slotCount == 0) return;
		if (this.spinState > 0 || this.resultTimer > 0) return;
		// Left and right wrap around: with 3 slots, left from 0 gives (0+3-1)%3=2.
		if (keyCode == -3)
			this.selectedSlot = (this.selectedSlot + this.slotCount - 1) % this.slotCount;
		else
			if (keyCode == -4)
				this.selectedSlot = (this.selectedSlot + 1) % this.slotCount;						
	}

	public void onKeyPressed(int keyCode) {
		this.onKey(keyCode);
	}
	
	public void onPointerPressed(int x, int y) {
		super.onPointerPressed(x, y);
		if (this.slotCount == 0) return;
		if (this.spinState > 0 || this.resultTimer > 0) return;
		// The tap area covers the row from 10 above offsetY to 40 below it. The slot is the
		// 32-pixel column, so offsetX 72 and x 140 give 68/32=2.
		if (x >= this.offsetX && x < this.offsetX + this.slotCount * 32 && y >= this.offsetY - 10 && y <= this.offsetY + 40) {
			this.selectedSlot = (x - this.offsetX) / 32;
		}
	}
	
	protected void update() {
		super.update();
		this.tick();
		if (this.spinState > 0) {
			this.spinState++;
			if (this.spinState > 6) {
				// Only an empty selected slot resolves. Once a result is in, the slot becomes 2
				// and resultTimer starts for a non-empty code, or it becomes 1 without one; with
				// no result yet the animation restarts from 1.
				if (this.slots[this.selectedSlot] == 0) {
					if (this.spinning) {
						if (this.code != null && this.code.length() > 0) {
							this.slots[this.selectedSlot] = 2;
							this.resultTimer = 1;							
						}
						else
							this.slots[this.selectedSlot] = 1;
						Game.remaining--;						
						this.spunCount++;
						this.spinState = 0;
					} else
						this.spinState = 1;
					// After as many spins as there are slots, the button caption changes to
					// doneText.
					if (this.spunCount >= this.slotCount) {
						this.spinButton.caption = Strings.getInstance().doneText;
					}
				}
			}
		}
		if (this.resultTimer > 0) {
			this.resultTimer++;
			// After 20 more frames the dialog shows. With a code, the last showDialog value is 1
			// for code e and 19 otherwise, and OK runs ConfirmRewardAction. Without a code, a
			// single-button dialog runs RewardAction.
			if (this.resultTimer > 20) {
				this.resultTimer = 0;
				if (this.code != null && this.code.length() != 0) {
					int reward = 19;
					if (this.code.equals("e")) reward = 1;
					String[] labels = new String[2];
					labels[0] = Strings.getInstance().okText;
					labels[1] = Strings.getInstance().cancelText;
					Action[] actions = new Action[2];
					actions[0] = new ConfirmRewardAction(this);
					actions[1] = Game.cancelAction;
					Game.showDialog(Strings.getInstance().rewardTitle + " " + this.label, labels, actions, reward);					
				} else				
					Game.showDialog(Strings.getInstance().rewardTitle + " " + "1 tr\u1ee9ng Ola", Strings.getInstance().okText, new RewardAction(this), 1);
			}
		}
	}
	
	/**
	 * Stores the result for update. When the code is empty, code e and its own label take its
	 * place if a random 0-9 equals the clock milliseconds mod 10 and Game.remaining is below 100.
	 * spinning becomes true in either case.
	 */
	public void onResult(String label, String code, long seqNum) {
		this.code = code;
		this.label = label;
		if (this.code == null || this.code.length() == 0) {
			int rand = this.random.nextInt();
			if (rand < 0) rand *= -1;
			rand = rand % 10;
			if (System.currentTimeMillis() % 10 == rand && Game.remaining < 100) {
				this.code = "e";
				this.label = "10 tr\u1ee9ng Ola";
			}
		}
		this.spinning = true;
	}
	/**
	 * Stops a spin at once, going back to idle and waiting for a new result.
	 */
	public void reset() {
		this.spinning = false;
		this.spinState = 0;
	}
	
	/**
	 * Repeats the setup only when no slot fitted last time.
	 */
	public void resume() {
		if (!this.initialized)
			this.initGame();
	}

	static void setCode(SlotGameScreen screen, String code) {
		screen.code = code;
	}

	static OlaButton getSpinButton(SlotGameScreen screen) {
		return screen.spinButton;
	}

	static boolean isAnimating() {
		return animating;
	}

	static void setAnimating(boolean animating) {
		SlotGameScreen.animating = animating;
	}

	static int[] getSlots(SlotGameScreen screen) {
		return screen.slots;
	}

	static int getSelectedSlot(SlotGameScreen screen) {
		return screen.selectedSlot;
	}

	static int getSpinState(SlotGameScreen screen) {
		return screen.spinState;
	}

	static void setSpinning(SlotGameScreen screen, boolean spinning) {
		screen.spinning = spinning;
	}

	static void setLabel(SlotGameScreen screen, String label) {
		screen.label = label;
	}

	static void setSpinState(SlotGameScreen screen, int spinState) {
		screen.spinState = spinState;
	}

	static int getResultTimer(SlotGameScreen screen) {
		return screen.resultTimer;
	}

	static void initGameOf(SlotGameScreen screen) {
		screen.initGame();
	}

	static void setSpunCount(SlotGameScreen screen, int spunCount) {
		screen.spunCount = spunCount;
	}

	static String getCode(SlotGameScreen screen) {
		return screen.code;
	}
}

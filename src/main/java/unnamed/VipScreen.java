package unnamed;

import javax.microedition.lcdui.Graphics;

/*
 * The VIP screen: the VIP package to buy (Game.vipPackages, which shows the exact SMS "BUYVIP <user> <months>"), the
 * balance and the +5 counter, and a menu of what is bought or played here: VIP by SMS with the package or the basic
 * way, the top-up by SMS or through the server, the egg game, the game store, the ME and XT codes, the counter.
 * Nothing here grants anything: VIP and credit come only from the server.
 */
public class VipScreen extends BaseScreen {
	private final HorizontalSelector packages;

	public VipScreen() {
		String[] texts = Strings.getInstance().vipTexts();
		title = texts[0];
		// These are set on every construction, over any earlier values, and TopUpSmsAction reads
		// them.
		Options.primaryNumber = 8631;
		Options.secondaryNumber = 8731;
		// The packages offered are 1, 3, 6 or 12.
		packages = new HorizontalSelector(new int[] { 1, 3, 6, 12 }, texts[1], 10,
				y + 3 * Fonts.normalFont.getHeight() + 8, width - 20);
		addItem(packages);
		// The order must match the labels: action i is labelled texts[i + 4], and texts[1] to
		// texts[3] belong to the selector and the two painted lines.
		Action[] actions = { new BuyVipAction(), new BuyVipBasicAction(), new TopUpSmsAction(), new ResendAction(),
				new SlotGameAction(), new GameStoreAction(), new MeCodePromptAction(this), new XtAction(this),
				new CounterAction(this) };
		for (int i = 0; i < actions.length; i++) {
			addItem(new MenuItem(texts[i + 4], actions[i]));
		}
	}

	// on screen: the purchase is for the signed-in user, with the package chosen here
	public void onShow() {
		// These are set on every show, so coming back here points the purchase at the signed-in
		// user again.
		Game.vipTarget = Game.userName;
		Game.topUpCode = Game.userName;
		Game.vipPackages = packages;
		super.onShow();
	}

	protected void paint(Graphics g) {
		g.setColor(Game.colors[30]);
		g.fillRect(0, 0, width, height);
		String[] texts = Strings.getInstance().vipTexts();
		Fonts.large.drawString(g, texts[2] + ": " + Game.formatAmount(Game.balance) + " Ken", width / 2, y + 4,
				Graphics.HCENTER);
		Fonts.large.drawString(g, texts[3] + ": " + Game.counter, width / 2, height - barHeight - 2
				* Fonts.large.getHeight(), Graphics.HCENTER);
	}
}

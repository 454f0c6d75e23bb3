package unnamed;

class CopyTextAction implements Action {
	final ChatWindow owner;
	private final ChatTextItem node;

	CopyTextAction(final ChatWindow owner, final ChatTextItem node) {
		this.owner = owner;
		this.node = node;
	}

	public void execute() {
		if (this.node.lines == null || this.node.lines.length <= 0) {
			return;
		}

		Game.clipboard = "";
		for (int i = 0; i < this.node.lines.length - 1; ++i) {
			Game.clipboard = Game.clipboard + this.node.lines[i];
		}

		// The last wrapped line drops its final character, which is the space Fonts.wrap appends
		// after every line's last word.
		Game.clipboard = Game.clipboard + this.node.lines[this.node.lines.length - 1].substring(0, this.node.lines[this.node.lines.length - 1].length() - 1);

		if (this.node.getTag() != null) {
			// The tag's name goes between "#", ESC and "#", the same form Game.showFiles uses for
			// its file rows.
			Game.clipboard = Game.clipboard + " #" + '\u001b' + this.node.getTag().name + "#";
		}
	}
}

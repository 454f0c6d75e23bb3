package unnamed;

/*
 * The chat asked of the server with StartChatAction: the key of the group of its contact.
 */
class ChatSession {
	static String groupKey;
}

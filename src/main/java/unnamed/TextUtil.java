package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/*
 * String and data helpers: splitting and joining, the actions written in server texts and messages,
 * dates, media types and the saved account list.
 */
public class TextUtil {
	// "" for null, else the text without surrounding white space
	public static String trim(String s) {
		if (s == null)
			return "";
		return s.trim();
	}

	// every piece between the separators, empty ones included; null for null
	public static String[] split(String s, String separator) {
		return splitMax(s, separator, Integer.MAX_VALUE);
	}

	// a status message: its text, and after it the alias when one is given; null for null
	public static String[] split(String statusMessage) {
		if (statusMessage == null)
			return null;
		return new String[] { statusMessage };
	}

	// at most max pieces, the last one keeps the rest; null for null
	public static String[] splitMax(String s, String separator, int max) {
		if (s == null)
			return null;
		Vector pieces = new Vector();
		int start = 0;
		int end;
		while (pieces.size() < max - 1 && (end = s.indexOf(separator, start)) >= 0) {
			pieces.addElement(s.substring(start, end));
			start = end + separator.length();
		}
		pieces.addElement(s.substring(start));
		String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}

	// a received line "text #<ESC>media#" as { media, text }; { null, line } when it names no media
	public static String[] splitPair(String line) {
		int escape = line.indexOf(27);
		int end = escape < 0 ? -1 : line.indexOf('#', escape);
		if (end <= escape + 1)
			return new String[] { null, line };
		int start = escape > 0 && line.charAt(escape - 1) == '#' ? escape - 1 : escape;
		return new String[] { line.substring(escape + 1, end), trim(line.substring(0, start) + line.substring(end + 1)) };
	}

	// the entries as "a|b|c"; null when there are none
	public static String join(BoundedList list) {
		if (list == null || list.size() == 0)
			return null;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0)
				buffer.append('|');
			buffer.append(list.get(i));
		}
		return buffer.toString();
	}

	// Server actions "command[:key]:value label", several joined by '^': command wap (value = URL), call
	// (value = phone number) or sms (value = number; after '|' the text, then '#'-separated form fields
	// "label|kind|label|value|..."). null when none can be read.
	public static Action2[] parseActions(String spec) {
		if (spec == null)
			return null;
		String[] entries = split(spec, "^");
		Vector actions = new Vector();
		for (int i = 0; i < entries.length; i++) {
			try {
				String[] halves = splitMax(entries[i], "|", 2);
				String[] parts = splitMax(halves[0], ":", 3);
				String command = parts[0].toLowerCase();
				String rest = parts[parts.length - 1];
				int space = rest.indexOf(' ');
				String value = space < 0 ? rest : rest.substring(0, space);
				Action2 action = new Action2(command);
				action.setLabel(rest.substring(space + 1));
				if (parts.length == 3)
					action.setKey(parts[1]);
				if (command.equals("wap"))
					action.setUrl(value);
				else if (command.equals("call"))
					action.setPhone(value);
				else if (command.equals("sms")) {
					action.setSmsNumber(value);
					if (halves.length > 1) {
						String[] form = split(halves[1], "#");
						action.setSmsText(form[0]);
						if (form.length > 1)
							action.setFields(parseFields(form));
					}
				} else
					continue;
				actions.addElement(action);
			} catch (Throwable t) {
			}
		}
		if (actions.size() == 0)
			return null;
		Action2[] result = new Action2[actions.size()];
		actions.copyInto(result);
		return result;
	}

	// the form fields form[1..]: "label|kind|label|value|label|value..."
	private static FormField[] parseFields(String[] form) {
		FormField[] fields = new FormField[form.length - 1];
		for (int i = 1; i < form.length; i++) {
			String[] spec = split(form[i], "|");
			javax.microedition.lcdui.Item item = ItemFactory.create(Integer.parseInt(spec[1]));
			item.setLabel(spec[0]);
			fields[i - 1] = new FormField();
			fields[i - 1].setItem(item);
			if (spec.length > 2) {
				String[] labels = new String[(spec.length - 2) / 2];
				String[] values = new String[labels.length];
				for (int j = 0; j < labels.length; j++) {
					labels[j] = spec[2 + 2 * j];
					values[j] = spec[3 + 2 * j];
				}
				fields[i - 1].setLabels(labels);
				fields[i - 1].setValues(values);
			}
		}
		return fields;
	}

	// one "wap" action for every web address in the text; null when there is none
	public static Action2[] extractActions(String text, Object unused, boolean unusedFlag) {
		if (text == null)
			return null;
		Vector actions = new Vector();
		String[] words = split(text.replace('\n', ' '), " ");
		for (int i = 0; i < words.length; i++) {
			String lower = words[i].toLowerCase();
			if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.")) {
				Action2 action = new Action2("wap");
				action.setUrl(lower.startsWith("www.") ? "http://" + words[i] : words[i]);
				action.setLabel(words[i]);
				actions.addElement(action);
			}
		}
		if (actions.size() == 0)
			return null;
		Action2[] result = new Action2[actions.size()];
		actions.copyInto(result);
		return result;
	}

	// the actions of a stored message: its web addresses, and opening its media (a record title whose
	// second character tells the kind: P photo, S sound, V video)
	public static Action2[] buildActions(String user, String sender, String text, String mediaId, long serverId,
			boolean unusedFlag, boolean unusedFlag2) {
		Action2[] links = extractActions(text, null, true);
		if (mediaId == null || mediaId.length() < 2 || "PSV".indexOf(mediaId.charAt(1)) < 0)
			return links;
		char kind = mediaId.charAt(1);
		Action2 open = new Action2(kind == 'P' ? "openphoto" : (kind == 'S' ? "openaudio" : "openvideo"));
		open.setLabel(kind == 'P' ? Strings.getInstance().tagLabel
				: (kind == 'S' ? Strings.getInstance().tagLabel2 : Strings.getInstance().tagLabel3));
		MarkupTag tag = new MarkupTag();
		tag.parse(mediaId);
		open.setTag(tag);
		int count = links == null ? 0 : links.length;
		Action2[] actions = new Action2[count + 1];
		actions[0] = open;
		if (links != null)
			System.arraycopy(links, 0, actions, 1, count);
		return actions;
	}

	// sorts in place, in the order given; the array may hold null entries
	public static void sort(Object[] items, Sorter order) {
		for (int i = 1; i < items.length; i++) {
			Object item = items[i];
			int j = i - 1;
			while (j >= 0 && order.compare(items[j], item) > 0) {
				items[j + 1] = items[j];
				j--;
			}
			items[j + 1] = item;
		}
	}

	// a Yahoo message without its colour codes (ESC[..m) and font tags
	public static String decode(String s) {
		if (s == null)
			return null;
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			int end = -1;
			if (s.charAt(i) == 27 && i + 1 < s.length() && s.charAt(i + 1) == '[')
				end = s.indexOf('m', i);
			else if (s.startsWith("<font", i) || s.startsWith("</font", i))
				end = s.indexOf('>', i);
			if (end < 0)
				text.append(s.charAt(i));
			else
				i = end;
		}
		return text.toString();
	}

	// "HH:mm - dd/MM/yyyy"
	public static String formatTime(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		return twoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(calendar.get(Calendar.MINUTE)) + " - "
				+ twoDigits(calendar.get(Calendar.DAY_OF_MONTH)) + "/" + twoDigits(calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR);
	}

	private static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	// the digits of a typed phone number
	public static String normalizeNumber(String number) {
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < number.length(); i++)
			if (Character.isDigit(number.charAt(i)))
				digits.append(number.charAt(i));
		return digits.toString();
	}

	// the lcdui font style of an entry of the text style menu: 0 plain, 1 bold, 2 italic, 3 underlined
	public static int styleFor(int index) {
		return index <= 0 ? javax.microedition.lcdui.Font.STYLE_PLAIN : 1 << (index - 1);
	}

	public static boolean isEmpty(String[] a) {
		return a == null || a.length == 0;
	}

	public static void close(RecordStore store) {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (Throwable t) {
		}
	}

	public static String toText(byte[] bytes) {
		try {
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			return new String(bytes);
		}
	}

	// content type of a media kind: 10 recorded video, 13 recorded voice; null for the others
	public static String getMimeType(short kind) {
		if (kind == 10)
			return "video/3gpp";
		if (kind == 13)
			return "audio/x-wav";
		return null;
	}

	// "id|alias|id|alias..."
	public static String serializeAccounts(AccountInfo[] accounts) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < accounts.length; i++) {
			if (i > 0)
				buffer.append('|');
			buffer.append(accounts[i].getId()).append('|').append(accounts[i].alias);
		}
		return buffer.toString();
	}

	// the reverse of serializeAccounts; null when the text is not such a list
	public static AccountInfo[] parseAccounts(String s) {
		String[] parts = split(s, "|");
		if (parts == null || parts.length % 2 != 0)
			return null;
		AccountInfo[] accounts = new AccountInfo[parts.length / 2];
		for (int i = 0; i < accounts.length; i++) {
			accounts[i] = new AccountInfo();
			accounts[i].setId(parts[2 * i]);
			accounts[i].setAlias(parts[2 * i + 1]);
		}
		return accounts;
	}
}

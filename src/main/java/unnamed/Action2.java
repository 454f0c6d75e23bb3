package unnamed;

/*
 * An action offered with a message, a promotion or a server option: open a web page ("wap"), call ("call"),
 * send an SMS, possibly after filling in a form ("sms"), or open a received photo, video or sound
 * ("openphoto", "openvideo", "openaudio"). Game.openItem carries it out.
 */
public class Action2 {
	private final String type;
	private String label;
	private String key;
	private String url;
	private String phone;
	private String smsNumber;
	private String smsText;
	private FormField[] fields;
	private MarkupTag tag;

	public Action2(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	// the optional middle part of "command:key:value label" (the price of an SMS action)
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	// the number an SMS action sends to
	public String getAddress() {
		return smsNumber;
	}

	public void setSmsNumber(String number) {
		smsNumber = number;
	}

	// the SMS text, before the values of the form fields
	public String getPrefix() {
		return smsText;
	}

	public void setSmsText(String text) {
		smsText = text;
	}

	public FormField[] getFields() {
		return fields;
	}

	public void setFields(FormField[] fields) {
		this.fields = fields;
	}

	// the media of an open action
	public MarkupTag getTag() {
		return tag;
	}

	public void setTag(MarkupTag tag) {
		this.tag = tag;
	}
}

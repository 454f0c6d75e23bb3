package unnamed;

/*
 * Every text the program shows, in the language chosen in the settings: Vietnamese (0) or English (1).
 * Names joined by " = " below share one text.
 */
public class Strings {
	/**
	 * One shared instance, made on the first getInstance call and then kept; setLanguage rewrites
	 * its fields in place instead of making a new one.
	 */
	private static Strings instance;
	/**
	 * False means Vietnamese, the default when the setting is missing or holds anything but "1".
	 */
	private boolean english;

	/**
	 * Names declared together on one line are filled by one chained assignment in setTexts and
	 * always hold the same text; giving one its own text means splitting the chain.
	 */
	public String aboutLabel, about;
	public String aboutText;
	public String acceptButton, accept;
	public String accountLabel;
	public String accountPrompt;
	public String addContactLabel, addLabel;
	public String openingPageMessage;
	public String addText;
	public String alertTitle;
	public String archiveLabel;
	public String autoLoginLabel;
	public String backLabel, backText, back;
	public String blockLabel;
	public String bookmarkLabel;
	public String bookmarksLabel;
	public String browserLabel;
	public String buddyListErrorText;
	public String copyLabel;
	public String callLabel;
	public String cancel, cancelLabel, cancelText, cancelButton;
	public String categorySubtitle;
	public String changeModeLabel;
	public String changePasswordTitle;
	public String changingPassword;
	public String channelMenuTitle;
	public String channelPrompt;
	/**
	 * Both names get the "Chats" text; the Notice text is alertTitle, not alertLabel.
	 */
	public String chatsTitle, alertLabel;
	public String chatWithLabel;
	public String chooseServiceLabel;
	public String clearSavedListLabel;
	public String closeLabel, dialogCloseLabel;
	public String closeText;
	public String conferenceExistsText;
	public String conferenceInviteText;
	public String conferenceName;
	public String configActionLabel;
	public String configLabel;
	public String configTitle;
	public String configMessage;
	public String confirm, confirmLabel;
	public String confirmDeleteText;
	public String confirmMessage;
	public String confirmTail;
	public String confirmText;
	public String confirmTitle;
	public String contactAddedText;
	public String contactExistsText;
	/**
	 * reloadLabel shares the "Contact groups" text.
	 */
	public String contactGroupsTitle, reloadLabel;
	public String contactGroupsHint;
	public String contactOptionsTitle;
	public String contactMenuLabel;
	public String contactsLabel;
	public String countLabel;
	public String createLabel;
	public String defaultName;
	public String newVersionText;
	public String fileSavedMessage;
	public String fileNotSavedMessage;
	public String deleteLabel, deleteButton, delete;
	public String deletePrompt;
	public String detailsLabel;
	public String detailTitle;
	public String detailLabel;
	public String dialogTitle;
	public String doneMessage;
	public String doneText, done;
	public String downloadLabel;
	public String durationLabelText, duration;
	public String editText;
	public String edit;
	public String emptyContactText;
	public String emptyFieldError;
	public String emptyNameText;
	public String emptyText;
	public String emptyUserName;
	public String emptyPassword;
	public String errorMessage;
	public String errorText;
	public String exitLabel;
	public String exitText;
	public String moveToGroupLabel;
	public String exportingMessage;
	public String extraLabel, extraOptionLabel;
	public String favoriteLabel;
	public String fieldEmpty, missingFieldText;
	public String firstTitle;
	public String firstText;
	public String firstNote;
	public String secondTitle;
	public String secondText;
	public String secondNote;
	public String thirdTitle;
	public String thirdText;
	public String thirdNote;
	public String thirdExtra;
	public String lastTitle;
	public String lastText;
	public String footerLabel;
	public String forwardPrompt;
	public String forwardSuffix;
	public String gameLabel;
	public String gotoLabel;
	public String greeting;
	public String passwordGreeting;
	public String headerLabel;
	public String helpLabel, help;
	public String helpText;
	public String historyEndText;
	public String historyLabel;
	public String historyTimeoutText;
	public String historyCancelledText;
	public String historyUnavailableText;
	public String idleText;
	public String idPrompt;
	public String inputLabel;
	public String insert;
	public String insertSmileyLabel;
	public String invalidInputMessage;
	public String invalidNumberText;
	public String joinedText;
	public String leftText;
	public String joinLabel;
	public String joinTitle;
	public String unlockBySmsLabel;
	public String leaveLabel;
	public String likeLabel;
	public String dislikeLabel;
	public String reportLabel;
	public String pauseLabel;
	public String loadingText;
	public String loggingIn;
	public String loginText;
	public String loginTitle;
	public String loginWarning;
	public String logoutLabel, logoutText;
	public String mainLabel;
	public String mapLabel;
	public String mediaErrorText;
	public String meLabel;
	/**
	 * leftLabel and menuLabel are both "Menu" in either language.
	 */
	public String menuLabel, leftLabel;
	public String meScreenLabel;
	public String messageLabel;
	public String messagePrompt;
	/**
	 * All four names, onlineText and offlineText included, read "More".
	 */
	public String moreLabel, moreText, onlineText, offlineText;
	public String nameExistsText;
	public String nameLabel;
	public String fileReadErrorMessage;
	public String newLabel;
	public String nextLabel;
	public String noAccountMessage;
	public String noButton, noLabel;
	public String noContactSelected;
	public String noticeText;
	public String okLabel, okText, okButton, ok;
	public String openLabel;
	public String openText;
	public String openUrlError;
	public String openUrlPrompt;
	public String openUrlExitPrompt;
	public String optionsDialogTitle;
	public String optionsLabel;
	public String optionsText;
	public String passwordMismatch;
	public String passwordPrompt;
	public String passwordTooShort;
	public String passwordWarning;
	public String permissionMessage;
	public String phoneNumberLabel;
	public String photoLabel;
	public String soundLabel;
	public String videoLabel;
	public String fileLabel;
	public String playHintPrefix;
	public String playHintSuffix;
	public String playLabel, playText;
	public String previousLabel;
	public String priceLabel;
	public String primaryLabel;
	public String primaryMode;
	public String profileLabel;
	public String promptLabel;
	public String promptPrefix;
	public String promptSuffix;
	public String quitPrompt;
	public String receivedText;
	public String recordedSize;
	public String recordError;
	public String recording;
	public String recordLabel;
	public String recordStartText;
	public String recordTitle;
	public String recordHint;
	/**
	 * registerText shares the "Refresh" text; the change-password label is registerLabel.
	 */
	public String refreshLabel, registerText;
	public String registerLabel;
	public String rememberLabel;
	public String removeContactLabel;
	public String removeLabel;
	public String removePrompt;
	public String removeTitle;
	public String renameLabel;
	public String renameTitle;
	public String replyLabel;
	public String requestDone;
	public String requestSent;
	public String resetLabel;
	public String retryText;
	public String rewardTitle;
	public String saveDialogTitle;
	public String savedText;
	public String saveLabel, saveText;
	public String savingText;
	public String screenTitle;
	public String searchLabel;
	public String secondaryLabel;
	public String upFolderLabel;
	public String rootFolderLabel;
	public String sendContactLabel;
	public String sendFailedText;
	public String sendingText;
	public String sendLabel, sendText, send;
	public String sendMoneyPrompt;
	public String sendSucceededText;
	public String sentText;
	public String separator;
	public String serviceLabel;
	public String settingsLabel;
	public String settingsPrompt;
	public String settingsSaveLabel;
	public String sharedLabel;
	public String shareLabel;
	public String shareSentMessage;
	public String shareTitle;
	public String sideLabel;
	public String sizeErrorMessage;
	public String sizeText;
	public String smileyLabel;
	public String spinText;
	public String startLabel;
	public String startText;
	public String statusLabel;
	public String stopGameText;
	public String stopLabel;
	public String stopRecordText;
	public String stopText;
	public String suffix;
	public String switchLabel;
	public String switchText;
	public String syncPrompt;
	public String systemPrefix;
	public String tagLabel;
	public String tagLabel2;
	public String tagLabel3;
	public String textLabel;
	public String timeLabel;
	public String title;
	public String unblockLabel;
	public String updateLabel;
	public String urlErrorMessage;
	public String urlFieldLabel;
	public String userLabel;
	public String userSuffix;
	public String roomSuffix;
	public String versionLabel;
	public String versionPrefix;
	public String versionSuffix;
	public String viewLabel;
	public String vipRequestText;
	public String yahooTitle;
	public String yesButton, yesLabel;
	// not a text: whether the avatar of a profile can be selected
	public boolean avatarFocusable;

	/**
	 * Private, so instances come only from getInstance.
	 */
	private Strings() {
		// A null settingValues gives Vietnamese; once it exists it must have at least 17 entries,
		// and only the exact string "1" selects English.
		english = SettingsStore.settingValues != null && "1".equals(SettingsStore.settingValues[16]);
		// Must follow the flag above, since every text is picked by it.
		setTexts();
	}

	/**
	 * The first call fixes the language from the settings read then; afterwards only setLanguage
	 * changes it.
	 */
	public static Strings getInstance() {
		if (instance == null)
			instance = new Strings();
		return instance;
	}

	// 0 Vietnamese, 1 English; kept as setting 16
	public void setLanguage(int index) {
		// Written before saving so the stored settings hold the new choice; unlike the constructor
		// this expects settingValues to be non-null. Any index other than 1 is saved as given yet
		// shows Vietnamese, e.g. 2 is stored as "2".
		SettingsStore.settingValues[16] = String.valueOf(index);
		SettingsStore.getInstance().saveSettings();
		english = index == 1;
		// Rebuilds every field; a string a screen read before this call stays in the old language
		// until the field is read again.
		setTexts();
	}

	private String text(String vietnamese, String english) {
		// The parameter shadows the field, hence this.english; without the prefix the English text
		// would always win.
		return this.english ? english : vietnamese;
	}

	private void setTexts() {
		// Every text field must be assigned here: one left out would keep the previous language
		// after setLanguage, or stay null before the first run. avatarFocusable is not touched, so
		// switching language keeps it.
		aboutLabel = about = text("Giới thiệu", "About");
		aboutText = text("Ola ME: trò chuyện, gửi ảnh và âm thanh cho bạn bè trên Ola và Yahoo. Bạn có đồng ý với các điều khoản sử dụng không?", "Ola ME: chat and send photos and sounds to your friends on Ola and Yahoo. Do you accept the terms of use?");
		acceptButton = accept = text("Chấp nhận", "Accept");
		accountLabel = text("Tài khoản", "Account");
		accountPrompt = text("Xem tài khoản đã chọn?", "View the selected account?");
		addContactLabel = addLabel = text("Thêm bạn", "Add contact");
		openingPageMessage = text("Đang mở trang", "Opening the page");
		addText = text("Thêm tài khoản", "Add account");
		alertTitle = text("Thông báo", "Notice");
		archiveLabel = text("Ván đã lưu", "Saved games");
		autoLoginLabel = text("Hiện trực tuyến", "Appear online");
		backLabel = backText = back = text("Quay lại", "Back");
		blockLabel = text("Chặn", "Block");
		bookmarkLabel = text("Đánh dấu", "Bookmarks");
		bookmarksLabel = text("Tiện ích", "Extras");
		browserLabel = text("Trình duyệt", "Browser");
		buddyListErrorText = text("Không tải được danh sách bạn bè", "The buddy list could not be loaded");
		copyLabel = text("Sao chép", "Copy");
		callLabel = text("Gọi điện", "Call");
		cancel = cancelLabel = cancelText = cancelButton = text("Hủy", "Cancel");
		categorySubtitle = text("Chọn để mở", "Select to open");
		changeModeLabel = text("Áp dụng trạng thái", "Apply my presence");
		changePasswordTitle = text("Đổi mật khẩu", "Change password");
		changingPassword = text("Đang đổi mật khẩu...", "Changing the password...");
		channelMenuTitle = text("Vào phòng này?", "Join this room?");
		channelPrompt = text("Bạn có muốn vào phòng này?", "Do you want to enter this room?");
		chatsTitle = alertLabel = text("Trò chuyện", "Chats");
		chatWithLabel = text("Trò chuyện với", "Chat with");
		chooseServiceLabel = text("Chọn dịch vụ", "Choose a service");
		clearSavedListLabel = text("Xóa danh sách bạn đã lưu", "Clear the saved contact list");
		closeLabel = dialogCloseLabel = text("Đóng", "Close");
		closeText = text("Đóng menu", "Close the menu");
		conferenceExistsText = text("Cuộc trò chuyện nhóm này đã mở", "This conference is already open");
		conferenceInviteText = text("Bạn được mời trò chuyện nhóm bởi", "You are invited to a conference by");
		conferenceName = text("Nhóm", "Conference");
		configActionLabel = text("Sửa", "Edit");
		configLabel = text("Cấu hình", "Configuration");
		configTitle = text("Cấu hình", "Configuration");
		// Quotes the text of configActionLabel ("Sửa" / "Edit"); change both together.
		configMessage = text("Chọn Sửa để thay đổi cấu hình.", "Choose Edit to change the configuration.");
		confirm = confirmLabel = text("Xác nhận", "Confirm");
		confirmDeleteText = text("Xóa đánh dấu này?", "Delete this bookmark?");
		confirmMessage = text("Nhập tài khoản cần thêm:", "Enter the account to add:");
		confirmTail = text("Bạn có muốn tiếp tục?", "Do you want to continue?");
		confirmText = text("Bạn có chắc không?", "Are you sure?");
		confirmTitle = text("Xác nhận", "Confirm");
		contactAddedText = text("Đã thêm bạn", "Contact added");
		contactExistsText = text("Người này đã có trong danh sách", "This contact is already in your list");
		contactGroupsTitle = reloadLabel = text("Nhóm bạn bè", "Contact groups");
		contactGroupsHint = text("Chọn một nhóm", "Choose a group");
		contactOptionsTitle = text("Tùy chọn bạn bè", "Contact options");
		contactMenuLabel = text("Quản lý bạn bè", "Manage contacts");
		contactsLabel = text("Danh bạ", "Contacts");
		countLabel = text("Số lượt còn lại", "Turns left");
		createLabel = text("Tạo nhóm", "Create group");
		defaultName = text("", "");
		newVersionText = text("Đã có phiên bản mới, hãy cập nhật trước", "A new version is out, please update before");
		fileSavedMessage = text("Đã lưu tệp", "The file was saved");
		fileNotSavedMessage = text("Không lưu được tệp", "The file could not be saved");
		deleteLabel = deleteButton = delete = text("Xóa", "Delete");
		deletePrompt = text("Bạn muốn xóa", "Do you want to delete");
		detailsLabel = text("Chi tiết", "Details");
		detailTitle = text("Chi tiết", "Details");
		detailLabel = text("Tên", "Name");
		dialogTitle = text("Nhập tên tệp:", "Enter a file name:");
		doneMessage = text("Đã hoàn tất", "Completed");
		doneText = done = text("Xong", "Done");
		downloadLabel = text("Tải về", "Download");
		// Both names begin with ", " so they read as a continuation when placed after another
		// text.
		durationLabelText = duration = text(", thời lượng", ", duration");
		editText = text("Đặt tên", "Name");
		edit = text("Sửa", "Edit");
		emptyContactText = text("Hãy nhập tên bạn", "Enter a contact");
		emptyFieldError = text("Không được để trống", "This field may not be empty");
		emptyNameText = text("Hãy nhập tên", "Enter a name");
		emptyText = text("(trống)", "(empty)");
		emptyUserName = text("Hãy nhập tên truy cập", "Enter your user name");
		emptyPassword = text("Hãy nhập mật khẩu", "Enter your password");
		// The trailing space keeps text appended after it apart; the same holds for
		// fileReadErrorMessage, sizeErrorMessage and urlErrorMessage.
		errorMessage = text("Có lỗi xảy ra ", "An error occurred ");
		errorText = text("Lỗi", "Error");
		exitLabel = text("Thoát", "Exit");
		exitText = text("Ngắt kết nối", "Disconnect");
		moveToGroupLabel = text("Chuyển nhóm cho", "Switch the group of");
		exportingMessage = text("Đang xuất...", "Exporting...");
		// Both names hold the "View profile" text.
		extraLabel = extraOptionLabel = text("Xem hồ sơ", "View profile");
		favoriteLabel = text("Yêu thích", "Favourites");
		fieldEmpty = missingFieldText = text("Hãy điền đủ các ô", "Please fill in all the fields");
		// The help pages: first, second and third each have a title, text and note, the third also
		// an extra line, the last only a title and text.
		firstTitle = text("Trò chuyện", "Chatting");
		firstText = text("Chọn một người bạn rồi bấm phím giữa để trò chuyện.", "Select a friend and press the middle key to chat.");
		// Names the Chats list by the text of chatsTitle; keep them matching.
		firstNote = text("Các cuộc trò chuyện đang mở nằm trong danh sách Trò chuyện.", "The open chats are in the Chats list.");
		secondTitle = text("Mặt cười", "Smileys");
		secondText = text("Khi soạn tin, mở bảng mặt cười để chèn biểu tượng.", "While typing, open the smiley panel to insert one.");
		secondNote = text("Gõ :) hoặc :( cũng hiện mặt cười.", "Typing :) or :( also shows a smiley.");
		thirdTitle = text("Ảnh và âm thanh", "Photos and sounds");
		thirdText = text("Ghi âm hoặc quay video để gửi cho bạn bè.", "Record a sound or a video to send it to a friend.");
		thirdNote = text("Tệp nhận được hiện trong cuộc trò chuyện, chọn để mở.", "Received files show up in the chat; select them to open.");
		thirdExtra = text("Bạn có thể lưu tệp vào máy hoặc chia sẻ.", "You can save them on the phone or share them.");
		lastTitle = text("Tài khoản", "Accounts");
		// Quotes the text of rememberLabel; change both together.
		lastText = text("Ola ME đăng nhập được cả Ola và Yahoo. Chọn Nhớ mật khẩu để lần sau đăng nhập nhanh hơn.", "Ola ME signs in to Ola and Yahoo. Choose Remember password to sign in faster next time.");
		footerLabel = text("Cuối danh sách", "Bottom");
		forwardPrompt = text("Chuyển tiếp", "Forward");
		forwardSuffix = text("cho bạn bè?", "to a friend?");
		gameLabel = text("Trò chơi", "Game");
		gotoLabel = text("Đi tới", "Go to");
		greeting = text("Đăng nhập", "Sign in to");
		passwordGreeting = text("Mật khẩu", "Password for");
		headerLabel = text("Đầu danh sách", "Top");
		helpLabel = help = text("Trợ giúp", "Help");
		helpText = text("Chọn ngôn ngữ và các tùy chọn rồi lưu lại. Một số thay đổi có hiệu lực khi mở lại Ola ME.", "Choose the language and the options, then save. Some changes take effect when Ola ME is started again.");
		historyEndText = text("--- hết lịch sử trò chuyện ---", "--- end of the chat history ---");
		historyLabel = text("Lịch sử", "History");
		historyTimeoutText = text("- không nhận được lịch sử trò chuyện", "- the chat history did not arrive");
		historyCancelledText = text("- đã hủy tải lịch sử trò chuyện", "- loading the chat history was cancelled");
		historyUnavailableText = text("- không có lịch sử trò chuyện", "- no chat history is available");
		// Quotes the text of startLabel; change both together.
		idleText = text("Chọn \"Bắt đầu quay\" để quay video.", "Choose \"Start recording\" to record a video.");
		idPrompt = text("Nhập ID:", "Enter the ID:");
		inputLabel = text("Nhập", "Enter");
		insert = text("Chèn", "Insert");
		insertSmileyLabel = text("Chèn mặt cười đã chọn", "Insert the chosen smiley");
		invalidInputMessage = text("Tên không được chứa ký tự \"|\"", "The name may not contain \"|\"");
		invalidNumberText = text("Số điện thoại không hợp lệ", "Invalid phone number");
		joinedText = text("đã vào", "joined");
		leftText = text("đã rời đi", "left");
		joinLabel = text("Tham gia", "Join");
		joinTitle = text("Vào phòng", "Join a room");
		unlockBySmsLabel = text("Mở khóa qua SMS", "Unlock by SMS");
		leaveLabel = text("Rời khỏi", "Leave");
		likeLabel = text("Thích", "Like");
		dislikeLabel = text("Không thích", "Dislike");
		reportLabel = text("Báo xấu", "Report");
		pauseLabel = text("Tạm dừng", "Pause");
		loadingText = text("Đang tải...", "Loading...");
		loggingIn = text("Đang đăng nhập...", "Logging in...");
		loginText = text("Đăng nhập", "Log in");
		loginTitle = text("Đăng nhập", "Sign in");
		loginWarning = text("Bạn sắp đăng nhập Yahoo. Tiếp tục?", "You are about to sign in to Yahoo. Continue?");
		logoutLabel = logoutText = text("Đăng xuất", "Log out");
		mainLabel = text("Trang chính", "Main page");
		mapLabel = text("Bản đồ", "Map");
		mediaErrorText = text("Không phát được tệp này", "This media cannot be played");
		meLabel = text("Tôi", "Me");
		menuLabel = leftLabel = text("Menu", "Menu");
		meScreenLabel = text("Trang của tôi", "My page");
		messageLabel = text("Tin nhắn", "Message");
		messagePrompt = text("Nhập tin nhắn:", "Enter a message:");
		moreLabel = moreText = onlineText = offlineText = text("Xem thêm", "More");
		nameExistsText = text("Tên này đã có", "This name already exists");
		nameLabel = text("Tên", "Name");
		fileReadErrorMessage = text("Không đọc được tệp ", "The file cannot be read ");
		newLabel = text("Trò chuyện với số điện thoại", "Chat with a phone number");
		nextLabel = text("Tiếp", "Next");
		noAccountMessage = text("Chưa chọn tài khoản", "No account selected");
		noButton = noLabel = text("Không", "No");
		noContactSelected = text("Chưa chọn bạn nào", "No contact selected");
		noticeText = text("Bạn có thông báo mới", "You have a new notice");
		okLabel = okText = okButton = ok = text("Đồng ý", "OK");
		openLabel = text("Mở", "Open");
		openText = text("Chọn để mở", "Select to open");
		openUrlError = text("Không mở được liên kết", "The link cannot be opened");
		openUrlPrompt = text("Mở liên kết này?", "Open this link?");
		openUrlExitPrompt = text("Ola ME phải đóng lại để mở liên kết này. Mở?", "Ola ME must close to open this link. Open it?");
		optionsDialogTitle = text("Chia sẻ bản ghi âm", "Share the recording");
		optionsLabel = text("Tùy chọn", "Options");
		optionsText = text("Chia sẻ", "Share");
		passwordMismatch = text("Mật khẩu nhập lại không khớp", "The passwords do not match");
		passwordPrompt = text("Nhập mật khẩu:", "Enter the password:");
		passwordTooShort = text("Mật khẩu quá ngắn", "The password is too short");
		passwordWarning = text("Hãy nhập mật khẩu để tiếp tục:", "Enter your password to continue:");
		permissionMessage = text("Không có quyền đọc tệp", "No permission to read files");
		phoneNumberLabel = text("Số điện thoại", "Phone number");
		photoLabel = text("ảnh", "photo");
		soundLabel = text("âm thanh", "sound");
		videoLabel = text("video", "video");
		fileLabel = text("tệp", "file");
		playHintPrefix = text("Chọn", "Choose");
		playHintSuffix = text("để phát", "to play");
		playLabel = playText = text("Phát", "Play");
		previousLabel = text("Trước", "Previous");
		priceLabel = text("Giá", "Price");
		primaryLabel = text("Mở", "Open");
		primaryMode = text("Ola", "Ola");
		profileLabel = text("Hồ sơ", "Profile");
		promptLabel = text("Mật khẩu", "Password");
		promptPrefix = text("Đổi tên", "Rename");
		promptSuffix = text("thành:", "to:");
		quitPrompt = text("Thoát Ola ME?", "Quit Ola ME?");
		receivedText = text("Bạn nhận được", "You received a");
		recordedSize = text("Đã ghi", "Recorded");
		recordError = text("Không ghi âm được", "Recording is not possible");
		recording = text("Đang ghi âm...", "Recording...");
		recordLabel = text("Dừng quay", "Stop recording");
		recordStartText = text("Ghi âm", "Record");
		recordTitle = text("Máy ghi âm", "Voice recorder");
		// Quotes the text of recordStartText; change both together.
		recordHint = text("Chọn \"Ghi âm\" để bắt đầu ghi.", "Choose \"Record\" to start recording.");
		refreshLabel = registerText = text("Làm mới", "Refresh");
		registerLabel = text("Đổi mật khẩu", "Change password");
		rememberLabel = text("Nhớ mật khẩu", "Remember password");
		removeContactLabel = text("Xóa liên lạc này", "Remove this contact");
		removeLabel = text("Gỡ bỏ", "Remove");
		removePrompt = text("Xóa mục này?", "Remove this item?");
		removeTitle = text("Xóa", "Remove");
		renameLabel = text("Đổi tên", "Rename");
		renameTitle = text("Nhập tên mới:", "Enter a new name:");
		replyLabel = text("Trả lời", "Reply");
		requestDone = text("Yêu cầu đã được thực hiện", "The request is done");
		requestSent = text("Đã gửi yêu cầu", "The request was sent");
		resetLabel = text("Đặt lại", "Reset");
		retryText = text("Thử lại", "Retry");
		rewardTitle = text("Bạn đã trúng", "You won");
		saveDialogTitle = text("Đặt tên bản ghi:", "Name the recording:");
		savedText = text("Đã lưu", "Saved");
		saveLabel = saveText = text("Lưu", "Save");
		savingText = text("Đang lưu...", "Saving...");
		screenTitle = text("Dịch vụ", "Services");
		searchLabel = text("Tìm kiếm", "Search");
		secondaryLabel = text("Đóng", "Close");
		upFolderLabel = text("Lên thư mục trên", "Up a folder");
		rootFolderLabel = text("Thư mục gốc", "Root folder");
		sendContactLabel = text("Gửi liên lạc này cho bạn", "Send this contact to a friend");
		sendFailedText = text("Gửi không thành công", "Sending failed");
		sendingText = text("Đang gửi tới", "Sending to");
		sendLabel = sendText = send = text("Gửi", "Send");
		sendMoneyPrompt = text("Chuyển Ken cho", "Send Ken to");
		sendSucceededText = text("Gửi thành công", "Sent successfully");
		sentText = text("Đã gửi", "Sent");
		separator = text(", hãy cập nhật trước ", ", please update before ");
		serviceLabel = text("Dịch vụ", "Services");
		settingsLabel = text("Cài đặt", "Settings");
		settingsPrompt = text("Lưu cài đặt?", "Save the settings?");
		settingsSaveLabel = text("Lưu cài đặt", "Save settings");
		sharedLabel = text("Được chia sẻ", "Shared with me");
		shareLabel = text("Chia sẻ", "Share");
		shareSentMessage = text("Đã chia sẻ", "Shared");
		shareTitle = text("Chia sẻ", "Share");
		sideLabel = text("bị khóa đến", "blocked until");
		sizeErrorMessage = text("Tệp quá lớn: ", "File too big: ");
		sizeText = text("dung lượng", "of size");
		smileyLabel = text("Mặt cười", "Smiley");
		spinText = text("Quay số", "Spin");
		startLabel = text("Bắt đầu quay", "Start recording");
		startText = text("Chơi lại", "Start over");
		statusLabel = text("Trạng thái", "Status");
		stopGameText = text("Đổi con trỏ", "Change the pointer");
		stopLabel = text("Dừng", "Stop");
		stopRecordText = text("Dừng ghi", "Stop recording");
		stopText = text("Dừng phát", "Stop playing");
		suffix = text(".", ".");
		switchLabel = text("Chuyển sang", "Move to");
		switchText = text("Đổi tài khoản", "Switch account");
		syncPrompt = text("Thêm các bạn Yahoo vào danh sách Ola?", "Add your Yahoo friends to your Ola list?");
		systemPrefix = text("Hệ thống", "System");
		tagLabel = text("Xem ảnh", "View the photo");
		tagLabel2 = text("Nghe âm thanh", "Play the sound");
		tagLabel3 = text("Xem video", "Play the video");
		textLabel = text("Dạng chữ", "As text");
		timeLabel = text("Thời gian", "Time");
		title = text("Quay video", "Video recorder");
		unblockLabel = text("Bỏ chặn", "Unblock");
		updateLabel = text("Sửa trạng thái", "Edit my status");
		urlErrorMessage = text("Địa chỉ hoặc thư mục không hợp lệ ", "Invalid address or folder ");
		urlFieldLabel = text("Địa chỉ", "Address");
		userLabel = text("Tên truy cập", "User name");
		userSuffix = text("cá nhân", "user");
		roomSuffix = text("phòng", "room");
		versionLabel = text("Phiên bản", "Version");
		versionPrefix = text("Ola ME phiên bản", "Ola ME version");
		versionSuffix = text("cho điện thoại Java", "for Java phones");
		viewLabel = text("Trang trợ giúp", "Help page");
		vipRequestText = text("Đã gửi yêu cầu VIP", "The VIP request was sent");
		yahooTitle = text("Yahoo ID", "Yahoo ID");
		yesButton = yesLabel = text("Có", "Yes");
	}

	// network
	// why a sign-in ended: 7 wrong name or password, 30 refused by the server, 29 (and others) connection lost
	public String loginErrorText(int code) {
		// Code 7 alone means bad credentials.
		if (code == 7)
			return text("Sai tên truy cập hoặc mật khẩu", "Wrong user name or password");
		// Code 30 means the server refused; the text asks for a later retry.
		if (code == 30)
			return text("Máy chủ từ chối đăng nhập, hãy thử lại sau", "The server refused the sign-in, try again later");
		// Every other code, 29 included, lands here, so an unknown code still yields a message and
		// never null.
		return text("Mất kết nối với máy chủ", "The connection to the server was lost");
	}

	// settings
	// the six choices of the settings screen, each its title and its entries: language, auto-save of the profile,
	// the Yahoo link, saving the account, sound, presence (Options.statusMode 0..3, 3 = shown offline)
	public String[][] settingsChoices() {
		// On and Off are shared by three rows and built once per call.
		String on = text("Bật", "On");
		String off = text("Tắt", "Off");
		// In each row, position 0 is the title and position k+1 the entry for value k: English,
		// value 1, sits at position 2, and Invisible, statusMode 3, at position 4. The two
		// language names bypass text() so each stays in its own language. A new array is returned
		// at every call.
		return new String[][] { { text("Ngôn ngữ", "Language"), "Tiếng Việt", "English" },
				{ text("Tự động lưu hồ sơ", "Save the profile automatically"), on, off },
				{ text("Kết nối Yahoo", "Yahoo link"), text("Qua máy chủ Ola", "Through the Ola server"), text("Trực tiếp", "Direct") },
				{ text("Lưu tài khoản", "Save the account"), on, off },
				{ text("Âm thanh", "Sound"), on, off },
				{ text("Trạng thái", "Presence"), text("Trực tuyến", "Online"), text("Bận", "Busy"), text("Vắng mặt", "Away"), text("Ẩn", "Invisible") } };
	}

	// the question after the server forgot the session: open the last page again, the main page, or start over
	public String sessionResetText() {
		return text("Máy chủ đã khởi động lại phiên làm việc. Mở lại trang vừa chọn?", "The server restarted the session. Open the last page again?");
	}

	// games
	// the VIP screen: its title, the package selector (months), the balance and counter lines, then its menu in order:
	// buy VIP with the package, basic VIP, top-up by SMS, top-up through the server, the egg game, the game store,
	// the ME code, the XT code, the +5 counter
	public String[] vipTexts() {
		// Thirteen entries in the order above: 0 the title, 1 the package selector, 2 the balance,
		// 3 the counter, 4 to 12 the menu. Inserting one shifts every later index. "VIP" and "+5"
		// are the same in both languages.
		return new String[] { "VIP", text("Gói VIP (tháng)", "VIP package (months)"), text("Số dư", "Balance"),
				text("Bộ đếm", "Counter"), text("Mua VIP", "Buy VIP"), text("VIP cơ bản", "Basic VIP"),
				text("Nạp tiền", "Top up"), text("Nạp qua máy chủ", "Top up through the server"),
				text("Trứng Ola", "Ola eggs"), text("Kho trò chơi", "Game store"), text("Mã ME", "ME code"),
				text("Mã XT", "XT code"), "+5" };
	}

	// the board game: new game, my turn, the other player's turn; the game store: open, downloaded; the saved games
	public String[] gameTexts() {
		// Six entries: 0 to 2 the board game, 3 and 4 the store, 5 the saved games, whose text
		// matches archiveLabel.
		return new String[] { text("Ván mới", "New game"), text("Đến lượt bạn", "Your turn"),
				text("Chờ đối thủ", "The other player's turn"), text("Mở", "Open"), text("Đã tải về", "Downloaded"),
				text("Ván đã lưu", "Saved games") };
	}

	// media
	public String videoRecordingText() {
		// Like the other methods below, the text is chosen at each call, so it follows setLanguage
		// without a field in setTexts.
		return text("Đang quay video...", "Recording video...");
	}

	// the title of the notice that media is stored on the server, before its name
	public String savedTitle() {
		// No trailing space, unlike errorMessage, so anything appended needs its own separator.
		return text("Đã lưu với tên", "Saved as");
	}

	public String sendFileLabel() {
		return text("Gửi tệp", "Send a file");
	}

	public String sendNamedFileLabel() {
		return text("Gửi tệp với tên mới", "Send a file under a name");
	}

	public String saveUnavailableText() {
		return text("Không được lưu tệp này", "This media may not be saved");
	}

	public String unchangedText() {
		return text("Liên lạc đã ở trong nhóm này", "The contact is already in this group");
	}

	public String bookmarkPageLabel() {
		return text("Đánh dấu trang này", "Bookmark this page");
	}

	public String clearBookmarksLabel() {
		return text("Xóa hết đánh dấu", "Clear the bookmarks");
	}

	public String homeLabel() {
		return text("Trang chủ", "Home");
	}

	// chat
	public String styleLabel() {
		return text("Kiểu chữ", "Text style");
	}

	public String exportLabel() {
		return text("Xuất văn bản", "Export text");
	}

	public String clearLabel() {
		return text("Xóa màn hình", "Clear the chat");
	}

	// block and mute switch: a second press unblocks, unmutes
	public String blockOrUnblockLabel() {
		return text("Chặn / bỏ chặn", "Block / unblock");
	}

	public String muteLabel() {
		return text("Tắt / bật tiếng", "Mute / unmute");
	}

	// conferences
	// the state of a room that is entered with a password
	public String lockedText() {
		return text("có mật khẩu", "password");
	}
}

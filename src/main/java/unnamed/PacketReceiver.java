/*
 * Reads packets from a stream on its own thread and turns each one into calls on a PacketListener.
 * The constructor starts the thread at once, so packets read before setListener is called are
 * dropped by dispatch. run keeps reading until stop is called, the reader gives up after repeated
 * empty reads, or a read throws; in the last two cases it may notify the listener and always
 * disconnects through AppController. dispatch picks a handler by the packet's service number;
 * contact packets that arrive before login and group-list packets are held in two fields until a
 * group packet arrives and handleGroups merges them into the buddy list.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PacketReceiver implements Runnable {
    private PacketReader reader;
    /**
     * volatile because stop is called from another thread while run polls it.
     */
    private volatile boolean stopped;
    private PacketListener listener;
    /**
     * Contact packets received before login, appended together; handleGroups merges them and
     * clears the field.
     */
    private Packet heldPacket;
    /**
     * Service 241 packets appended together until a service 18 packet makes handleGroups parse
     * them; cleared afterwards.
     */
    private Packet heldAckPacket;

    public PacketReceiver(InputStream inputStream) {
        this.heldPacket = null;
        this.heldAckPacket = null;
        this.reader = new PacketReader(inputStream);
        this.stopped = false;
        new Thread(this).start();
    }

    /**
     * Returns null once stop has dropped the reader, which run counts as an empty read.
     */
    private Packet readPacket() throws IOException {
        return this.reader == null ? null : this.reader.readPacket();
    }

    public void run() {
        Packet packet;
        // Ten empty reads in a row end the loop; with a 3-second sleep after each of the first
        // nine, the reader gives up after about 27 seconds without packets, and any packet resets
        // the count.
        int retryCount = 10;
        this.stopped = false;

        while (!this.stopped) {
            packet = null;
            try {
                packet = readPacket();

                if (packet == null) {
                    retryCount--;

                    if (retryCount <= 0) {
                        this.stopped = true;

                        if (this.listener != null) {
                            // The listener is told only while logged in and outside AppController
                            // states 5 and 6; the disconnect below happens either way.
                            if (AppController.getInstance().loggedIn &&
                                    AppController.getInstance().state != 5 &&
                                    AppController.getInstance().state != 6) {
                                try {
                                    this.listener.onMessage(null, 29, null);
                                } catch (Throwable throwable) {
                                    // Suppress exception
                                }
                            }
                        }

                        AppController.getInstance().disconnectYahoo();
                    } else {
                        try {
                            Thread.sleep(3000L);
                        } catch (Throwable throwable) {
                            // Suppress exception
                        }
                    }
                } else {
                    retryCount = 10;
                }
            } catch (Throwable throwable) {
                // A read that throws ends the loop at once, with the same notice and disconnect as
                // running out of retries.
                this.stopped = true;

                if (this.listener != null) {
                    if (AppController.getInstance().loggedIn &&
                            AppController.getInstance().state != 5 &&
                            AppController.getInstance().state != 6) {
                        try {
                            this.listener.onMessage(null, 29, null);
                        } catch (Throwable throwable2) {
                            // Suppress exception
                        }
                    }
                }

                AppController.getInstance().disconnectYahoo();
            }

            // Runs on every pass, including after a failure; dispatch ignores the null packet left
            // by an empty or failed read.
            dispatch(packet);
        }
    }

    /**
     * Errors from any handler are swallowed here, so one bad packet cannot end the read loop.
     */
    private void dispatch(Packet packet) {
        if (packet == null) {
            return;
        }

        if (this.listener == null) {
            return;
        }

        try {
            int messageType = packet.service;

            // A status of -1 marks an error-style packet: services 84 and 2 get their own
            // handling, and any other such packet with at most one field is dropped before the
            // normal switch.
            if (packet.status == -1L) {
                switch (messageType) {
                    case 84:
                        handleErrorCode(packet);
                        return;
                    case 2:
                        handleSignOff(packet);
                        return;
                }

                if (packet.fields.length <= 1) {
                    return;
                }
            }

            switch (messageType) {
                case 133:
                    handleStatusText(packet);
                    break;
                case 3:
                case 4:
                case 198:
                case 240:
                    // Contact packets are passed on only after login; before that they are
                    // collected in heldPacket so handleGroups can apply them to the buddy list.
                    if (AppController.getInstance().loggedIn) {
                        AccountInfo[] contacts = parseContacts(packet);
                        if (this.listener != null) {
                            try {
                                this.listener.onAccounts(contacts, (short) 1);
                            } catch (Throwable throwable) {
                                // Suppress exception
                            }
                        }
                    } else {
                        if (this.heldPacket == null) {
                            this.heldPacket = packet;
                        } else {
                            this.heldPacket.append(packet);
                        }
                    }
                    break;
                case 190:
                    handleStatus(packet);
                    break;
                case 2:
                    handleContacts(packet);
                    break;
                case 746:
                    handleDirectMessage(packet);
                    break;
                case 241:
                    // Group-list data may span several packets, so they are appended until service
                    // 18 asks for parsing.
                    if (this.heldAckPacket == null) {
                        this.heldAckPacket = packet;
                    } else {
                        this.heldAckPacket.append(packet);
                    }
                    break;
                case 18:
                    handleGroups(packet);
                    break;
                case 87:
                    // Keys 13 and 94 are passed to AppController as they are, possibly null.
                    String address = packet.getValue("13");
                    String version = packet.getValue("94");
                    AppController.getInstance().handleAuth(address, version);
                    break;
                case 6:
                    handleMessages(packet);
                    break;
                case 84:
                    handleErrorCode(packet);
                    break;
            }
        } catch (Throwable exception) {
            // Suppress exception
        }
    }

    /**
     * With no key 7 the packet ends the session: the login flag is cleared, the connection is
     * dropped and the listener gets onReady; with key 7 and a live login it is read as a contact
     * list instead.
     */
    private void handleSignOff(Packet packet) {
        if (packet.getValue("7") == null) {
            AppController.getInstance().loggedIn = false;
            AppController.getInstance().disconnectYahoo();

            if (this.listener != null) {
                try {
                    this.listener.onReady((short) 1);
                } catch (Throwable throwable) {
                    // Suppress exception
                }
            }
        } else if (AppController.getInstance().loggedIn) {
            handleContacts(packet);
        }
    }

    /**
     * Key 66 is parsed as a decimal number; codes 3, 13 and 14 send listener code 7, any other
     * code sends 30, and then the connection is dropped. A missing key does nothing, and a
     * non-numeric value throws into the catch, so no disconnect follows.
     */
    private void handleErrorCode(Packet packet) {
        try {
            String hexCode = packet.getValue("66");
            if (hexCode != null) {
                long errorCode = Long.parseLong(hexCode);

                if (this.listener != null) {
                    if (errorCode != 13L &&
                            errorCode != 14L &&
                            errorCode != 3L) {
                        this.listener.onMessage(null, 30, null);
                    } else {
                        this.listener.onMessage(null, 7, null);
                    }
                }

                AppController.getInstance().disconnectYahoo();
            }
        } catch (Throwable throwable) {
            // Suppress exception
        }
    }

    /**
     * Key 14 holds the text, and a packet without it is ignored. Status 5 carries a batch whose
     * size is the count of key 31, read from the parallel fields 4, 5, 14 and 15 and sent with
     * onChats; any other status is a single message sent with onChat.
     */
    private void handleMessages(Packet packet) {
        String type = packet.getValue("14");
        if (type != null) {
            if (packet.status == 5L) {
                int count = packet.count("31");
                if (count <= 0) {
                    return;
                }

                ChatMessage[] messages = new ChatMessage[count];
                // Each index walks its own key forward once per message, so the nth occurrence of
                // every key forms message n.
                int fromIdx = packet.indexOf("4", 0);
                int toIdx = packet.indexOf("5", 0);
                int msgIdx = packet.indexOf("14", 0);
                int timeIdx = packet.indexOf("15", 0);

                for (int i = 0; i < count; i++) {
                    String senderId = packet.getStringAt(fromIdx);
                    String receiverId = packet.getStringAt(toIdx);
                    String messageText = packet.getStringAt(msgIdx);
                    String timeStr = packet.getStringAt(timeIdx);

                    // Key 15 is in seconds; for example 12 becomes 12000 milliseconds. A
                    // non-numeric value throws out of the handler into dispatch's catch and drops
                    // the whole batch.
                    long timestamp = Long.parseLong(timeStr) * 1000L;

                    fromIdx = packet.nextIndexOf("4", fromIdx);
                    toIdx = packet.nextIndexOf("5", toIdx);
                    msgIdx = packet.nextIndexOf("14", msgIdx);
                    timeIdx = packet.nextIndexOf("15", timeIdx);

                    messages[i] = new ChatMessage();
                    messages[i].setReceiverId(receiverId);
                    messages[i].setSenderId(senderId);

                    String decodedMessage = TextUtil.decode(messageText);
                    // Attachments are extracted from the decoded text, and that decoded text is
                    // also what is stored as the message.
                    Action2[] attachments = TextUtil.extractActions(decodedMessage, null, true);

                    messages[i].setAttachments(attachments);
                    messages[i].setMessage(decodedMessage);
                    messages[i].setTime(timestamp);
                }

                if (this.listener != null) {
                    try {
                        this.listener.onChats(messages, (short) 1);
                    } catch (Throwable throwable) {
                        // Suppress exception
                    }
                }
            } else {
                String sender = packet.getValue("4");
                String recipient = packet.getValue("5");
                String encoding = packet.getValue("450");

                // Only messages with no key 450, or with 450 equal to "0", are delivered; others
                // are dropped.
                if (encoding == null || encoding.equals("0")) {
                    if (this.listener != null) {
                        String msgContent = type.toLowerCase();
                        // The two fixed texts, in any letter case, are swapped for one shared text
                        // before decoding.
                        if (msgContent.equals("<ding>") || msgContent.equals("ola")) {
                            type = "Ola!!!";
                        }

                        String mediaId = packet.getValue("429");
                        ChatMessage chatMsg = new ChatMessage();
                        chatMsg.setReceiverId(recipient);
                        chatMsg.setSenderId(sender);

                        String decodedType = TextUtil.decode(type);
                        Action2[] formModels = TextUtil.extractActions(decodedType, null, true);
                        chatMsg.setAttachments(formModels);
                        chatMsg.setMessage(decodedType);

                        try {
                            // A media id in key 429 is stored for the sender before the chat is
                            // delivered.
                            if (mediaId != null) {
                                AppController.getInstance().setContactMedia(sender, mediaId);
                            }

                            this.listener.onChat(chatMsg, (short) 1);
                        } catch (Throwable throwable) {
                            // Suppress exception
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one entry with status 0 per key-7 field, in order. startIdx names the field being
     * read while currentIdx looks one ahead; the last field is still read on the pass that finds
     * no further one.
     */
    private void handleContacts(Packet packet) {
        int count = packet.count("7");
        if (count > 0) {
            int startIdx = packet.indexOf("7", 0);
            boolean done = false;
            int contactIdx = 0;
            int currentIdx = startIdx;

            AccountInfo[] contacts = new AccountInfo[count];

            while (!done) {
                currentIdx = packet.nextIndexOf("7", currentIdx);
                if (currentIdx < 0) {
                    done = true;
                }

                String username = packet.getStringAt(startIdx);

                contacts[contactIdx] = new AccountInfo();
                contacts[contactIdx].setId(username);
                contacts[contactIdx].setStatus((short) 0);
                contactIdx++;
                startIdx = currentIdx;
            }

            if (this.listener != null) {
                try {
                    this.listener.onAccounts(contacts, (short) 1);
                } catch (Throwable throwable) {
                    // Suppress exception
                }
            }
        }
    }

    /**
     * Parses the held group packets into categories: each key-65 field starts a group that runs to
     * the next key-65 field, and the key-7 fields inside that range are its members. Held contact
     * packets are then merged in, and only a parsed list logs the session in; otherwise the
     * listener gets the buddy-list error text and the connection is dropped.
     */
    private void handleGroups(Packet packet) {
        Category[] groups = null;

        try {
            int groupCount = this.heldAckPacket.count("65");
            if (groupCount > 0) {
                groups = new Category[groupCount];
                int groupIndex = 0;
                boolean inactiveGroup = false;
                int nextGroupMsg = -1;

                // Starting the search at -1 takes the first group field.
                int groupMsgIdx = this.heldAckPacket.nextIndexOf("65", nextGroupMsg);

                while (!inactiveGroup) {
                    nextGroupMsg = this.heldAckPacket.nextIndexOf("65", groupMsgIdx);

                    if (nextGroupMsg < 0) {
                        inactiveGroup = true;
                    }

                    String groupName = this.heldAckPacket.getStringAt(groupMsgIdx);
                    groups[groupIndex] = new Category(groupName);

                    int groupMemberCount = this.heldAckPacket.count("7", groupMsgIdx, nextGroupMsg);
                    // A group with no key-7 fields gets no setMembers call.
                    if (groupMemberCount <= 0) {
                        groupIndex++;
                        groupMsgIdx = nextGroupMsg;
                    } else {
                        int memberIdx = this.heldAckPacket.nextIndexOf("7", groupMsgIdx);
                        boolean inactiveMember = false;
                        int skipCount = 0;
                        int memberIndex = 0;

                        AccountInfo[] members = new AccountInfo[groupMemberCount];
                        int currentMemberIdx = memberIdx;

                        while (!inactiveMember) {
                            // Looks ahead to the next member inside this group; when there is
                            // none, the group's end bounds the last member's fields.
                            currentMemberIdx = this.heldAckPacket.nextIndexOf("7", currentMemberIdx, nextGroupMsg);

                            if (currentMemberIdx < 0) {
                                currentMemberIdx = nextGroupMsg;
                                inactiveMember = true;
                            }

                            String memberId = this.heldAckPacket.getStringAt(memberIdx).toLowerCase();
                            members[memberIndex] = new AccountInfo();

                            // Key 317 with value "2" marks the member selected.
                            int idx = this.heldAckPacket.nextIndexOf("317", memberIdx, currentMemberIdx);
                            if (idx >= 0) {
                                String selected = this.heldAckPacket.getStringAt(idx);
                                if (selected.equals("2")) {
                                    members[memberIndex].setSelected(true);
                                }
                            }

                            // Entries flagged "320" are left out of the group
                            idx = this.heldAckPacket.nextIndexOf("301", memberIdx, currentMemberIdx);
                            if (idx >= 0) {
                                String something = this.heldAckPacket.getStringAt(idx);
                                if (something.equals("320")) {
                                    // A skipped entry does not advance memberIndex, so the next
                                    // member overwrites its slot and the kept members stay packed
                                    // at the front.
                                    skipCount++;
                                    memberIdx = currentMemberIdx;
                                    continue;
                                }
                            }

                            members[memberIndex].setId(memberId);
                            members[memberIndex].setAlias(memberId);
                            members[memberIndex].setStatus((short) 0);
                            members[memberIndex].setDeviceType((short) 2);
                            members[memberIndex].setProvider((short) 1);

                            memberIndex++;
                            memberIdx = currentMemberIdx;
                        }

                        // Trims the array to the kept members: for example 5 fields with 2 skipped
                        // give a 3-entry array copied from the front.
                        if (skipCount > 0 && members != null && members.length > 0) {
                            AccountInfo[] filteredMembers = new AccountInfo[members.length - skipCount];
                            System.arraycopy(members, 0, filteredMembers, 0, filteredMembers.length);
                            members = filteredMembers;
                        }

                        groups[groupIndex].setMembers(members);
                        groupIndex++;
                        groupMsgIdx = nextGroupMsg;
                    }
                }
            }
        } catch (Throwable throwable) {
            // a list cut short is no list
            groups = null;
        }

        // The held group data is cleared whether or not parsing succeeded.
        this.heldAckPacket = null;

        if (this.heldPacket != null) {
            AccountInfo[] pendingContacts = parseContacts(this.heldPacket);
            // Contacts held from before login update the status of matching members; with no
            // parsed groups mergeContact does nothing.
            if (pendingContacts != null) {
                for (int i = 0; i < pendingContacts.length; i++) {
                    mergeContact(groups, pendingContacts[i]);
                }
            }

            this.heldPacket = null;
        }

        if (this.listener != null) {
            if (groups != null) {
                try {
                    // The login flag is set before onBuddies, then keep-alive, saved settings, a
                    // redraw and the queue flush follow in that order; a throw at any step skips
                    // the rest.
                    AppController.getInstance().loggedIn = true;
                    this.listener.onBuddies(groups, null, (short) 1);
                    AppController.getInstance().startKeepAlive();
                    AppController.getInstance().restoreSettings();
                    Game.redraw();
                    AppController.getInstance().flushQueue();
                } catch (Throwable throwable) {
                    // Suppress exception
                }
            } else {
                this.listener.onMessage(null, 0, Strings.getInstance().buddyListErrorText);
                AppController.getInstance().disconnectYahoo();
            }
        }
    }

    /**
     * Finds the first kind-1 member whose id matches case-insensitively and copies the status
     * over: a status message gives status 2 with that message, otherwise a nonzero status gives 2
     * and zero gives 0. The search stops after the first category that holds a match, so a contact
     * listed in two groups is updated only in the first.
     */
    private void mergeContact(Category[] categories, AccountInfo accountInfo) {
        if (categories == null || accountInfo == null) {
            return;
        }

        for (int i = 0; i < categories.length; i++){
            ChatTarget[] groupTag = categories[i].getMembers();

            int j;
            for (j = 0; j < groupTag.length; j++) {
                if (groupTag[j].getKind() == 1) {
                    AccountInfo contactInfo = (AccountInfo) groupTag[j];

                    if (contactInfo.getId().toLowerCase().equals(accountInfo.getId().toLowerCase())) {
                        if (accountInfo.getStatusMsg() != null) {
                            contactInfo.setStatus((short) 2);
                            contactInfo.setStatusMsg(accountInfo.getStatusMsg());
                        } else {
                            if (accountInfo.getStatus() != 0) {
                                contactInfo.setStatus((short) 2);
                            } else {
                                contactInfo.setStatus((short) 0);
                            }
                        }

                        contactInfo.setDeviceType((short) 2);
                        break;
                    }
                }
            }

            if (j < groupTag.length) {
                return;
            }
        }
    }

    /**
     * Key 4 names the contact, lowercased, and key 20 is its new value; a missing sender throws on
     * toLowerCase and the update is skipped.
     */
    private void handleStatus(Packet packet) {
        String sender = packet.getValue("4");
        String statusValue = packet.getValue("20");

        if (this.listener != null) {
            try {
                String senderId = sender.toLowerCase();
                this.listener.onStringAttributeChanged(senderId, statusValue);
            } catch (Throwable throwable) {
                // Suppress exception
            }
        }
    }

    /**
     * Key 14 is used as the text when present, key 16 otherwise.
     */
    private void handleDirectMessage(Packet packet) {
        String messageText = packet.getValue("16");
        String receiver = packet.getValue("5");
        String sender = packet.getValue("4");
        String messageBody = packet.getValue("14");

        try {
            ChatMessage message = new ChatMessage();
            message.setSenderId(sender);
            message.setReceiverId(receiver);

            if (messageBody != null) {
                message.setMessage(messageBody);
            } else {
                message.setMessage(messageText);
            }

            this.listener.onChat(message, (short) 1);
        } catch (Throwable throwable) {
            // Suppress exception
        }
    }

    public void setListener(PacketListener newListener) {
        this.listener = newListener;
    }

    /**
     * Sets the flag first so run leaves its loop after the current pass, then closes and drops the
     * reader so later reads return null.
     */
    public void stop() {
        this.stopped = true;

        if (this.reader != null) {
            this.reader.close();
            this.reader = null;
        }
    }

    /**
     * Turns every key-7 field into a contact, reading key 10, a status number, and key 19, a
     * status message, only from the fields before the next key-7 field. Returns null when there
     * are none.
     */
    private AccountInfo[] parseContacts(Packet packet) {
        int contactCount = packet.count("7");
        if (contactCount <= 0) {
            return null;
        }

        AccountInfo[] contacts = new AccountInfo[contactCount];
        int nextIdx = packet.indexOf("7", 0);
        boolean finished = false;
        int contactIdx = 0;

        while (!finished) {
            int entryIdx = nextIdx;
            nextIdx = packet.nextIndexOf("7", entryIdx);
            if (nextIdx < 0) {
                finished = true;
            }

            // Kept when key 10 is absent; like the value 12, it maps to status 0 below.
            long status = 1515563606L;
            String statusMsg = null;

            String contactId = packet.getStringAt(entryIdx);

            contacts[contactIdx] = new AccountInfo();
            contacts[contactIdx].setId(contactId);

            int statusIdx = packet.nextIndexOf("10", entryIdx, nextIdx);

            if (statusIdx >= 0) {
                String statusValue = packet.getStringAt(statusIdx);
                status = Long.parseLong(statusValue);
            }

            int msgIdx = packet.nextIndexOf("19", entryIdx, nextIdx);

            if (msgIdx >= 0) {
                statusMsg = packet.getStringAt(msgIdx);
                // When the split gives more than one part, only the first is kept as the message.
                String[] parts = TextUtil.split(statusMsg);

                if (parts != null && parts.length > 1) {
                    statusMsg = parts[0];
                }

                // A status message forces status 0, which maps to 2 below; for example key 10 of
                // 12 with no key 19 gives status 0, but the same entry with key 19 gives 2.
                status = 0L;
            }

            if (status == 1515563606L || status == 12L) {
                contacts[contactIdx].setStatus((short) 0);
            } else {
                contacts[contactIdx].setStatus((short) 2);
            }

            contacts[contactIdx].setStatusMsg(statusMsg);
            contacts[contactIdx].setDeviceType((short) 2);
            contactIdx++;
        }

        return contacts;
    }

    /**
     * Joins key 216, trimmed, and key 254 with a space and trims again: 216 missing and 254 "away"
     * give " away", then "away". An empty result clears the status text with null.
     */
    private void handleStatusText(Packet packet) {
        String line1 = packet.getValue("216");
        if (line1 == null) {
            line1 = "";
        } else {
            line1 = line1.trim();
        }

        String line2 = packet.getValue("254");
        if (line2 != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(line1);
            buffer.append(" ");
            buffer.append(line2);
            line1 = buffer.toString();
        }

        line1 = line1.trim();

        if (line1.length() > 0) {
            AppController.getInstance().setStatusText(line1);
        } else {
            AppController.getInstance().setStatusText((String) null);
        }
    }
}

// Stands in for the backend's chat functions (chat-fetchTenantContacts, chat-createChat, chat-fetchChats,
// chat-fetchMessagesForChat, chat-addMessageToChat, chat-openOrCreateMaintenanceChat), called as Firebase callables,
// and chat-addFilesToChat (a multipart form): the caller is the user the request's ID token names; chats are kept in
// the database stand-in under chats/<chatID>, a maintenance request's chat with its requestIDInOwnerBranch; a file
// sent to a chat is kept in the storage stand-in and becomes a message with its download URL.
package backend;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatEndpoints {

    static void register() {
        BackendServer.route("/chat-fetchTenantContacts", ChatEndpoints::tenantContacts);
        BackendServer.route("/chat-createChat", ChatEndpoints::createChat);
        BackendServer.route("/chat-fetchChats", ChatEndpoints::fetchChats);
        BackendServer.route("/chat-fetchMessagesForChat", ChatEndpoints::fetchMessages);
        BackendServer.route("/chat-addMessageToChat", ChatEndpoints::addMessage);
        BackendServer.route("/chat-openOrCreateMaintenanceChat", ChatEndpoints::openOrCreateMaintenanceChat);
        BackendServer.route("/chat-addFilesToChat", ChatEndpoints::addFiles);
    }

    private static BackendServer.Reply result(Object value) throws JSONException {
        return new BackendServer.Reply(200, new JSONObject().put("result", value));
    }

    private static BackendServer.Reply error(int status, String code, String message) throws JSONException {
        return new BackendServer.Reply(status, new JSONObject().put("error", new JSONObject().put("status", code).put("message", message)));
    }

    private static String caller(JSONObject body) throws JSONException {
        return HomeEndpoints.uid(body.getString("auth"));
    }

    private static String name(String profiles, String uid) {
        DataSnapshot profile = HomeEndpoints.read("allUsers/" + profiles + "/" + uid + "/profile");
        Object first = profile.child("firstName").getValue();
        Object last = profile.child("lastName").getValue();
        return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
    }

    /** One contact per apartment the renter rents now: the property (its address) with its owner as member. */
    private static BackendServer.Reply tenantContacts(JSONObject body) throws JSONException {
        String uid = caller(body);
        JSONArray contacts = new JSONArray();
        for (DataSnapshot apartment : HomeEndpoints.read("allUsers/renterProfiles/" + uid + "/apartmentsRented").getChildren()) {
            if (!"Current Tenant".equals(apartment.child("status").getValue())) {
                continue;
            }
            String ownerID = String.valueOf(apartment.child("ownerID").getValue());
            JSONObject owner = new JSONObject().put("userID", ownerID).put("name", name("ownerProfiles", ownerID))
                    .put("userType", "owner").put("ownerID", ownerID);
            JSONObject tenantInfo = new JSONObject().put("ownerID", ownerID)
                    .put("propertyID", apartment.child("propertyID").getValue()).put("renterID", uid)
                    .put("tenantCardID", apartment.child("tenantCardID").getValue());
            contacts.put(new JSONObject().put("userType", "property").put("name", apartment.child("address").getValue())
                    .put("members", new JSONArray().put(owner)).put("tenantInfo", tenantInfo));
        }
        return result(new JSONObject().put("contacts", contacts));
    }

    /** A new chat of the caller and the chosen participants, opened with the caller's first message. */
    private static BackendServer.Reply createChat(JSONObject body) throws JSONException {
        String uid = caller(body);
        JSONObject data = body.getJSONObject("data");
        JSONArray chosen = data.optJSONArray("participants");
        if (chosen == null || chosen.length() == 0 || data.optString("title").trim().isEmpty()) {
            return error(400, "INVALID_ARGUMENT", "A chat needs a title and participants");
        }
        Map<String, Object> participants = new HashMap<>();
        participants.put(uid, Map.of("userID", uid, "name", name("renterProfiles", uid), "userType", "renter",
                "renterID", uid, "exists", true));
        for (int i = 0; i < chosen.length(); i++) {
            JSONObject p = chosen.getJSONObject(i);
            Map<String, Object> participant = new HashMap<>();
            for (String key : new String[] {"userID", "name", "userType", "ownerID"}) {
                participant.put(key, p.optString(key));
            }
            participant.put("exists", true);
            participants.put(p.getString("userID"), participant);
        }
        DatabaseReference chat = FirebaseDatabase.getInstance().getReference("chats").push();
        long now = System.currentTimeMillis();
        Map<String, Object> stored = new HashMap<>();
        stored.put("chatID", chat.getKey());
        stored.put("title", data.getString("title"));
        stored.put("createdAt", now);
        stored.put("participants", participants);
        for (String key : new String[] {"ownerID", "propertyID", "renterID", "tenantCardID", "requestIDInOwnerBranch"}) {
            stored.put(key, data.opt(key) == JSONObject.NULL ? null : data.opt(key));
        }
        chat.setValue(stored);
        if (!data.optString("message").trim().isEmpty()) {
            post(chat.getKey(), uid, data.getString("message"), now);
        }
        return result(new JSONObject().put("chatID", chat.getKey()));
    }

    /** The caller's chat about the maintenance request, or a new one (as createChat makes it) when there is none. */
    private static BackendServer.Reply openOrCreateMaintenanceChat(JSONObject body) throws JSONException {
        String uid = caller(body);
        String request = body.getJSONObject("data").optString("requestIDInOwnerBranch");
        for (DataSnapshot chat : HomeEndpoints.read("chats").getChildren()) {
            if (request.equals(chat.child("requestIDInOwnerBranch").getValue()) && chat.child("participants").child(uid).getValue() != null) {
                return result(new JSONObject().put("chatID", chat.getKey()));
            }
        }
        return createChat(body);
    }

    private static void post(String chatID, String uid, String message, long at) {
        post(chatID, FirebaseDatabase.getInstance().getReference("chats/" + chatID + "/messages").push(), uid, message, at, Map.of());
    }

    /** The message (with a file's downloadURL, fileName and isImage, if any) and the chat's most recent message. */
    private static void post(String chatID, DatabaseReference messages, String uid, String message, long at, Map<String, Object> file) {
        Map<String, Object> stored = new HashMap<>(file);
        stored.putAll(Map.of("messageID", messages.getKey(), "senderID", uid, "message", message, "createdAt", at));
        messages.setValue(stored);
        Map<String, Object> recent = new HashMap<>();
        recent.put("mostRecentMessage", message);
        recent.put("mostRecentMessageAt", at);
        recent.put("mostRecentMessageUserID", uid);
        recent.put("senderName", name("renterProfiles", uid));
        FirebaseDatabase.getInstance().getReference("chats/" + chatID).updateChildren(recent);
    }

    /** The chat, when the caller takes part in it. */
    private static DataSnapshot chatOf(String uid, JSONObject data) throws JSONException {
        DataSnapshot chat = HomeEndpoints.read("chats/" + data.getString("chatID"));
        return chat.child("participants").child(uid).getValue() == null ? null : chat;
    }

    private static BackendServer.Reply addMessage(JSONObject body) throws JSONException {
        String uid = caller(body);
        JSONObject data = body.getJSONObject("data");
        if (chatOf(uid, data) == null) {
            return error(404, "NOT_FOUND", "No such chat");
        }
        if (data.optString("message").trim().isEmpty()) {
            return error(400, "INVALID_ARGUMENT", "The message is empty");
        }
        post(data.getString("chatID"), uid, data.getString("message"), System.currentTimeMillis());
        return result(new JSONObject().put("success", true));
    }

    /**
     * The files of a multipart form (its chatID part and its files parts), each kept in storage under the chat and
     * posted to the chat as a message ("Sent a photo" or "Sent a file", with the file's name and download URL); the
     * answer names the new messages. BackendServer hands such a form over as contentType and multipart (its bytes,
     * one char each).
     */
    private static BackendServer.Reply addFiles(JSONObject body) throws JSONException {
        String uid = caller(body);
        String type = body.optString("contentType");
        String chatID = null;
        List<String[]> files = new ArrayList<>();
        for (String part : body.optString("multipart").split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0 || part.length() < start + 6) {
                continue;
            }
            String headers = part.substring(0, start);
            String content = part.substring(start + 4, part.length() - 2); // each part ends with CRLF before the boundary
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher contentType = Pattern.compile("(?i)content-type: *([^\r\n;]+)").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (name.group(1).equals("chatID")) {
                chatID = content;
            } else if (name.group(1).equals("files") && fileName.find()) {
                files.add(new String[] {fileName.group(1), contentType.find() ? contentType.group(1) : "application/octet-stream", content});
            }
        }
        if (chatID == null || chatOf(uid, new JSONObject().put("chatID", chatID)) == null) {
            return error(404, "NOT_FOUND", "No such chat");
        }
        if (files.isEmpty()) {
            return error(400, "INVALID_ARGUMENT", "No files were sent");
        }
        JSONArray messageIDs = new JSONArray();
        for (String[] file : files) {
            DatabaseReference message = FirebaseDatabase.getInstance().getReference("chats/" + chatID + "/messages").push();
            StorageReference stored = FirebaseStorage.getInstance().getReference().child("chats/" + chatID + "/" + message.getKey() + "/" + file[0]);
            stored.putBytes(file[2].getBytes(StandardCharsets.ISO_8859_1));
            boolean image = file[1].startsWith("image/");
            // the words the chat list puts in the renter's language
            post(chatID, message, uid, image ? "Sent a photo" : "Sent a file", System.currentTimeMillis(),
                    Map.of("downloadURL", stored.getDownloadUrl().getResult().toString(), "fileName", file[0], "isImage", image));
            messageIDs.put(message.getKey());
        }
        return new BackendServer.Reply(200, new JSONObject().put("messageIDs", messageIDs));
    }

    /** The caller's chats, newest message first. */
    private static BackendServer.Reply fetchChats(JSONObject body) throws JSONException {
        String uid = caller(body);
        List<JSONObject> chats = new ArrayList<>();
        for (DataSnapshot chat : HomeEndpoints.read("chats").getChildren()) {
            if (chat.child("participants").child(uid).getValue() != null) {
                JSONObject summary = new JSONObject((Map<?, ?>) chat.getValue());
                summary.remove("messages");
                chats.add(summary);
            }
        }
        chats.sort((a, b) -> Long.compare(b.optLong("mostRecentMessageAt"), a.optLong("mostRecentMessageAt")));
        return result(new JSONObject().put("chats", new JSONArray(chats)));
    }

    private static BackendServer.Reply fetchMessages(JSONObject body) throws JSONException {
        String uid = caller(body);
        DataSnapshot chat = chatOf(uid, body.getJSONObject("data"));
        if (chat == null) {
            return error(404, "NOT_FOUND", "No such chat");
        }
        List<JSONObject> messages = new ArrayList<>();
        for (DataSnapshot message : chat.child("messages").getChildren()) {
            messages.add(new JSONObject((Map<?, ?>) message.getValue()));
        }
        messages.sort((a, b) -> Long.compare(a.optLong("createdAt"), b.optLong("createdAt")));
        JSONObject names = new JSONObject();
        JSONArray nameList = new JSONArray();
        for (DataSnapshot participant : chat.child("participants").getChildren()) {
            Object name = participant.child("name").getValue();
            names.put(participant.getKey(), name);
            nameList.put(name);
        }
        JSONObject header = new JSONObject().put("title", chat.child("title").getValue()).put("names", nameList);
        return result(new JSONObject().put("chatHeader", header).put("messages", new JSONArray(messages))
                .put("participantNamePairs", names));
    }
}

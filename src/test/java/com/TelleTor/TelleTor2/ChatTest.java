/*
 * Before each test the local backend starts; after each, the user is signed out and
 * HomeScreenTest.forgetFileProviderRoots runs. The first test walks the chat flow screen by
 * screen. Each next screen is built from the intent the previous one started, and both the views
 * and the chat data in the realtime database are checked after every step. The second test seeds a
 * chat straight into the database, opens it from the list and hands the screen a gallery result.
 * messagesOf reads a chat's messages for both tests.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.rents;
import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static com.TelleTor.TelleTor2.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import android.widget.TextView;

import backend.BackendServer;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.ParticipantListActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job (chat): from the empty chat list a tenant starts a chat with the landlord of the apartment
 * (an empty description is refused), sends a message (an empty one cannot be sent), opens the
 * participant list and finds the chat listed. A photo sent from the chat shows as the chat's message.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        HomeScreenTest.forgetFileProviderRoots();
    }

    private static Map<?, ?> messagesOf(String chatID) {
        Object value = FirebaseDatabase.getInstance().getReference("chats/" + chatID + "/messages").get().getResult().getValue();
        // An absent messages node becomes an empty map, so a size check reads 0 instead of failing
        // on null.
        return value == null ? Map.of() : (Map<?, ?>) value;
    }

    @Test
    public void tenantStartsAChatWithTheLandlordAndSendsMessages() throws Exception {
        String uid = signIn("rita.tenant@example.com");
        // These two profiles supply the names the prefilled message and the participant list are
        // checked against; rents then links the tenant to the owner's unit.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").setValue(Map.of("firstName", "Rita", "lastName", "Stone"));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-5/profile").setValue(Map.of("firstName", "Olga", "lastName", "Berg"));
        rents(uid, "owner-5", "prop-2", "7C", "44 Birch Road", "Current Tenant");

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class, list).setup().get();
        // The empty state must be showing before its button is pressed.
        waitFor(() -> chats.emptyStateLayout.getVisibility() == View.VISIBLE);
        // On the empty list this button is expected to open NewChatActivity, as checked below.
        chats.refreshButton.performClick();
        Intent next = shadowOf(chats).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());

        NewChatActivity newChat = Robolectric.buildActivity(NewChatActivity.class, next).setup().get();
        // Waiting for a contact means the rental lookup has finished and filled the inputs. The
        // recipient is the address followed by the unit, and the message is "Chat with" followed
        // by the owner's full name.
        waitFor(() -> !newChat.selectedContacts.isEmpty());
        assertEquals("44 Birch Road, 7C", newChat.recipientInput.getText().toString());
        assertEquals("Chat with Olga Berg", newChat.messageInput.getText().toString());
        // A snapshot of the whole chats node; comparing it after the click shows that a refused
        // chat writes nothing.
        Object chatsBefore = FirebaseDatabase.getInstance().getReference("chats").get().getResult().getValue();
        newChat.createButton.performClick();
        assertEquals(View.VISIBLE, newChat.hintLabel.getVisibility());
        assertEquals(chatsBefore, FirebaseDatabase.getInstance().getReference("chats").get().getResult().getValue());

        newChat.descriptionInput.setText("The heater in the bedroom is cold");
        newChat.createButton.performClick();
        // The screen finishes once the chat is created; the intent it started carries the new
        // chat's id.
        waitFor(() -> newChat.isFinishing());
        next = shadowOf(newChat).getNextStartedActivity();
        String chatID = next.getStringExtra("chatID");
        assertEquals(ChatScreenActivity.class.getName(), next.getComponent().getClassName());

        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, next).setup().get();
        // The thread loads asynchronously, and both the participant count and sending depend on
        // it.
        waitFor(() -> chat.chatViewModel.thread != null);
        // Two participants: the tenant and the landlord.
        assertEquals("2 participants", chat.participantsView.getText().toString());
        chat.messageInput.setText("  ");
        // A message of only spaces counts as empty: the click leaves the button disabled and sends
        // nothing.
        chat.sendButton.performClick();
        assertFalse(chat.sendButton.isEnabled());
        chat.messageInput.setText("Could someone come on Friday?");
        chat.sendButton.performClick();
        // Two messages: the description, saved as the chat's first message, plus this one. The
        // input is cleared once the send completes.
        waitFor(() -> messagesOf(chatID).size() == 2 && chat.messageInput.length() == 0);
        assertEquals(2, messagesOf(chatID).size());
        // the screen asks for the chat's messages every two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The timed refresh, not the send itself, brings the new message onto the screen.
        waitFor(() -> texts(chat.messageListView).contains("Could someone come on Friday?"));
        String shown = texts(chat.messageListView);
        assertTrue(shown, shown.contains("The heater in the bedroom is cold") && shown.contains("Could someone come on Friday?"));

        chat.participantsView.performClick();
        // Built from the intent the chat screen started when its participant line was clicked.
        Activity people = Robolectric.buildActivity(ParticipantListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        String names = texts(people.getWindow().getDecorView());
        assertTrue(names, names.contains("Olga Berg") && names.contains("Rita Stone"));

        // A fresh list built with the same intent must now show one row, carrying the title and
        // the newest message.
        ChatListActivity again = Robolectric.buildActivity(ChatListActivity.class, list).setup().get();
        ListView rows = again.chatListView;
        waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getCount() == 1);
        // getView with no recycled view builds the row outside any layout so its text can be read.
        String row = texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(row, row.contains("Chat with Olga Berg") && row.contains("Could someone come on Friday?"));
    }

    @Test
    public void photoPickedInAChatIsSentAndShown() throws Exception {
        String uid = signIn("theo.photo@example.com");
        // The name set here is the one the participant entry and the sender name carry.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").setValue(Map.of("firstName", "Theo", "lastName", "Marsh"));
        // the chat as chat-createChat keeps it, with its first message
        FirebaseDatabase.getInstance().getReference("chats/chat-theo").setValue(Map.of("chatID", "chat-theo", "title", "Leaking tap",
                "createdAt", 1767225600000L, "participants", Map.of(uid, Map.of("userID", uid, "name", "Theo Marsh"),
                        "owner-9", Map.of("userID", "owner-9", "name", "Nora Hale")),
                "messages", Map.of("m-1", Map.of("messageID", "m-1", "senderID", uid, "message", "The kitchen tap drips", "createdAt", 1767225600000L)),
                "mostRecentMessage", "The kitchen tap drips", "mostRecentMessageAt", 1767225600000L, "mostRecentMessageUserID", uid, "senderName", "Theo Marsh"));

        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class)).setup().get();
        ListView rows = chats.chatListView;
        waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getCount() == 1);
        // The row's own click is what starts the chat screen, whose intent is read back from the
        // list's shadow.
        rows.getAdapter().getView(0, null, rows).performClick();
        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        waitFor(() -> chat.chatViewModel.thread != null);

        // a picture in the gallery, which hands the chat its content URI
        File picture = new File(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "tap.jpg");
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A content URI under the app's provider authority, the kind a gallery returns;
        // getUriForFile throws unless the file lies under one of the provider's configured paths.
        Uri picked = FileProvider.getUriForFile(chat, chat.getPackageName() + ".provider", picture);
        chat.galleryButton.performClick();
        // Item 1 of the photo dialog is the gallery choice, which starts a chooser for result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // The picked URI comes back as the result's data, and that starts the upload.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The label the message list shows for a photo message, read from resources.
        String sent = chat.getString(R.string.Sent_Photo);
        // the upload's loading screen closes once the photo is among the chat's messages
        waitFor(() -> texts(chat.messageListView).contains(sent) && !chat.progressDialog.loadingDialog.isShowing());
        // The photo row shows both that label and the image.jpg file name.
        assertTrue(texts(chat.messageListView), texts(chat.messageListView).contains(sent) && texts(chat.messageListView).contains("image.jpg"));
        assertFalse(chat.progressDialog.loadingDialog.isShowing());
        // The seeded message plus the photo message.
        assertEquals(2, messagesOf("chat-theo").size());
        // The photo message is the one carrying downloadURL; the seeded text message has none.
        Map<?, ?> message = (Map<?, ?>) messagesOf("chat-theo").values().stream().filter(m -> ((Map<?, ?>) m).containsKey("downloadURL")).findFirst().get();
        assertEquals(uid, message.get("senderID"));
        // isImage is stored as a boolean, so it is compared with true rather than a string.
        assertEquals(true, message.get("isImage"));
        // the photo is kept as the chat sent it: scaled to 1024 pixels on its longer side
        Bitmap kept = BitmapFactory.decodeFile(Uri.parse((String) message.get("downloadURL")).getPath());
        // The 64x48 source is scaled so its longer side, the width, becomes 1024. Keeping the
        // ratio, the height would be 48 x 1024 / 64 = 768, but only the width is checked here.
        assertEquals(1024, kept.getWidth());
        HomeScreenTest.draw(chat, "chat-photo");

        ListAdapter messages = chat.messageListView.getAdapter();
        // The last row is the photo message, and its btnShare button carries the view-image label.
        Button view = messages.getView(messages.getCount() - 1, null, chat.messageListView).findViewById(R.id.btnShare);
        assertEquals(chat.getString(R.string.SHOW_BUTTON_VIEW_IMAGE), view.getText().toString());
        view.performClick();
        // Clicking it opens an activity whose data is the stored downloadURL.
        assertEquals(message.get("downloadURL"), shadowOf(chat).getNextStartedActivity().getDataString());
    }
}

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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.ParticipantListActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job (chat): from the empty chat list a tenant starts a chat with the landlord of the apartment
 * (an empty description is refused), sends a message (an empty one cannot be sent), opens the
 * participant list and finds the chat listed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static Map<?, ?> messagesOf(String chatID) {
        Object value = FirebaseDatabase.getInstance().getReference("chats/" + chatID + "/messages").get().getResult().getValue();
        return value == null ? Map.of() : (Map<?, ?>) value;
    }

    @Test
    public void tenantStartsAChatWithTheLandlordAndSendsMessages() throws Exception {
        String uid = signIn("rita.tenant@example.com");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").setValue(Map.of("firstName", "Rita", "lastName", "Stone"));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-5/profile").setValue(Map.of("firstName", "Olga", "lastName", "Berg"));
        rents(uid, "owner-5", "prop-2", "7C", "44 Birch Road", "Current Tenant");

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class);
        ChatListActivity chats = Robolectric.buildActivity(ChatListActivity.class, list).setup().get();
        waitFor(() -> chats.emptyStateLayout.getVisibility() == View.VISIBLE);
        chats.refreshButton.performClick();
        Intent next = shadowOf(chats).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());

        NewChatActivity newChat = Robolectric.buildActivity(NewChatActivity.class, next).setup().get();
        waitFor(() -> !newChat.selectedContacts.isEmpty());
        assertEquals("44 Birch Road, 7C", newChat.recipientInput.getText().toString());
        assertEquals("Chat with Olga Berg", newChat.messageInput.getText().toString());
        newChat.createButton.performClick();
        assertEquals(View.VISIBLE, newChat.hintLabel.getVisibility());
        assertEquals(null, FirebaseDatabase.getInstance().getReference("chats").get().getResult().getValue());

        newChat.descriptionInput.setText("The heater in the bedroom is cold");
        newChat.createButton.performClick();
        waitFor(() -> newChat.isFinishing());
        next = shadowOf(newChat).getNextStartedActivity();
        String chatID = next.getStringExtra("chatID");
        assertEquals(ChatScreenActivity.class.getName(), next.getComponent().getClassName());

        ChatScreenActivity chat = Robolectric.buildActivity(ChatScreenActivity.class, next).setup().get();
        waitFor(() -> chat.chatViewModel.thread != null);
        assertEquals("2 participants", chat.participantsView.getText().toString());
        chat.messageInput.setText("  ");
        chat.sendButton.performClick();
        assertFalse(chat.sendButton.isEnabled());
        chat.messageInput.setText("Could someone come on Friday?");
        chat.sendButton.performClick();
        waitFor(() -> messagesOf(chatID).size() == 2 && chat.messageInput.length() == 0);
        assertEquals(2, messagesOf(chatID).size());
        waitFor(() -> texts(chat.messageListView).contains("Could someone come on Friday?"));
        assertTrue(texts(chat.messageListView), texts(chat.messageListView).contains("The heater in the bedroom is cold"));

        chat.participantsView.performClick();
        Activity people = Robolectric.buildActivity(ParticipantListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        String names = texts(people.getWindow().getDecorView());
        assertTrue(names, names.contains("Olga Berg") && names.contains("Rita Stone"));

        ChatListActivity again = Robolectric.buildActivity(ChatListActivity.class, list).setup().get();
        ListView rows = again.chatListView;
        waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getCount() == 1);
        String row = texts(rows.getAdapter().getView(0, null, rows));
        assertTrue(row, row.contains("Chat with Olga Berg") && row.contains("Could someone come on Friday?"));
    }
}

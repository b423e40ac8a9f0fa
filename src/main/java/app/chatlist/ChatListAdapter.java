/*
 * Backs three kinds of list with one ArrayAdapter, chosen once by the constructor and fixed in
 * mode: chat summaries (0), a conversation of date headers and messages (1), or AutoPay rent
 * payments (2). Each add puts the item both in the superclass store and in items, and getCount,
 * getItem and getItemViewType read items, so items is what the list actually shows. getView
 * branches on mode, recycles rows through holder objects kept in view tags, and binds each row.
 * The untyped fields participantNames, notifications and sourceModel hold different objects per
 * mode and are cast back where they are used. formatPreview builds the styled sender-and-message
 * line for chat rows.
 */
package app.chatlist;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import app.chat.ChatListHolder;

import app.model.ChatMessage;
import app.model.ChatSummary;
import app.model.MessageGroup;

import app.ui.clicks.DispatchClickListener;

import common.Formatters;
import app.callbacks.MultiClickListener;


import app.payment.PaymentRowViews;
import app.payment.RentPayment;

import app.text.StringUtils;

import app.listeners.AppLogger;

import views.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.TelleTor.TelleTor2.ui.notifications.models.Notification;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * List adapter for chats, chat messages or AutoPay payments, depending on the mode
 */
public final class ChatListAdapter extends ArrayAdapter<Object> {
    // 0: chat list, 1: chat messages, 2: AutoPay payments
    public final int mode;
    /**
     * Holds a different object per mode: the avatar Bitmap built in the chat constructor (mode 0),
     * the participant map taken from the most recently bound date header (mode 1), or the
     * AutoPayList activity used for string lookups (mode 2).
     */
    public Object participantNames;
    /**
     * Type depends on mode: 0 a List of Notification, 1 a String compared against sender IDs, 2
     * the Apartment.
     */
    public Object notifications;
    /**
     * Stores the ChatListHolder in mode 0 and the AutoPay eligibility flag in mode 2.
     */
    public Object sourceModel;
    /**
     * The list the adapter displays; add appends here as well as to the superclass, and count,
     * item and view-type lookups read only this list.
     */
    public List<Object> items;

    /**
     * Message-list constructor: items and notifications (the current user's sender ID) are not
     * assigned here, yet add, getCount and getItemViewType dereference them, so the caller sets
     * them before rows are added or drawn.
     */
    public ChatListAdapter(Context context, int resource) {
        super(context, resource);
        mode = 1;
    }

    /**
     * Chat-list constructor: starts with empty item and notification lists, keeps the holder, and
     * prepares one avatar bitmap shared by every row.
     */
    public ChatListAdapter(ChatListActivity context, ChatListHolder holder) {
        super(context, R.layout.row_chat);
        mode = 0;
        new AppLogger();
        items = new ArrayList<>();
        notifications = new ArrayList<>();
        sourceModel = holder;

        // create ByteStream from Image file for png and decode it again for the chat avatar
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rr);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // The drawable is re-encoded as PNG at quality 100 so its bytes and their length can be
        // passed to decodeScaledBitmap.
        byte[] byteArray = stream.toByteArray();

        // The result, requested at 40 by 40, is built once here and set on every chat row's avatar
        // in getView, so rows never decode it themselves.
        participantNames = AppLogger.decodeScaledBitmap(byteArray.length, byteArray, 40, 40);
    }


    /**
     * AutoPay constructor: the activity later formats the row strings, and the apartment's AutoPay
     * gets a selectPayment call for each payment row that is bound.
     */
    public ChatListAdapter(AutoPayList activity, Boolean isAutoPayEligible, ApartmentInfo apt) {
        super(activity, R.layout.row_autopay_payment);
        mode = 2;
        items = new ArrayList();
        participantNames = activity;
        sourceModel = isAutoPayEligible;
        notifications = apt;
    }


/**
 * Modes 0 and 1 return inside the switch, so any other mode falls through to the payment row code
 * after it.
 */
@Override
public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                // Get the views for the row
                ChatRowHolder holder;
                // Child views are inflated and looked up only for a fresh row; a recycled row
                // reuses the holder stored in its tag, which avoids repeated findViewById calls.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat, parent, false);

                    holder = new ChatRowHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
                    holder.participants = (TextView) convertView.findViewById(R.id.txtParticipants);
                    holder.preview = (TextView) convertView.findViewById(R.id.txtPreview);
                    holder.date = (TextView) convertView.findViewById(R.id.txtDate);
                    holder.unread = (TextView) convertView.findViewById(R.id.txtUnread);
                    holder.avatar = (ImageView) convertView.findViewById(R.id.imgAvatar);
                    convertView.setTag(holder);
                } else {
                    holder = (ChatRowHolder) convertView.getTag();
                }

                ChatSummary chat2 = (ChatSummary) items.get(position);

                if (chat2 != null) {
                    // Titles over 25 characters are cut to the first 25 plus "...", so a
                    // 30-character title shows as 28 characters.
                    final String title = chat2.getTitle().length() > 25
                            ? chat2.getTitle().substring(0, 25) + "..."
                            : chat2.getTitle();
                    // Ensures the shared formatters are initialized
                    DecimalFormat currencyFormat = Formatters.currencyFormat;

                    ViewUtils.setText(holder.title, title);

                    SpannableString previewText = formatPreview(chat2.getSenderName(), chat2.getMostRecentMessage());
                    ViewUtils.setText(holder.preview, previewText);

                    // Date formatting logic...
                    String dateText;
                    // getMostRecentMessageAt is read as epoch milliseconds by the Date
                    // constructor.
                    Date chatDate = new Date(chat2.getMostRecentMessageAt());
                    Calendar today = Calendar.getInstance();
                    Calendar messageDate = Calendar.getInstance();
                    messageDate.setTime(chatDate);

                    // Both year and day-of-year must match for a date to count as today, because
                    // day-of-year alone would also match the same date in another year. Today's
                    // messages show the TODAY string plus a time such as "9:05 PM"; older ones
                    // show abbreviated month, day and year.
                    if (today.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR)
                            && today.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR)) {
                        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
                        timeFormat.setTimeZone(TimeZone.getDefault());
                        dateText = getContext().getString(R.string.TODAY) + " " + timeFormat.format(chatDate);
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                        dateFormat.setTimeZone(TimeZone.getDefault());
                        dateText = dateFormat.format(chatDate);
                    }

                    ViewUtils.setText(holder.date, dateText);

                    if (chat2.getParticipants() != null) {
                        int participantCount = chat2.getParticipants().size();
                        // The participant count selects the plural form and also fills the number
                        // in the text.
                        ViewUtils.setText(holder.participants, getContext().getResources().getQuantityString(
                                R.plurals.SHOW_NO_PARTICIPANTS, participantCount, participantCount));
                    }

                    if (participantNames != null) {
                        holder.avatar.setImageBitmap((Bitmap) participantNames);
                    }

                    boolean hasUnreadNotification = false;
                    // The badge starts hidden on each bind so that a recycled row does not keep
                    // another chat's badge.
                    holder.unread.setVisibility(View.GONE);
                    List<Notification> notificationList = (List<Notification>) notifications;

                    // Check for unread notifications
                    for (Notification notification : notificationList) {
                        // A notification counts as unread for this row only if its chat ID
                        // matches, it has a status whose value is not "opened" in any letter case,
                        // and its type is exactly "chat".
                        boolean hasUnread = notification.getChatID().equals(chat2.getChatID()) &&
                            notification.getStatus() != null &&
                            !"opened".equalsIgnoreCase(notification.getStatus().getValue()) &&
                            "chat".equals(notification.getType());

                        if (hasUnread) {
                            hasUnreadNotification = true;
                        }

                        // The flag is never reset inside the loop, so once any notification
                        // matches, the badge stays visible for all later entries.
                        if (hasUnreadNotification) {
                            SentryLogcatAdapter.d("ChatList", "🔴 UNREAD MESSAGE for chatID: " +
                                    notification.getChatID() +
                                    "- status: " +
                                    notification.getStatus() +
                                    " - message:" + notification.getMessage());

                            holder.unread.setVisibility(View.VISIBLE);
                        } else {
                            holder.unread.setVisibility(View.GONE);
                        }

                        ViewUtils.setText(holder.preview,
                                formatPreview(chat2.getSenderName(), chat2.getMostRecentMessage())
                        );
                    }


                    // Set click listener
                    convertView.setOnClickListener(new DispatchClickListener(2, this, chat2));
                }

                return convertView;
            }
            case 1: {
                Object item = items.get(position);
                if (item == null) return convertView;

                // The view type (0 own message, 1 other sender, 2 date header) comes from
                // getItemViewType and selects the layout family.
                int viewType = getItemViewType(position);
                LayoutInflater inflater = LayoutInflater.from(getContext());

                if (viewType == 2 && item instanceof MessageGroup) {
                    // Date header view
                    MessageRowHolder headerHolder;
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.row_header, parent, false);
                        headerHolder = new MessageRowHolder();
                        headerHolder.timestamp = (TextView) convertView.findViewById(R.id.txtHeaderDate);
                        convertView.setTag(headerHolder);
                    } else {
                        headerHolder = (MessageRowHolder) convertView.getTag();
                    }

                    MessageGroup group = (MessageGroup) item;
                    // Stores the header's participant name map in the shared field; message rows
                    // bound after it read this map to resolve sender names.
                    participantNames = group.getParticipantNamePairs();
                    ViewUtils.setText(headerHolder.timestamp, group.getDate());

                } else if (item instanceof ChatMessage) {
                    // Message row view
                    ChatMessage message = (ChatMessage) item;
                    // A message has an attachment exactly when it carries a download URL, which
                    // chooses between the attachment layout and the plain layout within the same
                    // view type.
                    boolean hasAttachment = message.getDownloadURL() != null;
                    int layoutResId = -1;
                    
                    if (viewType == 0) {
                        // Message sent by the current user
                        layoutResId = hasAttachment ? R.layout.row_attachment_own : R.layout.row_message_own;
                    } else if (viewType == 1) {
                        // Message from another participant
                        layoutResId = hasAttachment ? R.layout.row_attachment : R.layout.row_message;
                    }

                    MessageRowHolder holder;
                    // Each message view type covers two layouts, so a recycled row is reused only
                    // when its attachment status matches, judged by whether its holder found an
                    // attachment label. For example, a recycled plain row (label null) given a
                    // message with a URL is inflated again as an attachment row.
                    if (convertView == null
                            || (((MessageRowHolder) convertView.getTag()).attachmentLabel != null) != hasAttachment) {
                        convertView = inflater.inflate(layoutResId, parent, false);
                        holder = new MessageRowHolder();
                        holder.senderName = (TextView) convertView.findViewById(R.id.txtName);
                        holder.messageText = (TextView) convertView.findViewById(R.id.txtMessage);
                        holder.timestamp = (TextView) convertView.findViewById(R.id.txtHeaderDate);
                        holder.attachmentLabel = (TextView) convertView.findViewById(R.id.txtAttachmentName);
                        holder.thumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);
                        holder.actionButton = (Button) convertView.findViewById(R.id.btnShare);
                        convertView.setTag(holder);
                    } else {
                        holder = (MessageRowHolder) convertView.getTag();
                    }

                    // Fill views with message data
                    ViewUtils.setText(holder.senderName,
                            (viewType == 0) ? getContext().getString(R.string.YOU)
                                    : message.getParticipantName((Map) participantNames));
                    ViewUtils.setText(holder.messageText, message.getMessage());
                    // Times use English AM/PM in the device time zone, so an afternoon createdAt
                    // renders like "3:07 PM".
                    SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                    timeFormat.setTimeZone(TimeZone.getDefault());
                    ViewUtils.setText(holder.timestamp, timeFormat.format(new Date(message.getCreatedAt())));

                    // Attachment handling
                    if (holder.attachmentLabel != null) {
                        // getImage returns a Boolean, and null is treated as not an image instead
                        // of being unboxed.
                        boolean isImage = message.getImage() != null && message.getImage();
                        ViewUtils.setText(holder.attachmentLabel, getContext().getString(
                                isImage ? R.string.Sent_Photo : R.string.Sent_File));
                        holder.thumbnail.setImageResource(isImage ? R.mipmap.pictureicon : R.mipmap.filedocicon);
                        ViewUtils.setText(holder.actionButton,
                                getContext().getString(isImage ? R.string.SHOW_BUTTON_VIEW_IMAGE : R.string.SHOW_BUTTON_VIEW));

                        // For attachments the message text is overwritten with the file name.
                        ViewUtils.setText(holder.messageText, message.getFileName());
                    }

                    // Only layouts that contain btnShare get a listener, which passes code 3 and
                    // the message to DispatchClickListener.
                    Button btnAction = (Button) convertView.findViewById(R.id.btnShare);
                    if (btnAction != null) {
                        btnAction.setOnClickListener(new DispatchClickListener(3, this, message));
                    }
                }

                return convertView;
            }
        }
        // AutoPay payment row
        RentPayment payment = (RentPayment) items.get(position);

        ((ApartmentInfo) notifications).getAutoPay().selectPayment(payment.getDay());
        // Payment rows use the same holder-in-tag recycling as the other modes.
        PaymentRowViews views;
        if (convertView == null) {
            views = new PaymentRowViews();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_autopay_payment, parent, false);
            views.dueDateText = (TextView) convertView.findViewById(R.id.dueDateText);
            views.amountText = (TextView) convertView.findViewById(R.id.autopayTitle);
            views.statusText = (TextView) convertView.findViewById(R.id.statusText);
            views.rowLayout = (RelativeLayout) convertView.findViewById(R.id.row_main_layout);
            views.payButton = (Button) convertView.findViewById(R.id.payButton);
            convertView.setTag(views);
            views.rowLayout.getLayoutParams();
        } else {
            views = (PaymentRowViews) convertView.getTag();
        }

        Double amount = payment.getAmountToPay();
        // dueDateText shows the amount as "$" plus the shared currency format, amountText shows
        // the AUTOPAY_TITLE_ROW string for the payment day, and statusText shows the next payment
        // date string.
        ViewUtils.setText(views.dueDateText, "$" + Formatters.currencyFormat.format(amount));
        ViewUtils.setText(views.amountText, ((AutoPayList)participantNames).getString(R.string.AUTOPAY_TITLE_ROW, payment.getDay()));
        ViewUtils.setText(views.statusText, ((AutoPayList)participantNames).getString(R.string.NEXT_PAYMENT_LABEL, payment.getPaymentDateString()));

        // A new listener is set on every bind so that a recycled row's button acts on the payment
        // now shown.
        views.payButton.setOnClickListener(new MultiClickListener(3, this, payment));

        return convertView;
}


/**
 * Formats a message preview as "sender: message", with the sender in gray and the message in small text
 * Handles special case for photo and file attachments
 */
public SpannableString formatPreview(String senderName, String message) {
    String formattedMessage = message;
    if (message != null) {
        // Literal English attachment markers are replaced by localized strings. The two checks are
        // independent, so a message that contains both markers gets both replaced.
        if (message.contains("Sent a photo")) {
            formattedMessage = message.replace("Sent a photo", getContext().getString(R.string.Sent_Photo));
        }

        if (message.contains("Sent a file")) {
            formattedMessage = formattedMessage.replace("Sent a file", getContext().getString(R.string.Sent_File));
        }
    }

    // Previews longer than 100 characters keep the first 100 and gain "...", giving 103
    // characters.
    if (formattedMessage.length() > 100) {
        formattedMessage = formattedMessage.substring(0, 100) + "...";
    }

    final String fullText = StringUtils.join(senderName, ": ", formattedMessage);
    SpannableString spannable = new SpannableString(fullText);

    StyleSpan startSpan = new StyleSpan(Typeface.NORMAL);
    // The style and color spans cover the sender name plus one character, the colon. For sender
    // "abc" in "abc: hi" that is indices 0 to 4, which is "abc:". The spans line up only if the
    // joined text begins with the sender name.
    spannable.setSpan(startSpan, 0, senderName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
            getContext().getResources().getColor(R.color.gray_color)
    );
    spannable.setSpan(colorSpan, 0, senderName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The rest of the text, from the space after the colon to the end, is drawn at 14
    // density-independent pixels because the second argument is true.
    AbsoluteSizeSpan smallText = new AbsoluteSizeSpan(14, true);
    spannable.setSpan(smallText, senderName.length() + 1, spannable.length(), 
                     Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannable;
}


    /**
     * Every mode mirrors the item into items. In mode 0, an item that is not a ChatSummary fails
     * the cast before anything is added.
     */
    @Override
    public void add(Object item) {
        switch (mode) {
            case 0: {
                ChatSummary chat = (ChatSummary) item;
                super.add(chat);
                items.add(chat);
                return;
            }
            case 1: {
                super.add(item);
                items.add(item);
                return;
            }
        }
        super.add(item);
        items.add(item);
    }


    @Override
    public int getViewTypeCount() {
        // Three view types in message mode keep headers, own messages and other senders' messages
        // in separate recycle pools, so getView's casts of recycled tags only meet the matching
        // layout family.
        switch (mode) {
            case 1: {
                return 3;
            }
        }
        return super.getViewTypeCount();
    }


    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 1: {
                Object item = items.get(position);

                if (item instanceof MessageGroup) {
                    return 2;
                } else if (item instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage) item;
                    // notifications holds the current user's sender ID here: a message whose
                    // sender ID equals it is type 0 (own), and any other sender is type 1. Date
                    // headers are type 2, and any other item class throws.
                    return !((String) notifications).equals(message.getSenderID()) ? 1 : 0;
                }

                throw new IllegalStateException("Unknown view type at position: " + position);
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Chat and message rows report themselves as disabled, so the list's own item clicks are
        // off. Taps are handled by the listeners getView attaches to the row or its button.
        switch (mode) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
        }
        return super.isEnabled(position);
    }


    @Override
    public int getCount() {
        // Every mode counts items rather than the superclass store, so the two must stay in step
        // through add.
        switch (mode) {
            case 0: {
                return items.size();
            }
            case 1: {
                return items.size();
            }
        }
        return items.size();
    }


    @Override
    public Object getItem(int index) {
        switch (mode) {
            case 0: {
                return (ChatSummary) items.get(index);
            }
            case 1: {
                return items.get(index);
            }
        }
        return items.get(index);
    }
}

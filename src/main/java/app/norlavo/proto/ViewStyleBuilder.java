/*
 * Protobuf-lite builder for the ViewStyle message, holding the visual attributes of a view:
 * opacity, font name and raw font data, background color as a string, bold and italic flags, font
 * size, border width and radius, and text alignment. Each setter calls copyOnWrite, so a style
 * already built and attached elsewhere keeps its values, and then writes one field.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$ViewStyle;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ViewStyleBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setOpacity(float f) {
        copyOnWrite();
        // Opacity is a float written unchanged; no range is enforced here.
        SessionRecordingV1$ViewStyle.setOpacity((SessionRecordingV1$ViewStyle) this.instance, f);
    }

    public final void setFontName(String str) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setFontName((SessionRecordingV1$ViewStyle) this.instance, str);
    }

    public final void setFontData(ByteString byteString) {
        copyOnWrite();
        // Font data is raw bytes held in a ByteString.
        SessionRecordingV1$ViewStyle.setFontData((SessionRecordingV1$ViewStyle) this.instance, byteString);
    }

    public final void setBackgroundColor(String str) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setBackgroundColor((SessionRecordingV1$ViewStyle) this.instance, str);
    }

    public final void setBold(boolean z) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setBold((SessionRecordingV1$ViewStyle) this.instance, z);
    }

    public final void setFontSize(int i) {
        // Font size, border width, border radius and text alignment are ints passed through
        // without conversion.
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setFontSize((SessionRecordingV1$ViewStyle) this.instance, i);
    }

    public final void setItalic(boolean z) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setItalic((SessionRecordingV1$ViewStyle) this.instance, z);
    }

    public final void setBorderWidth(int i) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setBorderWidth((SessionRecordingV1$ViewStyle) this.instance, i);
    }

    public final void setBorderRadius(int i) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setBorderRadius((SessionRecordingV1$ViewStyle) this.instance, i);
    }

    public final void setTextAlignment(int i) {
        copyOnWrite();
        SessionRecordingV1$ViewStyle.setTextAlignment((SessionRecordingV1$ViewStyle) this.instance, i);
    }

    public ViewStyleBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}

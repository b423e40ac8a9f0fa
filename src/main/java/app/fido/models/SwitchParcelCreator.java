/*
 * Rebuilds one of many parcelable value types from a Parcel, and allocates typed arrays of them,
 * using a single creator class whose kind field, fixed at construction, picks the type. Most kinds
 * read a field-tagged block. The end position comes from l0_2.J0, then each int header is read and
 * its low 16 bits pick which local an l0_2 reader fills. Unknown ids go to l0_2.C0, and l0_2.C
 * receives the end once the loop stops. A few kinds instead read one raw int or string and map it
 * through a lookup method, and one hands the parcel to ParcelImpl. When a kind is added or
 * changed, newArray must be kept in step with createFromParcel.
 */
package app.fido.models;

import Ga.l0_2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.CountrySpecification;
import com.google.android.gms.identity.intents.model.UserAddress;

import app.parcel2.CapabilityFlags;
import app.parcel2.CounterRecord;
import app.parcel2.ResultStatus;
import u2f.ChannelIdInfo;
import u2f.KeyHandleInfo;
import u2f.ProtocolVersionValue;
import u2f.RegisteredKeyEntry;
import u2f.RegisteredKeyInfo;

import java.util.ArrayList;

/** Creator shared by several parcelable types; {@code kind} selects which type is read or allocated. */
public final class SwitchParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and never changed. Values 0 to 28 each have a case in both
     * methods. Every other value, negative ones included, falls to the default branches, which
     * read and allocate CounterRecord.
     */
    public final int kind;

    /**
     * No range check is made here, so an unexpected kind only shows up later, when it is silently
     * treated as the CounterRecord default.
     */
    public SwitchParcelCreator(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Reads the object for this creator's kind, starting at the parcel's current position. Each
     * local starts at null, false, 0 or the default noted for its case, so a field absent from the
     * block leaves that value in place. If a field id shows up twice, the later value overwrites
     * the earlier one.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case ends in a return or a throw, so none falls through into the next one.
        switch (this.kind) {
            // Only field 1 is read, as a boolean; any other id is handed to C0. The if/else here
            // behaves the same as the switch used by the other cases.
            case 0: {
                // The end value from J0 is compared with dataPosition, so it is an absolute
                // position in the parcel where this block's fields stop.
                int end = l0_2.J0(parcel);
                boolean flag = false;
                // The loop ends only once the reads have moved the position to or past end, so
                // each branch must consume its field.
                while (parcel.dataPosition() < end) {
                    // Each field starts with an int header that carries the field id in its low 16
                    // bits.
                    int header = parcel.readInt();
                    // Masking and casting to char gives the low 16 bits as an unsigned id: a
                    // header of 0x00040001 masks to 0x0001, which is 1.
                    if ((((char) (header & 65535))) == 1) {
                        flag = l0_2.n0(header, parcel);
                        continue;
                    } else {
                        // Unknown ids are not an error: they are handed to C0 together with their
                        // header, and the loop goes on to the next header.
                        l0_2.C0(header, parcel);
                        continue;
                    }
                }
                // C gets the same end value after the loop. Every field-tagged case makes this
                // call before it builds its result.
                l0_2.C(end, parcel);
                return new BoolParams(flag);
            }
            // Field 1 fills the first byte array and field 2 the second, and they are passed to
            // BytePair in that order. Either one stays null when its field is absent.
            case 1: {
                int end = l0_2.J0(parcel);
                byte[] first = null;
                byte[] second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            first = l0_2.q(header, parcel);
                            break;
                        }
                        case 2: {
                            second = l0_2.q(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new BytePair(first, second);
            }
            // Field ids and constructor order differ here. Field 1 is the boolean and field 2 the
            // byte array, but BytesFlag takes the bytes first.
            case 2: {
                int end = l0_2.J0(parcel);
                byte[] bytes = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            flag = l0_2.n0(header, parcel);
                            break;
                        }
                        case 2: {
                            bytes = l0_2.q(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new BytesFlag(bytes, flag);
            }
            // Five byte arrays come from fields 2 to 6, in id order. Id 1 has no case and goes to
            // C0 like any unknown id.
            case 3: {
                int end = l0_2.J0(parcel);
                byte[] blob1 = null;
                byte[] blob2 = null;
                byte[] blob3 = null;
                byte[] blob4 = null;
                byte[] blob5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            blob1 = l0_2.q(header, parcel);
                            break;
                        }
                        case 3: {
                            blob2 = l0_2.q(header, parcel);
                            break;
                        }
                        case 4: {
                            blob3 = l0_2.q(header, parcel);
                            break;
                        }
                        case 5: {
                            blob4 = l0_2.q(header, parcel);
                            break;
                        }
                        case 6: {
                            blob5 = l0_2.q(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new FiveBlobs(blob1, blob2, blob3, blob4, blob5);
            }
            // Fields 2 to 4 are byte arrays and field 5 is a String array read by w. The four
            // values keep their id order in the BlobsWithStrings call.
            case 4: {
                int end = l0_2.J0(parcel);
                byte[] blob1 = null;
                byte[] blob2 = null;
                byte[] blob3 = null;
                String[] strings = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            blob1 = l0_2.q(header, parcel);
                            break;
                        }
                        case 3: {
                            blob2 = l0_2.q(header, parcel);
                            break;
                        }
                        case 4: {
                            blob3 = l0_2.q(header, parcel);
                            break;
                        }
                        case 5: {
                            // This is the only case that reads a String array. The array stays
                            // null, not empty, when field 5 is absent.
                            strings = l0_2.w(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new BlobsWithStrings(blob1, blob2, blob3, strings);
            }
            // Field 2 feeds the first int, field 3 the string and field 4 the second int. Both
            // ints default to 0 when absent, so an absent int cannot be told apart from a written
            // 0.
            case 5: {
                int end = l0_2.J0(parcel);
                int firstInt = 0;
                String text = null;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            firstInt = l0_2.t0(header, parcel);
                            break;
                        }
                        case 3: {
                            text = l0_2.v(header, parcel);
                            break;
                        }
                        case 4: {
                            secondInt = l0_2.t0(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new IntStringInt(firstInt, text, secondInt);
            }
            // Field 3 is a boxed Boolean, so it stays null rather than false when absent. It is
            // moved to the last constructor argument, after the strings from fields 2, 4 and 5.
            case 6: {
                int end = l0_2.J0(parcel);
                String str = null;
                Boolean boolValue = null;
                String str2 = null;
                String str3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        case 3: {
                            boolValue = l0_2.o0(header, parcel);
                            break;
                        }
                        case 4: {
                            str2 = l0_2.v(header, parcel);
                            break;
                        }
                        case 5: {
                            str3 = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new StringBoolStrings(str, str2, str3, boolValue);
            }
            // Field 2 is a nested SourceInfo and field 3 a Uri, each read by u with that type's
            // CREATOR. Field 4 holds raw bytes. All three stay null when absent.
            case 7: {
                int end = l0_2.J0(parcel);
                SourceInfo source = null;
                Uri uri = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            source = (SourceInfo) l0_2.u(parcel, header, SourceInfo.CREATOR);
                            break;
                        }
                        case 3: {
                            uri = (Uri) l0_2.u(parcel, header, Uri.CREATOR);
                            break;
                        }
                        case 4: {
                            bytes = l0_2.q(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new ContentUriBlob(source, uri, bytes);
            }
            // Same layout as kind 7, except that the nested object in field 2 is a SourceDetails
            // and the result is a ContentUriRecord.
            case 8: {
                int end = l0_2.J0(parcel);
                SourceDetails sourceDetails = null;
                Uri uri = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            sourceDetails = (SourceDetails) l0_2.u(parcel, header, SourceDetails.CREATOR);
                            break;
                        }
                        case 3: {
                            uri = (Uri) l0_2.u(parcel, header, Uri.CREATOR);
                            break;
                        }
                        case 4: {
                            bytes = l0_2.q(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new ContentUriRecord(sourceDetails, uri, bytes);
            }
            // This kind is not field-tagged. A single int is read directly and looked up through
            // AlgorithmId.fromValue. An unsupported identifier is rethrown wrapped in an unchecked
            // RuntimeException, so the method needs no throws clause.
            case 9: {
                int value = parcel.readInt();
                try {
                    return AlgorithmId.fromValue(value);
                } catch (COSEAlgorithmIdentifier.UnsupportedAlgorithmIdentifierException e) {
                    throw new RuntimeException(e);
                }
            }
            // Field 1 is a long read by v0 and defaults to 0 when absent. Fields 2 to 4 are byte
            // arrays, passed to TimedBlobs in id order after the long.
            case 10: {
                int end = l0_2.J0(parcel);
                long time = 0L;
                byte[] blob1 = null;
                byte[] blob2 = null;
                byte[] blob3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            time = l0_2.v0(header, parcel);
                            break;
                        }
                        case 2: {
                            blob1 = l0_2.q(header, parcel);
                            break;
                        }
                        case 3: {
                            blob2 = l0_2.q(header, parcel);
                            break;
                        }
                        case 4: {
                            blob3 = l0_2.q(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new TimedBlobs(time, blob1, blob2, blob3);
            }
            // Field 1 is a list whose elements are built by TimedBlobs.CREATOR, the same type kind
            // 10 produces. The list stays null, not empty, when the field is absent.
            case 11: {
                int end = l0_2.J0(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            list = l0_2.A(parcel, header, TimedBlobs.CREATOR);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new TimedBlobList(list);
            }
            // Same wire layout as kind 0, a single boolean in field 1, but the result is a
            // BoolWrapper instead of a BoolParams.
            case 12: {
                int end = l0_2.J0(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            flag = l0_2.n0(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new BoolWrapper(flag);
            }
            // A raw int is mapped through ErrorCodeValue.fromValue. Unlike kinds 9, 15 and 18, an
            // unsupported value here is rethrown as IllegalArgumentException.
            case 13: {
                int value = parcel.readInt();
                try {
                    return ErrorCodeValue.fromValue(value);
                } catch (ErrorCode.UnsupportedErrorCodeException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            // Only field 2 is read. Field 1 has no case and is passed to C0, so a block holding
            // just field 1 gives a StringHolder with a null string.
            case 14: {
                int end = l0_2.J0(parcel);
                String str = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new StringHolder(str);
            }
            // A raw int type code is passed to ChannelIdInfo.fromTypeCode, and an unsupported code
            // is rethrown as RuntimeException.
            case 15: {
                int value = parcel.readInt();
                try {
                    return ChannelIdInfo.fromTypeCode(value);
                } catch (ChannelIdValue.UnsupportedChannelIdValueTypeException e) {
                    throw new RuntimeException(e);
                }
            }
            // Field 2 is an int that defaults to 0, and fields 3 and 4 are strings. The result is
            // a ChannelIdInfo, the same type that kinds 20 and 22 read for field 7.
            case 16: {
                int end = l0_2.J0(parcel);
                int type = 0;
                String str = null;
                String str2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            type = l0_2.t0(header, parcel);
                            break;
                        }
                        case 3: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        case 4: {
                            str2 = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new ChannelIdInfo(type, str, str2);
            }
            // Field 1 is an int that defaults to 0, field 2 bytes, field 3 a string, and field 4 a
            // list built by Transport.CREATOR. The values reach KeyHandleInfo in id order.
            case 17: {
                int end = l0_2.J0(parcel);
                int version = 0;
                byte[] bytes = null;
                String str = null;
                ArrayList transports = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            version = l0_2.t0(header, parcel);
                            break;
                        }
                        case 2: {
                            bytes = l0_2.q(header, parcel);
                            break;
                        }
                        case 3: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        case 4: {
                            transports = l0_2.A(parcel, header, Transport.CREATOR);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new KeyHandleInfo(version, bytes, str, transports);
            }
            // This kind is not field-tagged. One string is read directly and parsed by
            // ProtocolVersionValue.fromString, and an unsupported protocol is rethrown as
            // RuntimeException.
            case 18: {
                String value = parcel.readString();
                try {
                    return ProtocolVersionValue.fromString(value);
                } catch (ProtocolVersion.UnsupportedProtocolException e) {
                    throw new RuntimeException(e);
                }
            }
            // Fields 1 to 4 are an int, a string, bytes and a string. RegisteredKeyInfo receives
            // the bytes last, after the string from field 4, so id order and argument order
            // differ.
            case 19: {
                int end = l0_2.J0(parcel);
                int version = 0;
                String str = null;
                byte[] bytes = null;
                String str2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            version = l0_2.t0(header, parcel);
                            break;
                        }
                        case 2: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        case 3: {
                            bytes = l0_2.q(header, parcel);
                            break;
                        }
                        case 4: {
                            str2 = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new RegisteredKeyInfo(version, str, str2, bytes);
            }
            // Seven fields with ids 2 to 8 are read: field 4 is a Uri, fields 5 and 6 are lists
            // built by the RegisteredKeyInfo and RegisteredKeyEntry creators, field 7 a nested
            // ChannelIdInfo and field 8 a string. All are passed in id order.
            case 20: {
                int end = l0_2.J0(parcel);
                Integer requestId = null;
                Double timeout = null;
                Uri uri = null;
                ArrayList registerList = null;
                ArrayList registeredKeys = null;
                ChannelIdInfo channelIdInfo = null;
                String str = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            // u0 yields a boxed Integer, so an absent field 2 leaves null rather
                            // than 0.
                            requestId = l0_2.u0(header, parcel);
                            break;
                        }
                        case 3: {
                            // Likewise q0 gives a boxed Double, which stays null when field 3 is
                            // absent.
                            timeout = l0_2.q0(header, parcel);
                            break;
                        }
                        case 4: {
                            uri = (Uri) l0_2.u(parcel, header, Uri.CREATOR);
                            break;
                        }
                        case 5: {
                            registerList = l0_2.A(parcel, header, RegisteredKeyInfo.CREATOR);
                            break;
                        }
                        case 6: {
                            registeredKeys = l0_2.A(parcel, header, RegisteredKeyEntry.CREATOR);
                            break;
                        }
                        case 7: {
                            channelIdInfo = (ChannelIdInfo) l0_2.u(parcel, header, ChannelIdInfo.CREATOR);
                            break;
                        }
                        case 8: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new RegisterRequestParams(requestId, timeout, uri, registerList, registeredKeys, channelIdInfo, str);
            }
            // Field 2 is a nested KeyHandleInfo and fields 3 and 4 are strings. Entries of this
            // type are what kinds 20 and 22 collect in their field 6 lists.
            case 21: {
                int end = l0_2.J0(parcel);
                KeyHandleInfo keyHandleInfo = null;
                String str = null;
                String str2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            keyHandleInfo = (KeyHandleInfo) l0_2.u(parcel, header, KeyHandleInfo.CREATOR);
                            break;
                        }
                        case 3: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        case 4: {
                            str2 = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new RegisteredKeyEntry(keyHandleInfo, str, str2);
            }
            // Same layout as kind 20, except that field 5 is a byte array instead of a list. The
            // result is a SignRequestParams, with the values passed in id order.
            case 22: {
                int end = l0_2.J0(parcel);
                Integer requestId = null;
                Double timeout = null;
                Uri uri = null;
                byte[] bytes = null;
                ArrayList registeredKeys = null;
                ChannelIdInfo channelIdInfo = null;
                String str = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            requestId = l0_2.u0(header, parcel);
                            break;
                        }
                        case 3: {
                            timeout = l0_2.q0(header, parcel);
                            break;
                        }
                        case 4: {
                            uri = (Uri) l0_2.u(parcel, header, Uri.CREATOR);
                            break;
                        }
                        case 5: {
                            bytes = l0_2.q(header, parcel);
                            break;
                        }
                        case 6: {
                            registeredKeys = l0_2.A(parcel, header, RegisteredKeyEntry.CREATOR);
                            break;
                        }
                        case 7: {
                            channelIdInfo = (ChannelIdInfo) l0_2.u(parcel, header, ChannelIdInfo.CREATOR);
                            break;
                        }
                        case 8: {
                            str = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new SignRequestParams(requestId, timeout, uri, bytes, registeredKeys, channelIdInfo, str);
            }
            // Field 2 is a list built by CountrySpecification.CREATOR. The request is made with
            // its no-argument constructor and the list is assigned after the loop, so an absent
            // field leaves a null list stored as is.
            case 23: {
                int end = l0_2.J0(parcel);
                ArrayList specifications = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            specifications = l0_2.A(parcel, header, CountrySpecification.CREATOR);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                UserAddressRequest request = new UserAddressRequest();
                request.a = specifications;
                return request;
            }
            // Field 2 is the only string read. As with kind 23, the object is created empty and
            // the string is assigned after the parse loop.
            case 24: {
                int end = l0_2.J0(parcel);
                String countryCode = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            countryCode = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                CountrySpecification specification = new CountrySpecification();
                specification.a = countryCode;
                return specification;
            }
            // Field ids 2 to 16 are read: fourteen strings plus one boolean at id 14, which
            // defaults to false. The strings at ids 15 and 16 come after that boolean.
            case 25: {
                int end = l0_2.J0(parcel);
                String str1 = null;
                String str2 = null;
                String str3 = null;
                String str4 = null;
                String str5 = null;
                String str6 = null;
                String str7 = null;
                String str8 = null;
                String str9 = null;
                String str10 = null;
                String str11 = null;
                String str12 = null;
                String str13 = null;
                String str14 = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 2: {
                            str1 = l0_2.v(header, parcel);
                            break;
                        }
                        case 3: {
                            str2 = l0_2.v(header, parcel);
                            break;
                        }
                        case 4: {
                            str3 = l0_2.v(header, parcel);
                            break;
                        }
                        case 5: {
                            str4 = l0_2.v(header, parcel);
                            break;
                        }
                        case 6: {
                            str5 = l0_2.v(header, parcel);
                            break;
                        }
                        case 7: {
                            str6 = l0_2.v(header, parcel);
                            break;
                        }
                        case 8: {
                            str7 = l0_2.v(header, parcel);
                            break;
                        }
                        case 9: {
                            str8 = l0_2.v(header, parcel);
                            break;
                        }
                        case 10: {
                            str9 = l0_2.v(header, parcel);
                            break;
                        }
                        case 11: {
                            str10 = l0_2.v(header, parcel);
                            break;
                        }
                        case 12: {
                            str11 = l0_2.v(header, parcel);
                            break;
                        }
                        case 13: {
                            str12 = l0_2.v(header, parcel);
                            break;
                        }
                        case 14: {
                            flag = l0_2.n0(header, parcel);
                            break;
                        }
                        case 15: {
                            str13 = l0_2.v(header, parcel);
                            break;
                        }
                        case 16: {
                            str14 = l0_2.v(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                // The values are copied into the new object's fields in field id order. The id 14
                // boolean sits between the strings from ids 13 and 15.
                UserAddress address = new UserAddress();
                address.a = str1;
                address.b = str2;
                address.c = str3;
                address.d = str4;
                address.e = str5;
                address.f = str6;
                address.g = str7;
                address.h = str8;
                address.i = str9;
                address.j = str10;
                address.k = str11;
                address.l = str12;
                address.m = flag;
                address.n = str13;
                address.o = str14;
                return address;
            }
            // No end value is taken and no field loop runs. The parcel itself is handed to the
            // ParcelImpl constructor.
            case 26: {
                return new ParcelImpl(parcel);
            }
            // Field 1 is a nested Status and field 2 a nested CapabilityFlags, the type kind 28
            // produces. Either one stays null when absent.
            case 27: {
                int end = l0_2.J0(parcel);
                Status status = null;
                CapabilityFlags capabilityFlags = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            status = (Status) l0_2.u(parcel, header, Status.CREATOR);
                            break;
                        }
                        case 2: {
                            capabilityFlags = (CapabilityFlags) l0_2.u(parcel, header, CapabilityFlags.CREATOR);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new ResultStatus(status, capabilityFlags);
            }
            // Six booleans come from fields 1 to 6, each false when absent, and are passed to
            // CapabilityFlags in id order.
            case 28: {
                int end = l0_2.J0(parcel);
                boolean flag1 = false;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            flag1 = l0_2.n0(header, parcel);
                            break;
                        }
                        case 2: {
                            flag2 = l0_2.n0(header, parcel);
                            break;
                        }
                        case 3: {
                            flag3 = l0_2.n0(header, parcel);
                            break;
                        }
                        case 4: {
                            flag4 = l0_2.n0(header, parcel);
                            break;
                        }
                        case 5: {
                            flag5 = l0_2.n0(header, parcel);
                            break;
                        }
                        case 6: {
                            flag6 = l0_2.n0(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new CapabilityFlags(flag1, flag2, flag3, flag4, flag5, flag6);
            }
            // Reached for any kind outside 0 to 28. Absent fields keep non-zero defaults, ints 1
            // and longs -1, so a block with no known fields gives CounterRecord(1, 1, -1, -1).
            default: {
                int end = l0_2.J0(parcel);
                int firstInt = 1;
                int secondInt = 1;
                long firstLong = -1L;
                long secondLong = -1L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (((char) (header & 65535))) {
                        case 1: {
                            firstInt = l0_2.t0(header, parcel);
                            break;
                        }
                        case 2: {
                            secondInt = l0_2.t0(header, parcel);
                            break;
                        }
                        case 3: {
                            // Fields 3 and 4 are longs read by v0. Fields 1 and 2 are ints read by
                            // t0, in the same order as the constructor arguments.
                            firstLong = l0_2.v0(header, parcel);
                            break;
                        }
                        case 4: {
                            secondLong = l0_2.v0(header, parcel);
                            break;
                        }
                        default: {
                            l0_2.C0(header, parcel);
                            break;
                        }
                    }
                }
                l0_2.C(end, parcel);
                return new CounterRecord(firstInt, secondInt, firstLong, secondLong);
            }
        }
    }

    /**
     * Allocates an array of the given size, with all elements null, for the class tied to this
     * kind. A negative size makes Java throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        // The cases run from 24 down to 0, then 25 to 28. Kinds outside 0 to 28 again fall to
        // CounterRecord, matching the default in createFromParcel.
        switch (this.kind) {
            case 24: {
                return new CountrySpecification[size];
            }
            case 23: {
                return new UserAddressRequest[size];
            }
            case 22: {
                return new SignRequestParams[size];
            }
            case 21: {
                return new RegisteredKeyEntry[size];
            }
            case 20: {
                return new RegisterRequestParams[size];
            }
            case 19: {
                return new RegisteredKeyInfo[size];
            }
            case 18: {
                return new ProtocolVersionValue[size];
            }
            case 17: {
                return new KeyHandleInfo[size];
            }
            case 16: {
                return new ChannelIdInfo[size];
            }
            case 15: {
                return new r9.a_2[size];
            }
            case 14: {
                return new StringHolder[size];
            }
            case 13: {
                return new ErrorCodeValue[size];
            }
            case 12: {
                return new BoolWrapper[size];
            }
            case 11: {
                return new TimedBlobList[size];
            }
            case 10: {
                return new TimedBlobs[size];
            }
            case 9: {
                return new AlgorithmId[size];
            }
            case 8: {
                return new ContentUriRecord[size];
            }
            case 7: {
                return new ContentUriBlob[size];
            }
            case 6: {
                return new StringBoolStrings[size];
            }
            case 5: {
                return new IntStringInt[size];
            }
            case 4: {
                return new BlobsWithStrings[size];
            }
            case 3: {
                return new FiveBlobs[size];
            }
            case 2: {
                return new BytesFlag[size];
            }
            case 1: {
                return new BytePair[size];
            }
            case 0: {
                return new BoolParams[size];
            }
            case 25: {
                return new UserAddress[size];
            }
            case 26: {
                // Kind 26 yields ParcelImpl arrays, matching the ParcelImpl that createFromParcel
                // builds for this kind.
                return new ParcelImpl[size];
            }
            case 27: {
                return new ResultStatus[size];
            }
            case 28: {
                return new CapabilityFlags[size];
            }
            default: {
                return new CounterRecord[size];
            }
        }
    }
}

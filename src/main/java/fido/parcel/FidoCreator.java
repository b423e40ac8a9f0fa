package fido.parcel;

import parcel.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.Attachment.UnsupportedAttachmentException;
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType.UnsupportedPublicKeyCredTypeException;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement.UnsupportedResidentKeyRequirementException;
import com.google.android.gms.fido.fido2.api.common.TokenBinding.UnsupportedTokenBindingStatusException;
import com.google.android.gms.fido.fido2.api.common.zzax;

import catalog.Category;
import catalog.Catalog;
import catalog.Bundle;
import catalog.Detail;
import catalog.Entry;

import java.util.ArrayList;

import models.AttachmentType;
import models.AttestationPreference;
import models.AuthExtras;
import app.fido.models.BinaryPayload;
import app.fido.models.BlobsWithStrings;
import app.fido.models.BoolParams;
import app.fido.models.BoolWrapper;
import app.fido.models.BooleanFlag;
import app.fido.models.BooleanValue;
import app.fido.models.ByteArrayPairList;
import app.fido.models.BytePair;
import app.fido.models.BytesFlag;
import models.CryptoTransform;
import models.EntityInfo;
import models.ExtensionBundle;
import app.fido.models.FiveBlobs;
import models.FlagValue;
import app.fido.models.IntStringInt;
import app.fido.models.LongValue;
import models.MaintenanceController;
import models.PaymentMethodItem;
import models.PaymentSaveSuccessListener;
import models.PayloadRecord;
import models.ProtocolVersion;
import app.fido.models.SourceDetails;
import app.fido.models.SourceInfo;
import app.fido.models.StringBoolStrings;
import app.fido.models.StringHolder;
import app.fido.models.TextValue;
import app.fido.models.TimedBlobList;
import app.fido.models.TokenBinding;
import models.TokenBindingStatus;
import models.ToggleValue;
import app.fido.models.UvmEntry;
import app.fido.models.UvmEntryList;

public final class FidoCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int kind;

    public FidoCreator(int type) {
        this.kind = type;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        int limit;
        int offset;
        switch (this.kind) {
            case 0: {
                limit = ParcelReader.readHeader(source);
                offset = 0;
                String actionId = null;
                int syncStatus = 0;

                while (source.dataPosition() < limit) {
                    int code = source.readInt();
                    switch ((char) code) {
                        case '\u0001':
                            syncStatus = ParcelReader.readInt(code, source);
                            break;
                        case '\u0002':
                            actionId = ParcelReader.readString(code, source);
                            break;
                        case '\u0003':
                            offset = ParcelReader.readInt(code, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(code, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new DefaultActionCallable(syncStatus, actionId, offset);
            }
            case 1: {
                limit = ParcelReader.readHeader(source);
                offset = 0;
                Detail detail = null;
                String timestamp = null;

                while (source.dataPosition() < limit) {
                    int code = source.readInt();
                    switch ((char) code) {
                        case '\u0001':
                            offset = ParcelReader.readInt(code, source);
                            break;
                        case '\u0002':
                            timestamp = ParcelReader.readString(code, source);
                            break;
                        case '\u0003':
                            detail = (Detail) ParcelReader.readParcelable(source, code, Detail.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(code, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new Entry(detail, timestamp, offset);
            }
            case 2: {
                limit = ParcelReader.readHeader(source);
                offset = 0;
                String info = null;
                ArrayList categories = null;

                while (source.dataPosition() < limit) {
                    int token = source.readInt();
                    switch ((char) token) {
                        case '\u0001':
                            offset = ParcelReader.readInt(token, source);
                            break;
                        case '\u0002':
                            categories = ParcelReader.readTypedList(source, token, Category.CREATOR);
                            break;
                        case '\u0003':
                            info = ParcelReader.readString(token, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(token, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new Catalog(offset, info, categories);
            }
            case 3: {
                limit = ParcelReader.readHeader(source);
                offset = 0;
                String note = null;
                ArrayList items = null;

                while (source.dataPosition() < limit) {
                    int flag = source.readInt();
                    switch ((char) flag) {
                        case '\u0001':
                            offset = ParcelReader.readInt(flag, source);
                            break;
                        case '\u0002':
                            note = ParcelReader.readString(flag, source);
                            break;
                        case '\u0003':
                            items = ParcelReader.readTypedList(source, flag, Entry.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(flag, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new Category(offset, note, items);
            }
            case 4: {
                limit = ParcelReader.readHeader(source);
                offset = 0;
                Parcel parcel = null;
                Catalog catalog = null;

                while (source.dataPosition() < limit) {
                    int part = source.readInt();
                    switch ((char) part) {
                        case '\u0001':
                            offset = ParcelReader.readInt(part, source);
                            break;
                        case '\u0002':
                            int size = ParcelReader.readSize(part, source);
                            int start = source.dataPosition();
                            if (size == 0) {
                                parcel = null;
                            } else {
                                parcel = Parcel.obtain();
                                parcel.appendFrom(source, start, size);
                                source.setDataPosition(start + size);
                            }
                            break;
                        case '\u0003':
                            catalog = (Catalog) ParcelReader.readParcelable(source, part, Catalog.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(part, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new Bundle(offset, parcel, catalog);
            }
            case 5: {
                try {
                    String tag = source.readString();
                    return AttachmentType.fromString(tag);
                } catch (UnsupportedAttachmentException e) {
                    throw new RuntimeException(e);
                }
            }
            case 6: {
                limit = ParcelReader.readHeader(source);
                boolean enabled = false;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        enabled = ParcelReader.readBoolean(offset, source);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new FlagValue(enabled);
            }
            case 7: {
                limit = ParcelReader.readHeader(source);
                long val = 0L;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        val = ParcelReader.readLong(offset, source);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new LongValue(val);
            }
            case 8: {
                limit = ParcelReader.readHeader(source);
                boolean enabled = false;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        enabled = ParcelReader.readBoolean(offset, source);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new BooleanValue(enabled);
            }
            case 9: {
                limit = ParcelReader.readHeader(source);
                boolean enabled = false;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        enabled = ParcelReader.readBoolean(offset, source);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new ToggleValue(enabled);
            }
            case 10: {
                limit = ParcelReader.readHeader(source);
                String text = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        text = ParcelReader.readString(offset, source);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new TextValue(text);
            }
            case 11: {
                limit = ParcelReader.readHeader(source);
                byte[][] bytesArray = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        int length2 = ParcelReader.readSize(offset, source);
                        int start = source.dataPosition();
                        if (length2 == 0) {
                            bytesArray = null;
                        } else {
                            int count = source.readInt();
                            bytesArray = new byte[count][];
                            for (int i = 0; i < count; i++) {
                                bytesArray[i] = source.createByteArray();
                            }
                            source.setDataPosition(start + length2);
                        }
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new ByteArrayPairList(bytesArray);
            }
            case 12: {
                limit = ParcelReader.readHeader(source);
                EntityInfo entity = null;
                BinaryPayload binary = null;
                byte[] raw = null;
                ArrayList pairs = null;
                Double metric = null;
                ArrayList controllers = null;
                StringBoolStrings info = null;
                Integer number = null;
                TokenBinding binding = null;
                String token = null;
                ExtensionBundle extras = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            entity = (EntityInfo) ParcelReader.readParcelable(source, offset, EntityInfo.CREATOR);
                            break;
                        case '\u0003':
                            binary = (BinaryPayload) ParcelReader.readParcelable(source, offset, BinaryPayload.CREATOR);
                            break;
                        case '\u0004':
                            raw = ParcelReader.readByteArray(offset, source);
                            break;
                        case '\u0005':
                            pairs = ParcelReader.readTypedList(source, offset, CryptoTransform.CREATOR);
                            break;
                        case '\u0006':
                            metric = ParcelReader.readDouble(offset, source);
                            break;
                        case '\u0007':
                            controllers = ParcelReader.readTypedList(source, offset, MaintenanceController.CREATOR);
                            break;
                        case '\b':
                            info = (StringBoolStrings) ParcelReader.readParcelable(source, offset, StringBoolStrings.CREATOR);
                            break;
                        case '\t':
                            number = ParcelReader.readInteger(offset, source);
                            break;
                        case '\n':
                            binding = (TokenBinding) ParcelReader.readParcelable(source, offset, TokenBinding.CREATOR);
                            break;
                        case '\u000b':
                            token = ParcelReader.readString(offset, source);
                            break;
                        case '\f':
                            extras = (ExtensionBundle) ParcelReader.readParcelable(source, offset, ExtensionBundle.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new SourceInfo(entity, binary, raw, pairs, metric, controllers, info, number, binding, token, extras);
            }
            case 13: {
                limit = ParcelReader.readHeader(source);
                String reference = null;
                String handle = null;
                byte[] raw = null;
                BlobsWithStrings blobs = null;
                FiveBlobs fiveBlobs = null;
                IntStringInt intString = null;
                AuthExtras authExtras = null;
                String token = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0001':
                            reference = ParcelReader.readString(offset, source);
                            break;
                        case '\u0002':
                            handle = ParcelReader.readString(offset, source);
                            break;
                        case '\u0003':
                            raw = ParcelReader.readByteArray(offset, source);
                            break;
                        case '\u0004':
                            blobs = (BlobsWithStrings) ParcelReader.readParcelable(source, offset, BlobsWithStrings.CREATOR);
                            break;
                        case '\u0005':
                            fiveBlobs = (FiveBlobs) ParcelReader.readParcelable(source, offset, FiveBlobs.CREATOR);
                            break;
                        case '\u0006':
                            intString = (IntStringInt) ParcelReader.readParcelable(source, offset, IntStringInt.CREATOR);
                            break;
                        case '\u0007':
                            authExtras = (AuthExtras) ParcelReader.readParcelable(source, offset, AuthExtras.CREATOR);
                            break;
                        case '\b':
                            token = ParcelReader.readString(offset, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new PayloadRecord(reference, handle, raw, blobs, fiveBlobs, intString, authExtras, token);
            }
            case 14: {
                limit = ParcelReader.readHeader(source);
                String pkg = null;
                byte[] raw = null;
                ArrayList controllers = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            pkg = ParcelReader.readString(offset, source);
                            break;
                        case '\u0003':
                            raw = ParcelReader.readByteArray(offset, source);
                            break;
                        case '\u0004':
                            controllers = ParcelReader.readTypedList(source, offset, Transport.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new MaintenanceController(pkg, raw, controllers);
            }
            case 15: {
                limit = ParcelReader.readHeader(source);
                String action = null;
                Integer num = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            action = ParcelReader.readString(offset, source);
                            break;
                        case '\u0003':
                            num = ParcelReader.readInteger(offset, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new CryptoTransform(action, num);
            }
            case 16: {
                limit = ParcelReader.readHeader(source);
                byte[] raw = null;
                Double metric = null;
                String name = null;
                ArrayList controllers = null;
                Integer index = null;
                TokenBinding binding = null;
                String type = null;
                ExtensionBundle extras = null;
                Long logTag = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            raw = ParcelReader.readByteArray(offset, source);
                            break;
                        case '\u0003':
                            metric = ParcelReader.readDouble(offset, source);
                            break;
                        case '\u0004':
                            name = ParcelReader.readString(offset, source);
                            break;
                        case '\u0005':
                            controllers = ParcelReader.readTypedList(source, offset, MaintenanceController.CREATOR);
                            break;
                        case '\u0006':
                            index = ParcelReader.readInteger(offset, source);
                            break;
                        case '\u0007':
                            binding = (TokenBinding) ParcelReader.readParcelable(source, offset, TokenBinding.CREATOR);
                            break;
                        case '\b':
                            type = ParcelReader.readString(offset, source);
                            break;
                        case '\t':
                            extras = (ExtensionBundle) ParcelReader.readParcelable(source, offset, ExtensionBundle.CREATOR);
                            break;
                        case '\n':
                            logTag = ParcelReader.readLongObject(offset, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new SourceDetails(raw, metric, name, controllers, index, binding, type, extras, logTag);
            }
            case 17: {
                limit = ParcelReader.readHeader(source);
                String id = null;
                String name = null;
                String locale = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            id = ParcelReader.readString(offset, source);
                            break;
                        case '\u0003':
                            name = ParcelReader.readString(offset, source);
                            break;
                        case '\u0004':
                            locale = ParcelReader.readString(offset, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new EntityInfo(id, name, locale);
            }
            case 18: {
                try {
                    String raw = source.readString();
                    return PaymentMethodItem.fromString(raw);
                } catch (UnsupportedPublicKeyCredTypeException e) {
                    throw new RuntimeException(e);
                }
            }
            case 19: {
                limit = ParcelReader.readHeader(source);
                byte[] raw = null;
                String id = null;
                String name = null;
                String locale = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            raw = ParcelReader.readByteArray(offset, source);
                            break;
                        case '\u0003':
                            id = ParcelReader.readString(offset, source);
                            break;
                        case '\u0004':
                            name = ParcelReader.readString(offset, source);
                            break;
                        case '\u0005':
                            locale = ParcelReader.readString(offset, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new BinaryPayload(id, name, locale, raw);
            }
            case 20: {
                String raw;
                try {
                    String tmp = source.readString();
                    if (tmp == null) {
                        tmp = "";
                    }
                    raw = tmp;
                    return PaymentSaveSuccessListener.fromString(raw);
                } catch (UnsupportedResidentKeyRequirementException e) {
                    throw new RuntimeException(e);
                }
            }
            case 21: {
                try {
                    String tag = source.readString();
                    return TokenBindingStatus.fromString(tag);
                } catch (UnsupportedTokenBindingStatusException e) {
                    throw new RuntimeException(e);
                }
            }
            case 22: {
                limit = ParcelReader.readHeader(source);
                String status = null;
                String id = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            status = ParcelReader.readString(offset, source);
                            break;
                        case '\u0003':
                            id = ParcelReader.readString(offset, source);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new TokenBinding(status, id);
            }
            case 23: {
                limit = ParcelReader.readHeader(source);
                boolean enabled = false;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        enabled = ParcelReader.readBoolean(offset, source);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new BooleanFlag(enabled);
            }
            case 24: {
                try {
                    String code = source.readString();
                    return ProtocolVersion.fromString(code);
                } catch (zzax e) {
                    throw new RuntimeException(e);
                }
            }
            case 25: {
                limit = ParcelReader.readHeader(source);
                ArrayList entries = null;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    if ((char) offset != '\u0001') {
                        ParcelReader.skipUnknownField(offset, source);
                    } else {
                        entries = ParcelReader.readTypedList(source, offset, UvmEntry.CREATOR);
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new UvmEntryList(entries);
            }
            case 26: {
                try {
                    String conveyancePreference = source.readString();
                    return AttestationPreference.fromString(conveyancePreference);
                } catch (UnsupportedAttestationConveyancePreferenceException e) {
                    throw new RuntimeException(e);
                }
            }
            case 27: {
                limit = ParcelReader.readHeader(source);
                int uvm = 0;
                short secure = 0;
                short integrity = 0;
                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0001':
                            uvm = ParcelReader.readInt(offset, source);
                            break;
                        case '\u0002':
                            ParcelReader.checkSize(source, offset, 4);
                            secure = (short) source.readInt();
                            break;
                        case '\u0003':
                            ParcelReader.checkSize(source, offset, 4);
                            integrity = (short) source.readInt();
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }
                ParcelReader.checkEnd(limit, source);
                return new UvmEntry(uvm, secure, integrity);
            }
            case 28: {
                limit = ParcelReader.readHeader(source);
                UvmEntryList entryList = null;
                BytePair pair = null;
                BoolParams params = null;
                BytesFlag flag = null;

                while (source.dataPosition() < limit) {
                    int code = source.readInt();
                    switch ((char) code) {
                        case '\u0001':
                            entryList = (UvmEntryList) ParcelReader.readParcelable(source, code, UvmEntryList.CREATOR);
                            break;
                        case '\u0002':
                            pair = (BytePair) ParcelReader.readParcelable(source, code, BytePair.CREATOR);
                            break;
                        case '\u0003':
                            params = (BoolParams) ParcelReader.readParcelable(source, code, BoolParams.CREATOR);
                            break;
                        case '\u0004':
                            flag = (BytesFlag) ParcelReader.readParcelable(source, code, BytesFlag.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(code, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new AuthExtras(entryList, pair, params, flag);
            }
            default: {
                limit = ParcelReader.readHeader(source);

                StringHolder strings = null;
                TimedBlobList blobList = null;
                BooleanFlag booleanFlag = null;
                FlagValue flagValue = null;
                LongValue longValue = null;
                BooleanValue booleanValue = null;
                BoolWrapper boolWrapper = null;
                TextValue textValue = null;
                ToggleValue toggleValue = null;
                ByteArrayPairList bytesPairList = null;

                while (source.dataPosition() < limit) {
                    offset = source.readInt();
                    switch ((char) offset) {
                        case '\u0002':
                            strings = (StringHolder) ParcelReader.readParcelable(source, offset, StringHolder.CREATOR);
                            break;
                        case '\u0003':
                            blobList = (TimedBlobList) ParcelReader.readParcelable(source, offset, TimedBlobList.CREATOR);
                            break;
                        case '\u0004':
                            booleanFlag = (BooleanFlag) ParcelReader.readParcelable(source, offset, BooleanFlag.CREATOR);
                            break;
                        case '\u0005':
                            flagValue = (FlagValue) ParcelReader.readParcelable(source, offset, FlagValue.CREATOR);
                            break;
                        case '\u0006':
                            longValue = (LongValue) ParcelReader.readParcelable(source, offset, LongValue.CREATOR);
                            break;
                        case '\u0007':
                            booleanValue = (BooleanValue) ParcelReader.readParcelable(source, offset, BooleanValue.CREATOR);
                            break;
                        case '\b':
                            boolWrapper = (BoolWrapper) ParcelReader.readParcelable(source, offset, BoolWrapper.CREATOR);
                            break;
                        case '\t':
                            textValue = (TextValue) ParcelReader.readParcelable(source, offset, TextValue.CREATOR);
                            break;
                        case '\n':
                            toggleValue = (ToggleValue) ParcelReader.readParcelable(source, offset, ToggleValue.CREATOR);
                            break;
                        case '\u000b':
                            bytesPairList = (ByteArrayPairList) ParcelReader.readParcelable(source, offset, ByteArrayPairList.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(offset, source);
                            break;
                    }
                }

                ParcelReader.checkEnd(limit, source);
                return new ExtensionBundle(strings, blobList, booleanFlag, flagValue, longValue, booleanValue, boolWrapper, textValue, toggleValue, bytesPairList);
            }
        }
    }

    @Override
    public final Object[] newArray(int type) {
        switch (this.kind) {
            case 0:
                return new DefaultActionCallable[type];
            case 1:
                return new Entry[type];
            case 2:
                return new Catalog[type];
            case 3:
                return new Category[type];
            case 4:
                return new Bundle[type];
            case 5:
                return new AttachmentType[type];
            case 6:
                return new FlagValue[type];
            case 7:
                return new LongValue[type];
            case 8:
                return new BooleanValue[type];
            case 9:
                return new ToggleValue[type];
            case 10:
                return new TextValue[type];
            case 11:
                return new ByteArrayPairList[type];
            case 12:
                return new SourceInfo[type];
            case 13:
                return new PayloadRecord[type];
            case 14:
                return new MaintenanceController[type];
            case 15:
                return new CryptoTransform[type];
            case 16:
                return new SourceDetails[type];
            case 17:
                return new EntityInfo[type];
            case 18:
                return new PaymentMethodItem[type];
            case 19:
                return new BinaryPayload[type];
            case 20:
                return new PaymentSaveSuccessListener[type];
            case 21:
                return new TokenBindingStatus[type];
            case 22:
                return new TokenBinding[type];
            case 23:
                return new BooleanFlag[type];
            case 24:
                return new ProtocolVersion[type];
            case 25:
                return new UvmEntryList[type];
            case 26:
                return new AttestationPreference[type];
            case 27:
                return new UvmEntry[type];
            case 28:
                return new AuthExtras[type];
            default:
                return new ExtensionBundle[type];
        }
    }
}

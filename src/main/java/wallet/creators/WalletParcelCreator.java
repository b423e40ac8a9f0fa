package wallet.creators;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import channels.ChannelInfo;

import com.google.android.gms.common.internal.A_2;
import com.google.android.gms.common.internal.B_2;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

import java.util.ArrayList;

import reader.ParcelReader;

import results.IntentInfo;
import results.ItemInfo;
import results.KindInfo;
import results.StringListInfo;

import walletdata.AddressInfo;
import walletdata.BundleInfo;
import walletdata.ContactInfo;
import walletdata.DetailsInfo;
import walletdata.ItemsInfo;
import walletdata.LineInfo;
import walletdata.ListInfo;
import walletdata.NameInfo;
import walletdata.ObjectInfo;
import walletdata.OptionsInfo;
import walletdata.RequestInfo;
import walletdata.StringBundleInfo;
import walletdata.TokenInfo;
import walletdata.TypeInfo;
import walletdata.WalletEntryInfo;
import walletdata.WalletInfo;
import walletdata.WalletObjectInfo;

import app.parcel.CompositeInfo;
import walletparts.DefaultInfo;
import walletparts.GroupInfo;
import app.parcel.LongPairInfo;
import walletparts.NumberInfo;
import walletparts.RootInfo;
import app.parcel.StringPairInfo;
import walletparts.TagInfo;

// One creator for several parcelable types; the type chosen at construction selects which one is read.
public final class WalletParcelCreator implements Parcelable.Creator {
    public final int type;

    public WalletParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                IntState state = new IntState(parcel);
                state.value = parcel.readInt();
                return state;
            }
            case 1: {
                int end = ParcelReader.readHeader(parcel);
                int secondCode = 0;
                int firstCode = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstCode = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        secondCode = ParcelReader.readInt(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new IntentInfo(firstCode, secondCode, intent);
            }
            case 2: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        list = ParcelReader.readStringList(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        text = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new StringListInfo(text, list);
            }
            case 3: {
                int end = ParcelReader.readHeader(parcel);
                A_2 item = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        item = (A_2) ParcelReader.readParcelable(parcel, header, A_2.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new ItemInfo(code, item);
            }
            case 4: {
                int end = ParcelReader.readHeader(parcel);
                B_2 kind = null;
                ChannelInfo channelInfo = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        channelInfo = (ChannelInfo) ParcelReader.readParcelable(parcel, header, ChannelInfo.CREATOR);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        kind = (B_2) ParcelReader.readParcelable(parcel, header, B_2.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new KindInfo(code, channelInfo, kind);
            }
            case 5: {
                int end = ParcelReader.readHeader(parcel);
                Bundle extras = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        extras = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                BundleInfo bundleInfo = new BundleInfo();
                new Bundle();
                bundleInfo.code = code;
                bundleInfo.extras = extras;
                return bundleInfo;
            }
            case 6: {
                int end = ParcelReader.readHeader(parcel);
                String firstText = null;
                String secondText = null;
                int firstNumber = 0;
                int secondNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        firstText = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        secondText = ParcelReader.readString(header, parcel);
                    } else if (field == 4) {
                        firstNumber = ParcelReader.readInt(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        secondNumber = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new TokenInfo(firstText, firstNumber, secondNumber, secondText);
            }
            case 7: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        items = ParcelReader.readStringList(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                ListInfo listInfo = new ListInfo();
                listInfo.items = items;
                return listInfo;
            }
            case 8: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                String value = null;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        name = ParcelReader.readString(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        value = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                NameInfo nameInfo = new NameInfo();
                nameInfo.code = code;
                nameInfo.name = name;
                nameInfo.value = value;
                return nameInfo;
            }
            case 9: {
                int end = ParcelReader.readHeader(parcel);
                String text = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        text = ParcelReader.readString(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        extras = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                StringBundleInfo stringBundleInfo = new StringBundleInfo();
                stringBundleInfo.text = text;
                stringBundleInfo.extras = extras;
                return stringBundleInfo;
            }
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                String line1 = null;
                String line2 = null;
                String line3 = null;
                String line4 = null;
                String line5 = null;
                String line6 = null;
                String line7 = null;
                String line8 = null;
                String line9 = null;
                String line10 = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            line1 = ParcelReader.readString(header, parcel);
                            break;
                        case '\u0003':
                            line2 = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            line3 = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            line4 = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            line5 = ParcelReader.readString(header, parcel);
                            break;
                        case 7:
                            line6 = ParcelReader.readString(header, parcel);
                            break;
                        case '\b':
                            line7 = ParcelReader.readString(header, parcel);
                            break;
                        case '\t':
                            line8 = ParcelReader.readString(header, parcel);
                            break;
                        case '\n':
                            line9 = ParcelReader.readString(header, parcel);
                            break;
                        case 11:
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\f':
                            line10 = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.line1 = line1;
                addressInfo.line2 = line2;
                addressInfo.line3 = line3;
                addressInfo.line4 = line4;
                addressInfo.line5 = line5;
                addressInfo.line6 = line6;
                addressInfo.line7 = line7;
                addressInfo.line8 = line8;
                addressInfo.line9 = line9;
                addressInfo.flag = flag;
                addressInfo.line10 = line10;
                return addressInfo;
            }
            case 11: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                String description = null;
                String detail = null;
                UserAddress userAddress = null;
                int kind = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        name = ParcelReader.readString(header, parcel);
                    } else if (field == 2) {
                        description = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        detail = ParcelReader.readString(header, parcel);
                    } else if (field == 4) {
                        kind = ParcelReader.readInt(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        userAddress = (UserAddress) ParcelReader.readParcelable(parcel, header, UserAddress.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.name = name;
                contactInfo.description = description;
                contactInfo.detail = detail;
                contactInfo.type = kind;
                contactInfo.address = userAddress;
                return contactInfo;
            }
            case 12: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList values = null;
                int mode = 0;
                boolean required = false;
                boolean enabled = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        values = ParcelReader.readIntegerList(header, parcel);
                    } else if (field == 2) {
                        enabled = ParcelReader.readBoolean(header, parcel);
                    } else if (field == 3) {
                        required = ParcelReader.readBoolean(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        mode = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                OptionsInfo optionsInfo = new OptionsInfo();
                optionsInfo.values = values;
                optionsInfo.enabled = enabled;
                optionsInfo.required = required;
                optionsInfo.mode = mode;
                return optionsInfo;
            }
            case 13: {
                int end = ParcelReader.readHeader(parcel);
                ObjectInfo objectInfo = null;
                WalletEntryInfo entry = null;
                WalletObjectInfo walletObject = null;
                int kind = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        walletObject = (WalletObjectInfo) ParcelReader.readParcelable(parcel, header, WalletObjectInfo.CREATOR);
                    } else if (field == 3) {
                        entry = (WalletEntryInfo) ParcelReader.readParcelable(parcel, header, WalletEntryInfo.CREATOR);
                    } else if (field == 4) {
                        objectInfo = (ObjectInfo) ParcelReader.readParcelable(parcel, header, ObjectInfo.CREATOR);
                    } else if (field != 5) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        kind = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                WalletInfo walletInfo = new WalletInfo();
                walletInfo.walletObject = walletObject;
                walletInfo.entry = entry;
                walletInfo.objectInfo = objectInfo;
                walletInfo.type = kind;
                return walletInfo;
            }
            case 14: {
                int end = ParcelReader.readHeader(parcel);
                String firstText = null;
                String secondText = null;
                TokenInfo tokenInfo = null;
                String thirdText = null;
                AddressInfo firstAddress = null;
                AddressInfo secondAddress = null;
                String[] texts = null;
                UserAddress firstUserAddress = null;
                UserAddress secondUserAddress = null;
                ItemsInfo[] itemsInfos = null;
                TypeInfo typeInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = ParcelReader.readString(header, parcel);
                            break;
                        case '\u0003':
                            secondText = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            tokenInfo = (TokenInfo) ParcelReader.readParcelable(parcel, header, TokenInfo.CREATOR);
                            break;
                        case 5:
                            thirdText = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            firstAddress = (AddressInfo) ParcelReader.readParcelable(parcel, header, AddressInfo.CREATOR);
                            break;
                        case 7:
                            secondAddress = (AddressInfo) ParcelReader.readParcelable(parcel, header, AddressInfo.CREATOR);
                            break;
                        case '\b':
                            texts = ParcelReader.readStringArray(header, parcel);
                            break;
                        case '\t':
                            firstUserAddress = (UserAddress) ParcelReader.readParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case '\n':
                            secondUserAddress = (UserAddress) ParcelReader.readParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case 11:
                            itemsInfos = (ItemsInfo[]) ParcelReader.readTypedArray(parcel, header, ItemsInfo.CREATOR);
                            break;
                        case '\f':
                            typeInfo = (TypeInfo) ParcelReader.readParcelable(parcel, header, TypeInfo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                FullWallet fullWallet = new FullWallet();
                fullWallet.a = firstText;
                fullWallet.b = secondText;
                fullWallet.c = tokenInfo;
                fullWallet.d = thirdText;
                fullWallet.e = firstAddress;
                fullWallet.f = secondAddress;
                fullWallet.g = texts;
                fullWallet.h = firstUserAddress;
                fullWallet.i = secondUserAddress;
                fullWallet.j = itemsInfos;
                fullWallet.k = typeInfo;
                return fullWallet;
            }
            case 15: {
                int end = ParcelReader.readHeader(parcel);
                CommonWalletObject commonWalletObject = null;
                String description = null;
                String label = null;
                String note = null;
                long startValue = 0;
                long endValue = 0;
                String title = null;
                String subtitle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            commonWalletObject = (CommonWalletObject) ParcelReader.readParcelable(parcel, header, CommonWalletObject.CREATOR);
                            break;
                        case '\u0003':
                            title = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            subtitle = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            description = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            startValue = ParcelReader.readLong(header, parcel);
                            break;
                        case 7:
                            label = ParcelReader.readString(header, parcel);
                            break;
                        case '\b':
                            endValue = ParcelReader.readLong(header, parcel);
                            break;
                        case '\t':
                            note = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                ObjectInfo objectInfo = new ObjectInfo();
                new CommonWalletObject();
                objectInfo.walletObject = commonWalletObject;
                objectInfo.title = title;
                objectInfo.subtitle = subtitle;
                objectInfo.startValue = startValue;
                objectInfo.label = label;
                objectInfo.endValue = endValue;
                objectInfo.note = note;
                objectInfo.description = description;
                return objectInfo;
            }
            case 16: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                String value = null;
                int kind = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        name = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        value = ParcelReader.readString(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        kind = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                ItemsInfo itemsInfo = new ItemsInfo();
                itemsInfo.name = name;
                itemsInfo.value = value;
                itemsInfo.type = kind;
                return itemsInfo;
            }
            case 17: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList values = null;
                String title = null;
                String text = null;
                ArrayList moreValues = null;
                String note = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            values = ParcelReader.readIntegerList(header, parcel);
                            break;
                        case '\u0003':
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                        case 4:
                            title = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            text = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            moreValues = ParcelReader.readIntegerList(header, parcel);
                            break;
                        case 7:
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\b':
                            note = ParcelReader.readString(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                LineInfo lineInfo = new LineInfo();
                lineInfo.values = values;
                lineInfo.title = title;
                lineInfo.text = text;
                lineInfo.moreValues = moreValues;
                lineInfo.flag = flag;
                lineInfo.note = note;
                return lineInfo;
            }
            case 18: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList composites = new ArrayList<>();
                ArrayList locations = new ArrayList<>();
                ArrayList groups = new ArrayList<>();
                ArrayList pairs = new ArrayList<>();
                ArrayList defaults = new ArrayList<>();
                ArrayList morePairs = new ArrayList<>();
                int state = 0;
                String text1 = null;
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                String text8 = null;
                String text9 = null;
                String text10 = null;
                String text11 = null;
                String text12 = null;
                LongPairInfo longPair = null;
                RootInfo root = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text1 = ParcelReader.readString(header, parcel);
                            break;
                        case '\u0003':
                            text2 = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            text3 = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            text4 = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            text5 = ParcelReader.readString(header, parcel);
                            break;
                        case 7:
                            text6 = ParcelReader.readString(header, parcel);
                            break;
                        case '\b':
                            text7 = ParcelReader.readString(header, parcel);
                            break;
                        case '\t':
                            text8 = ParcelReader.readString(header, parcel);
                            break;
                        case '\n':
                            text9 = ParcelReader.readString(header, parcel);
                            break;
                        case 11:
                            text10 = ParcelReader.readString(header, parcel);
                            break;
                        case '\f':
                            state = ParcelReader.readInt(header, parcel);
                            break;
                        case '\r':
                            composites = ParcelReader.readTypedList(parcel, header, CompositeInfo.CREATOR);
                            break;
                        case 14:
                            longPair = (LongPairInfo) ParcelReader.readParcelable(parcel, header, LongPairInfo.CREATOR);
                            break;
                        case 15:
                            locations = ParcelReader.readTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 16:
                            text11 = ParcelReader.readString(header, parcel);
                            break;
                        case 17:
                            text12 = ParcelReader.readString(header, parcel);
                            break;
                        case 18:
                            groups = ParcelReader.readTypedList(parcel, header, GroupInfo.CREATOR);
                            break;
                        case 19:
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 20:
                            pairs = ParcelReader.readTypedList(parcel, header, StringPairInfo.CREATOR);
                            break;
                        case 21:
                            defaults = ParcelReader.readTypedList(parcel, header, DefaultInfo.CREATOR);
                            break;
                        case 22:
                            morePairs = ParcelReader.readTypedList(parcel, header, StringPairInfo.CREATOR);
                            break;
                        case 23:
                            root = (RootInfo) ParcelReader.readParcelable(parcel, header, RootInfo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                WalletObjectInfo walletObjectInfo = new WalletObjectInfo();
                walletObjectInfo.text1 = text1;
                walletObjectInfo.text2 = text2;
                walletObjectInfo.text3 = text3;
                walletObjectInfo.text4 = text4;
                walletObjectInfo.text5 = text5;
                walletObjectInfo.text6 = text6;
                walletObjectInfo.text7 = text7;
                walletObjectInfo.text8 = text8;
                walletObjectInfo.text9 = text9;
                walletObjectInfo.text10 = text10;
                walletObjectInfo.state = state;
                walletObjectInfo.composites = composites;
                walletObjectInfo.longPair = longPair;
                walletObjectInfo.locations = locations;
                walletObjectInfo.text11 = text11;
                walletObjectInfo.text12 = text12;
                walletObjectInfo.groups = groups;
                walletObjectInfo.flag = flag;
                walletObjectInfo.pairs = pairs;
                walletObjectInfo.defaults = defaults;
                walletObjectInfo.morePairs = morePairs;
                walletObjectInfo.root = root;
                return walletObjectInfo;
            }
            case 19: {
                int end = ParcelReader.readHeader(parcel);
                String firstText = null;
                String secondText = null;
                String[] texts = null;
                String thirdText = null;
                AddressInfo firstAddress = null;
                AddressInfo secondAddress = null;
                WalletObjectInfo[] walletObjects = null;
                WalletEntryInfo[] entries = null;
                UserAddress firstUserAddress = null;
                UserAddress secondUserAddress = null;
                ItemsInfo[] itemsInfos = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = ParcelReader.readString(header, parcel);
                            break;
                        case '\u0003':
                            secondText = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            texts = ParcelReader.readStringArray(header, parcel);
                            break;
                        case 5:
                            thirdText = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            firstAddress = (AddressInfo) ParcelReader.readParcelable(parcel, header, AddressInfo.CREATOR);
                            break;
                        case 7:
                            secondAddress = (AddressInfo) ParcelReader.readParcelable(parcel, header, AddressInfo.CREATOR);
                            break;
                        case '\b':
                            walletObjects = (WalletObjectInfo[]) ParcelReader.readTypedArray(parcel, header, WalletObjectInfo.CREATOR);
                            break;
                        case '\t':
                            entries = (WalletEntryInfo[]) ParcelReader.readTypedArray(parcel, header, WalletEntryInfo.CREATOR);
                            break;
                        case '\n':
                            firstUserAddress = (UserAddress) ParcelReader.readParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case 11:
                            secondUserAddress = (UserAddress) ParcelReader.readParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case '\f':
                            itemsInfos = (ItemsInfo[]) ParcelReader.readTypedArray(parcel, header, ItemsInfo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                MaskedWallet maskedWallet = new MaskedWallet();
                maskedWallet.a = firstText;
                maskedWallet.b = secondText;
                maskedWallet.c = texts;
                maskedWallet.d = thirdText;
                maskedWallet.e = firstAddress;
                maskedWallet.f = secondAddress;
                maskedWallet.g = walletObjects;
                maskedWallet.h = entries;
                maskedWallet.i = firstUserAddress;
                maskedWallet.j = secondUserAddress;
                maskedWallet.k = itemsInfos;
                return maskedWallet;
            }
            case 20: {
                int end = ParcelReader.readHeader(parcel);
                String firstText = null;
                int code = 0;
                String secondText = null;
                CommonWalletObject commonWalletObject = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        code = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        firstText = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        secondText = ParcelReader.readString(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        commonWalletObject = (CommonWalletObject) ParcelReader.readParcelable(parcel, header, CommonWalletObject.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                return new WalletEntryInfo(code, firstText, secondText, commonWalletObject);
            }
            case 21: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                ContactInfo contactInfo = null;
                UserAddress userAddress = null;
                TypeInfo typeInfo = null;
                String label = null;
                Bundle extras = null;
                String note = null;
                Bundle moreExtras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            name = ParcelReader.readString(header, parcel);
                            break;
                        case 2:
                            contactInfo = (ContactInfo) ParcelReader.readParcelable(parcel, header, ContactInfo.CREATOR);
                            break;
                        case '\u0003':
                            userAddress = (UserAddress) ParcelReader.readParcelable(parcel, header, UserAddress.CREATOR);
                            break;
                        case 4:
                            typeInfo = (TypeInfo) ParcelReader.readParcelable(parcel, header, TypeInfo.CREATOR);
                            break;
                        case 5:
                            label = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            extras = ParcelReader.readBundle(header, parcel);
                            break;
                        case 7:
                            note = ParcelReader.readString(header, parcel);
                            break;
                        case '\b':
                            moreExtras = ParcelReader.readBundle(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                DetailsInfo detailsInfo = new DetailsInfo();
                detailsInfo.name = name;
                detailsInfo.contact = contactInfo;
                detailsInfo.address = userAddress;
                detailsInfo.typeInfo = typeInfo;
                detailsInfo.label = label;
                detailsInfo.extras = extras;
                detailsInfo.note = note;
                detailsInfo.moreExtras = moreExtras;
                return detailsInfo;
            }
            case 22: {
                int end = ParcelReader.readHeader(parcel);
                OptionsInfo optionsInfo = null;
                ListInfo listInfo = null;
                ArrayList values = null;
                BundleInfo bundleInfo = null;
                NameInfo nameInfo = null;
                String text = null;
                Bundle extras = null;
                boolean required = false;
                boolean active = true;
                boolean strict = false;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            enabled = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 2:
                            required = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\u0003':
                            optionsInfo = (OptionsInfo) ParcelReader.readParcelable(parcel, header, OptionsInfo.CREATOR);
                            break;
                        case 4:
                            strict = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 5:
                            listInfo = (ListInfo) ParcelReader.readParcelable(parcel, header, ListInfo.CREATOR);
                            break;
                        case 6:
                            values = ParcelReader.readIntegerList(header, parcel);
                            break;
                        case 7:
                            bundleInfo = (BundleInfo) ParcelReader.readParcelable(parcel, header, BundleInfo.CREATOR);
                            break;
                        case '\b':
                            nameInfo = (NameInfo) ParcelReader.readParcelable(parcel, header, NameInfo.CREATOR);
                            break;
                        case '\t':
                            active = ParcelReader.readBoolean(header, parcel);
                            break;
                        case '\n':
                            text = ParcelReader.readString(header, parcel);
                            break;
                        case 11:
                            extras = ParcelReader.readBundle(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                RequestInfo requestInfo = new RequestInfo();
                requestInfo.enabled = enabled;
                requestInfo.required = required;
                requestInfo.options = optionsInfo;
                requestInfo.strict = strict;
                requestInfo.listInfo = listInfo;
                requestInfo.values = values;
                requestInfo.bundleInfo = bundleInfo;
                requestInfo.nameInfo = nameInfo;
                requestInfo.active = active;
                requestInfo.text = text;
                requestInfo.extras = extras;
                return requestInfo;
            }
            case 23: {
                int end = ParcelReader.readHeader(parcel);
                String value = null;
                int kind = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        kind = ParcelReader.readInt(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        value = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                TypeInfo typeInfo = new TypeInfo();
                typeInfo.type = kind;
                typeInfo.value = value;
                return typeInfo;
            }
            case 24: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList composites = new ArrayList<>();
                ArrayList locations = new ArrayList<>();
                ArrayList groups = new ArrayList<>();
                ArrayList pairs = new ArrayList<>();
                ArrayList defaults = new ArrayList<>();
                ArrayList morePairs = new ArrayList<>();
                int state = 0;
                String text1 = null;
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                String text8 = null;
                String text9 = null;
                String text10 = null;
                LongPairInfo longPair = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text1 = ParcelReader.readString(header, parcel);
                            break;
                        case '\u0003':
                            text2 = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            text3 = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            text4 = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            text5 = ParcelReader.readString(header, parcel);
                            break;
                        case 7:
                            text6 = ParcelReader.readString(header, parcel);
                            break;
                        case '\b':
                            text7 = ParcelReader.readString(header, parcel);
                            break;
                        case '\t':
                            text8 = ParcelReader.readString(header, parcel);
                            break;
                        case '\n':
                            state = ParcelReader.readInt(header, parcel);
                            break;
                        case 11:
                            composites = ParcelReader.readTypedList(parcel, header, CompositeInfo.CREATOR);
                            break;
                        case '\f':
                            longPair = (LongPairInfo) ParcelReader.readParcelable(parcel, header, LongPairInfo.CREATOR);
                            break;
                        case '\r':
                            locations = ParcelReader.readTypedList(parcel, header, LatLng.CREATOR);
                            break;
                        case 14:
                            text9 = ParcelReader.readString(header, parcel);
                            break;
                        case 15:
                            text10 = ParcelReader.readString(header, parcel);
                            break;
                        case 16:
                            groups = ParcelReader.readTypedList(parcel, header, GroupInfo.CREATOR);
                            break;
                        case 17:
                            flag = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 18:
                            pairs = ParcelReader.readTypedList(parcel, header, StringPairInfo.CREATOR);
                            break;
                        case 19:
                            defaults = ParcelReader.readTypedList(parcel, header, DefaultInfo.CREATOR);
                            break;
                        case 20:
                            morePairs = ParcelReader.readTypedList(parcel, header, StringPairInfo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                CommonWalletObject commonWalletObject = new CommonWalletObject(0);
                commonWalletObject.a = text1;
                commonWalletObject.b = text2;
                commonWalletObject.c = text3;
                commonWalletObject.d = text4;
                commonWalletObject.e = text5;
                commonWalletObject.f = text6;
                commonWalletObject.g = text7;
                commonWalletObject.h = text8;
                commonWalletObject.i = state;
                commonWalletObject.j = composites;
                commonWalletObject.k = longPair;
                commonWalletObject.l = locations;
                commonWalletObject.m = text9;
                commonWalletObject.n = text10;
                commonWalletObject.o = groups;
                commonWalletObject.p = flag;
                commonWalletObject.q = pairs;
                commonWalletObject.r = defaults;
                commonWalletObject.t = morePairs;
                return commonWalletObject;
            }
            case 25: {
                int end = ParcelReader.readHeader(parcel);
                String label = null;
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        label = ParcelReader.readString(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        value = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                TagInfo tagInfo = new TagInfo();
                tagInfo.label = label;
                tagInfo.value = value;
                return tagInfo;
            }
            case 26: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                String title = null;
                ArrayList tags = new ArrayList<>();
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        name = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        title = ParcelReader.readString(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        tags = ParcelReader.readTypedList(parcel, header, TagInfo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.name = name;
                groupInfo.title = title;
                groupInfo.tags = tags;
                return groupInfo;
            }
            case 27: {
                int end = ParcelReader.readHeader(parcel);
                String text = null;
                String label = null;
                long stamp = 0;
                int kind = 0;
                int index = -1;
                double amount = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            kind = ParcelReader.readInt(header, parcel);
                            break;
                        case '\u0003':
                            text = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            amount = ParcelReader.readDouble(header, parcel);
                            break;
                        case 5:
                            label = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            stamp = ParcelReader.readLong(header, parcel);
                            break;
                        case 7:
                            index = ParcelReader.readInt(header, parcel);
                            break;
                        default:
                            ParcelReader.skipField(header, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                NumberInfo numberInfo = new NumberInfo();
                numberInfo.type = kind;
                numberInfo.text = text;
                numberInfo.amount = amount;
                numberInfo.label = label;
                numberInfo.stamp = stamp;
                numberInfo.index = index;
                return numberInfo;
            }
            case 28: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                NumberInfo numberInfo = null;
                LongPairInfo longPair = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        name = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        numberInfo = (NumberInfo) ParcelReader.readParcelable(parcel, header, NumberInfo.CREATOR);
                    } else if (field != 5) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        longPair = (LongPairInfo) ParcelReader.readParcelable(parcel, header, LongPairInfo.CREATOR);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                RootInfo rootInfo = new RootInfo();
                rootInfo.name = name;
                rootInfo.numberInfo = numberInfo;
                rootInfo.longPair = longPair;
                return rootInfo;
            }
            default: {
                int end = ParcelReader.readHeader(parcel);
                String label = null;
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        label = ParcelReader.readString(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipField(header, parcel);
                    } else {
                        value = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.checkEnd(end, parcel);
                DefaultInfo defaultInfo = new DefaultInfo();
                defaultInfo.label = label;
                defaultInfo.value = value;
                return defaultInfo;
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new IntState[i];
            case 1:
                return new IntentInfo[i];
            case 2:
                return new StringListInfo[i];
            case 3:
                return new ItemInfo[i];
            case 4:
                return new KindInfo[i];
            case 5:
                return new BundleInfo[i];
            case 6:
                return new TokenInfo[i];
            case 7:
                return new ListInfo[i];
            case 8:
                return new NameInfo[i];
            case 9:
                return new StringBundleInfo[i];
            case 10:
                return new AddressInfo[i];
            case 11:
                return new ContactInfo[i];
            case 12:
                return new OptionsInfo[i];
            case 13:
                return new WalletInfo[i];
            case 14:
                return new FullWallet[i];
            case 15:
                return new ObjectInfo[i];
            case 16:
                return new ItemsInfo[i];
            case 17:
                return new LineInfo[i];
            case 18:
                return new WalletObjectInfo[i];
            case 19:
                return new MaskedWallet[i];
            case 20:
                return new WalletEntryInfo[i];
            case 21:
                return new DetailsInfo[i];
            case 22:
                return new RequestInfo[i];
            case 23:
                return new TypeInfo[i];
            case 24:
                return new CommonWalletObject[i];
            case 25:
                return new TagInfo[i];
            case 26:
                return new GroupInfo[i];
            case 27:
                return new NumberInfo[i];
            case 28:
                return new RootInfo[i];
            default:
                return new DefaultInfo[i];
        }
    }
}

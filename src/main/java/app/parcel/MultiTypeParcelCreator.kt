/*
 * Rebuilds parcelled objects of many unrelated classes through one Parcelable.Creator, whose
 * integer type, fixed at construction, picks the class for both createFromParcel and newArray.
 * Most branches share one tagged-field pattern: read an object header that gives the end position,
 * then loop reading an int header per field and use its low 16 bits as a field id. Each field is
 * read or skipped, and the cursor is checked against end before the result is built. Other
 * branches read bare values in a fixed order with no headers, and some hand the parcel straight to
 * the target class's constructor. Nested values are parsed through other creators, such as the
 * CREATOR fields of LongPairInfo, StringPairInfo or CredentialPickerConfig, inside the enclosing
 * object's field range.
 */
package app.parcel

import app.account.AccountRequest
import app.account.ItemList
import app.account.TimedEntry
import app.flex.FlexItemParams
import app.flex.FlexLayoutParams
import app.flex.OrderParams
import app.model.ApartmentViewModel
import app.model.CryptoTransform
import app.model.ParcelableConfig
import app.model.ParcelableEntry
import app.model.ParcelableItem
import app.model.ParcelableRecord
import app.model.PaymentMethodModel
import app.pair.NameCountPair
import app.pair.StringPair
import app.picker.PickerRequest
import app.result.ChoiceList
import app.result.ChoiceSet
import app.result.FlagsState
import app.result.PendingResult
import app.result.ResultSet
import app.span.SpanState
import app.support.TextUtil
import app.util.ParcelReader

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdToken
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException

import pl.droidsonroids.gif.c_2

import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

/**
 * Shared creator; [type] selects which parcelable is read from the parcel.
 */
class MultiTypeParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any?> {
    /**
     * Dispatches once on type and returns the object built by the chosen branch, so the declared
     * return is non-null even though the creator is typed Any?. Branches come in three styles:
     * tagged-field loops bounded by an end offset, fixed-order positional reads, and delegation to
     * a constructor that takes the parcel. Any type not matched by 0 to 28, including a negative
     * one, falls through to the final IdToken branch.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> {
            // readObjectHeader yields the data position where this object's fields stop, and the
            // loop reads only while the cursor is before it. In this branch and the next two,
            // field ids start at 2, so an id of 1 is skipped like any unknown id.
            val end = ParcelReader.readObjectHeader(parcel)
            var firstValue = 0L
            var secondValue = 0L
            while (parcel.dataPosition() < end) {
                // toChar() keeps only the low 16 bits of the header, and that value is matched as
                // the field id. A repeated id overwrites the earlier value. Unlisted ids go to
                // skipField, so a writer can add fields without breaking this reader.
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        // The whole header is passed along, not just the id, so the reader has the
                        // field's recorded size. If id 2 or 3 never appears, the matching value
                        // keeps its 0L default.
                        firstValue = ParcelReader.readLong(header, parcel)
                    }
                    '\u0003' -> {
                        secondValue = ParcelReader.readLong(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            // The loop exits as soon as the cursor reaches or passes end, so after it the only way
            // position and end can differ is an overrun by the last field read.
            ParcelReader.ensureAtEnd(end, parcel)
            // The object is filled only after the whole field range has been consumed. With an
            // empty field range, first and second are both 0.
            LongPairInfo().apply {
                first = firstValue
                second = secondValue
            }
        }
        1 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var firstText: String? = null
            var secondText: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        // readString can yield null, and both texts also stay null when their ids
                        // are absent.
                        firstText = ParcelReader.readString(header, parcel)
                    }
                    '\u0003' -> {
                        secondText = ParcelReader.readString(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            StringPairInfo().apply {
                first = firstText
                second = secondText
            }
        }
        2 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var firstText: String? = null
            var secondText: String? = null
            // The nested objects below are read with their own creators from inside this object's
            // field range, and each nested read consumes its whole field before the loop reads the
            // next header.
            var longPairInfo: LongPairInfo? = null
            var stringPairInfo: StringPairInfo? = null
            var secondStringPairInfo: StringPairInfo? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> {
                        firstText = ParcelReader.readString(header, parcel)
                    }
                    '\u0003' -> {
                        secondText = ParcelReader.readString(header, parcel)
                    }
                    '\u0004' -> {
                        longPairInfo = ParcelReader.readParcelable(parcel, header, LongPairInfo.CREATOR)
                    }
                    '\u0005' -> {
                        // The nested StringPairInfo at id 5 becomes stringPair.
                        stringPairInfo = ParcelReader.readParcelable(
                            parcel,
                            header,
                            StringPairInfo.CREATOR
                        )
                    }
                    '\u0006' -> {
                        // Ids 5 and 6 use the same creator and type, so only the field id decides
                        // whether a value lands in stringPair or stringPair1. A writer that swaps
                        // them would go unnoticed here.
                        secondStringPairInfo = ParcelReader.readParcelable(
                            parcel,
                            header,
                            StringPairInfo.CREATOR
                        )
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // Field id order maps to the properties in sequence: ids 2 and 3 set text and text1,
            // and ids 4 to 6 set the three nested objects. Any of them may be null.
            CompositeInfo().apply {
                text = firstText
                text1 = secondText
                this.longPair = longPairInfo
                this.stringPair = stringPairInfo
                this.stringPair1 = secondStringPairInfo
            }
        }
        // All parsing is left to the c_2 constructor. This branch checks no end offset itself.
        3 -> c_2(parcel)
        4 -> {
            // Positional format with no field headers. Values are read in exactly the order below,
            // so writer and reader must agree item for item, and one missing or extra write
            // misaligns every later value.
            SpanState(0).apply {
                // None of these four defaults survives: alpha, number, maxCharacters and visible
                // are each read again from the parcel a few lines below.
                alpha = 255
                number = -2
                maxCharacters = -2
                visible = true
                id = parcel.readInt()
                // readSerializable can return null, which the nullable casts keep. A stored value
                // of another type fails the cast with ClassCastException.
                backgroundColor = parcel.readSerializable() as Int?
                textColor = parcel.readSerializable() as Int?
                alpha = parcel.readInt()
                // Three plain ints in a row, alpha, number and maxCharacters, follow the two
                // colors, then the text and its resource id.
                number = parcel.readInt()
                maxCharacters = parcel.readInt()
                text = parcel.readString()
                textResId = parcel.readInt()
                // Gravity is followed by six nullable offsets, then visible as a nullable Boolean
                // and the locale. This order must match the writer exactly.
                gravity = parcel.readSerializable() as Int?
                horizontalOffset = parcel.readSerializable() as Int?
                verticalOffset = parcel.readSerializable() as Int?
                horizontalTextOffset = parcel.readSerializable() as Int?
                verticalTextOffset = parcel.readSerializable() as Int?
                extraHorizontalOffset = parcel.readSerializable() as Int?
                extraVerticalOffset = parcel.readSerializable() as Int?
                visible = parcel.readSerializable() as Boolean?
                locale = parcel.readSerializable() as Locale?
            }
        }
        // Types 5 to 8, 10 and 11 pass the whole parcel to the target's constructor, which alone
        // decides how many values it consumes.
        5 -> {
            ParcelableItem(parcel)
        }
        6 -> {
            ApartmentViewModel(parcel)
        }
        7 -> {
            ParcelableRecord(parcel)
        }
        8 -> {
            PaymentMethodModel(parcel)
        }
        9 -> {
            // Three ints and then four strings are read positionally. The last three constructor
            // arguments, null, null and false, are fixed here and never come from the parcel.
            ParcelableConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null,
                null,
                false,
            )
        }
        10 -> {
            CryptoTransform(parcel)
        }
        11 -> {
            ParcelableEntry(parcel)
        }
        12 -> {
            // Positional read like branch 4. Each default assigned here is replaced by a read
            // below, so parcel values win. The read order is order, the four flex values, the four
            // size limits, wrapBefore, the four margins, then height and width.
            FlexLayoutParams(0, 0).apply {
                order = 1
                flexGrow = 0.0f
                flexShrink = 1.0f
                alignSelf = -1
                flexBasisPercent = -1.0f
                minWidth = -1
                minHeight = -1
                maxWidth = 16777215
                maxHeight = 16777215
                order = parcel.readInt()
                flexGrow = parcel.readFloat()
                flexShrink = parcel.readFloat()
                alignSelf = parcel.readInt()
                flexBasisPercent = parcel.readFloat()
                minWidth = parcel.readInt()
                minHeight = parcel.readInt()
                maxWidth = parcel.readInt()
                maxHeight = parcel.readInt()
                // Stored as one byte: any nonzero byte means true, so 2 reads as true and 0 as
                // false.
                wrapBefore = parcel.readByte().toInt() != 0
                bottomMargin = parcel.readInt()
                leftMargin = parcel.readInt()
                rightMargin = parcel.readInt()
                topMargin = parcel.readInt()
                // Height is read before width. Both are plain ints, so swapping these two reads
                // would silently exchange the dimensions.
                height = parcel.readInt()
                width = parcel.readInt()
            }
        }
        13 -> {
            // Same layout as branch 12 but without a leading order int, so the first value read is
            // flexGrow. A parcel written for branch 12 would be misread here by one int, shifting
            // every later field.
            FlexItemParams(-2, -2).apply {
                flexGrow = 0.0f
                flexShrink = 1.0f
                alignSelf = -1
                flexBasisPercent = -1.0f
                maxWidth = 16777215
                maxHeight = 16777215
                flexGrow = parcel.readFloat()
                flexShrink = parcel.readFloat()
                alignSelf = parcel.readInt()
                flexBasisPercent = parcel.readFloat()
                minWidth = parcel.readInt()
                minHeight = parcel.readInt()
                maxWidth = parcel.readInt()
                maxHeight = parcel.readInt()
                wrapBefore = parcel.readByte().toInt() != 0
                bottomMargin = parcel.readInt()
                leftMargin = parcel.readInt()
                rightMargin = parcel.readInt()
                topMargin = parcel.readInt()
                height = parcel.readInt()
                width = parcel.readInt()
            }
        }
        14 -> {
            // Only two ints make up this positional record, anchorPosition and then anchorOffset.
            OrderParams().apply {
                anchorPosition = parcel.readInt()
                anchorOffset = parcel.readInt()
            }
        }
        15 -> {
            // Tagged-field loop like branch 1, but here ids start at 1: id 1 is the first text and
            // id 2 the second.
            val end = ParcelReader.readObjectHeader(parcel)
            var firstText: String? = null
            var secondText: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        firstText = ParcelReader.readString(header, parcel)
                    }
                    '\u0002' -> {
                        secondText = ParcelReader.readString(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            StringPair(firstText, secondText)
        }
        16 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var name: String? = null
            // count stays 0 if id 2 never appears, so a zero count and a missing field give the
            // same result.
            var count = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        name = ParcelReader.readString(header, parcel)
                    }
                    '\u0002' -> {
                        count = ParcelReader.readInt(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            NameCountPair(name, count)
        }
        17 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            // Six fields with ids 1 to 6 in declaration order: version, time, name, kind, flags
            // and detail. Missing ints and longs stay 0, and missing strings stay null.
            var version = 0
            var time = 0L
            var name: String? = null
            var kind = 0
            var flags = 0
            var detail: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                    }
                    '\u0002' -> {
                        time = ParcelReader.readLong(header, parcel)
                    }
                    '\u0003' -> {
                        name = ParcelReader.readString(header, parcel)
                    }
                    '\u0004' -> {
                        kind = ParcelReader.readInt(header, parcel)
                    }
                    '\u0005' -> {
                        flags = ParcelReader.readInt(header, parcel)
                    }
                    '\u0006' -> {
                        detail = ParcelReader.readString(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // Constructor arguments follow field id order, so id 1 maps to the first parameter and
            // id 6 to the last.
            TimedEntry(version, time, name, kind, flags, detail)
        }
        18 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var version = 0
            var name: String? = null
            var account: Account? = null
            // Id 2 carries code and id 3 carries name, the same order the AccountRequest
            // constructor takes them in.
            var code = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                    }
                    '\u0002' -> {
                        code = ParcelReader.readInt(header, parcel)
                    }
                    '\u0003' -> {
                        name = ParcelReader.readString(header, parcel)
                    }
                    '\u0004' -> {
                        // The nested Account is read with the platform's own creator inside this
                        // field.
                        account = ParcelReader.readParcelable(parcel, header, Account.CREATOR)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            AccountRequest(version, code, name, account)
        }
        19 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var version = 0
            // Stays null when id 2 is absent, which differs from a list that is present but empty.
            var entries: ArrayList<TimedEntry>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                    }
                    '\u0002' -> {
                        // Each list element is built by TimedEntry.CREATOR and has the same field
                        // layout branch 17 reads.
                        entries = ParcelReader.readTypedList(parcel, header, TimedEntry.CREATOR)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            ItemList(version, entries)
        }
        20 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            // Records each id actually read, so the result carries which fields were present as
            // well as their values. A field left at 0 or null because it was missing has no entry
            // here, and a repeated id adds nothing new.
            val presentFields = HashSet<Int>()
            var status = 0
            var choices: ArrayList<ChoiceSet>? = null
            var choiceList: ChoiceList? = null
            var version = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                        presentFields.add(1)
                    }
                    '\u0002' -> {
                        choices = ParcelReader.readTypedList(parcel, header, ChoiceSet.CREATOR)
                        presentFields.add(2)
                    }
                    '\u0003' -> {
                        status = ParcelReader.readInt(header, parcel)
                        presentFields.add(3)
                    }
                    '\u0004' -> {
                        // ChoiceList is the class branch 21 produces, read here as a nested field.
                        choiceList = ParcelReader.readParcelable(parcel, header, ChoiceList.CREATOR)
                        presentFields.add(4)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            // Explicit overrun check in place of ensureAtEnd. Because the loop stops once the
            // cursor reaches end, inequality means the last field ran past it. For example, with
            // end = 200, a final field that leaves the cursor at 208 throws, and end is appended
            // to the message.
            if (parcel.dataPosition() != end) {
                throw ParseException(
                    TextUtil.appendInt(end, "Overread allowed size end="),
                    parcel
                )
            }
            // Argument order differs from id order: the present-id set comes first, then version
            // (id 1), choices (id 2), status (id 3) and choiceList (id 4).
            ResultSet(presentFields, version, choices, status, choiceList)
        }
        21 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            // Five string lists at ids 2 to 6 plus a version at id 1. Each missing list stays
            // null.
            var version = 0
            var firstList: ArrayList<String>? = null
            var secondList: ArrayList<String>? = null
            var thirdList: ArrayList<String>? = null
            var fourthList: ArrayList<String>? = null
            var fifthList: ArrayList<String>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                    }
                    '\u0002' -> {
                        firstList = ParcelReader.readStringList(header, parcel)
                    }
                    '\u0003' -> {
                        secondList = ParcelReader.readStringList(header, parcel)
                    }
                    '\u0004' -> {
                        thirdList = ParcelReader.readStringList(header, parcel)
                    }
                    '\u0005' -> {
                        fourthList = ParcelReader.readStringList(header, parcel)
                    }
                    '\u0006' -> {
                        fifthList = ParcelReader.readStringList(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // Lists are passed in field id order, ids 2 to 6.
            ChoiceList(version, firstList, secondList, thirdList, fourthList, fifthList)
        }
        22 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            // Same present-id tracking as branch 20, here over ids 1 to 5.
            val presentFields = HashSet<Int>()
            var pendingResult: PendingResult? = null
            var firstText: String? = null
            var secondText: String? = null
            var thirdText: String? = null
            var version = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                        presentFields.add(1)
                    }
                    '\u0002' -> {
                        // The nested PendingResult is the class branch 23 produces, with its own
                        // present-id set.
                        pendingResult =
                            ParcelReader.readParcelable(parcel, header, PendingResult.CREATOR)
                        presentFields.add(2)
                    }
                    '\u0003' -> {
                        firstText = ParcelReader.readString(header, parcel)
                        presentFields.add(3)
                    }
                    '\u0004' -> {
                        secondText = ParcelReader.readString(header, parcel)
                        presentFields.add(4)
                    }
                    '\u0005' -> {
                        thirdText = ParcelReader.readString(header, parcel)
                        presentFields.add(5)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            // Same overrun check as branch 20: only a field that read past end can make the
            // position differ.
            if (parcel.dataPosition() != end) {
                throw ParseException(
                    TextUtil.appendInt(end, "Overread allowed size end="),
                    parcel
                )
            }
            ChoiceSet(presentFields, version, pendingResult, firstText, secondText, thirdText)
        }
        23 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            // Tracks which of ids 1 to 6 were present, as in branches 20 and 22.
            val presentFields = HashSet<Int>()
            var text: String? = null
            var version = 0
            var code = 0
            var bytes: ByteArray? = null
            var pendingIntent: PendingIntent? = null
            var flagsState: FlagsState? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                        presentFields.add(1)
                    }
                    '\u0002' -> {
                        text = ParcelReader.readString(header, parcel)
                        presentFields.add(2)
                    }
                    '\u0003' -> {
                        code = ParcelReader.readInt(header, parcel)
                        presentFields.add(3)
                    }
                    '\u0004' -> {
                        // The byte array stays null when id 4 is absent.
                        bytes = ParcelReader.readByteArray(header, parcel)
                        presentFields.add(4)
                    }
                    '\u0005' -> {
                        pendingIntent =
                            ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                        presentFields.add(5)
                    }
                    '\u0006' -> {
                        // The nested FlagsState is the class branch 24 reads.
                        flagsState =
                            ParcelReader.readParcelable(parcel, header, FlagsState.CREATOR)
                        presentFields.add(6)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            // Same overrun check as branches 20 and 22.
            if (parcel.dataPosition() != end) {
                throw ParseException(
                    TextUtil.appendInt(end, "Overread allowed size end="),
                    parcel
                )
            }
            // Arguments follow the present-id set and then ids 1 to 6 in order.
            PendingResult(presentFields, version, text, code, bytes, pendingIntent, flagsState)
        }
        24 -> {
            // Four fields: version at id 1, a flag at id 2, a long at id 3 and a second flag at id
            // 4. The constructor takes them in that id order.
            val end = ParcelReader.readObjectHeader(parcel)
            var time = 0L
            var version = 0
            var firstFlag = false
            var secondFlag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        version = ParcelReader.readInt(header, parcel)
                    }
                    '\u0002' -> {
                        firstFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0003' -> {
                        time = ParcelReader.readLong(header, parcel)
                    }
                    '\u0004' -> {
                        secondFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            FlagsState(version, firstFlag, time, secondFlag)
        }
        25 -> {
            // Credential fields use ids 1 to 6 and then 9 and 10. Ids 7 and 8 are not read by this
            // branch.
            val end = ParcelReader.readObjectHeader(parcel)
            var id: String? = null
            var name: String? = null
            var uri: Uri? = null
            var idTokens: ArrayList<IdToken>? = null
            var password: String? = null
            var accountType: String? = null
            var givenName: String? = null
            var familyName: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        id = ParcelReader.readString(header, parcel)
                    }
                    '\u0002' -> {
                        name = ParcelReader.readString(header, parcel)
                    }
                    '\u0003' -> {
                        uri = ParcelReader.readParcelable(parcel, header, Uri.CREATOR)
                    }
                    '\u0004' -> {
                        // Each element of the token list is built by IdToken.CREATOR, the same
                        // class the default branch creates.
                        idTokens = ParcelReader.readTypedList(parcel, header, IdToken.CREATOR)
                    }
                    '\u0005' -> {
                        password = ParcelReader.readString(header, parcel)
                    }
                    '\u0006' -> {
                        accountType = ParcelReader.readString(header, parcel)
                    }
                    else -> when (header.toChar()) {
                        '\t' -> {
                            // Ids 9 and 10 are matched in a nested when that is reached only from
                            // the outer else. Ids 7, 8 and any other unlisted id are skipped.
                            givenName = ParcelReader.readString(header, parcel)
                        }
                        '\n' -> {
                            familyName = ParcelReader.readString(header, parcel)
                        }
                        else -> ParcelReader.skipField(header, parcel)
                    }
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // Every argument is null when its field was absent, including the token list and the
            // uri.
            Credential(
                id,
                name,
                uri,
                idTokens,
                password,
                accountType,
                givenName,
                familyName
            )
        }
        26 -> {
            val end = ParcelReader.readObjectHeader(parcel)
            var version = 0
            var firstFlag = false
            var secondFlag = false
            var thirdFlag = false
            var mode = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        firstFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0002' -> {
                        secondFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0003' -> {
                        thirdFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0004' -> {
                        mode = ParcelReader.readInt(header, parcel)
                    }
                    else -> if (header.toChar() == '\u03e8') {
                        // Id 1000 is tested only after ids 1 to 4 fail to match. Every other id is
                        // skipped.
                        version = ParcelReader.readInt(header, parcel)
                    } else {
                        ParcelReader.skipField(header, parcel)
                    }
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // The constructor takes version first, even though its field comes last in the id
            // space.
            CredentialPickerConfig(version, firstFlag, secondFlag, thirdFlag, mode)
        }
        27 -> {
            // Ids 1 to 8 hold the request fields, and the version again sits at id 1000. Both
            // nested configs use the CredentialPickerConfig layout from branch 26.
            val end = ParcelReader.readObjectHeader(parcel)
            var version = 0
            var firstFlag = false
            var names: Array<String>? = null
            var firstConfig: CredentialPickerConfig? = null
            var secondConfig: CredentialPickerConfig? = null
            var secondFlag = false
            var firstText: String? = null
            var secondText: String? = null
            var thirdFlag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        firstFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0002' -> {
                        names = ParcelReader.readStringArray(header, parcel)
                    }
                    '\u0003' -> {
                        // Ids 3 and 4 share one creator, so only the id decides which config slot
                        // is filled.
                        firstConfig =
                            ParcelReader.readParcelable(parcel, header, CredentialPickerConfig.CREATOR)
                    }
                    '\u0004' -> {
                        secondConfig =
                            ParcelReader.readParcelable(parcel, header, CredentialPickerConfig.CREATOR)
                    }
                    '\u0005' -> {
                        secondFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0006' -> {
                        firstText = ParcelReader.readString(header, parcel)
                    }
                    '\u0007' -> {
                        secondText = ParcelReader.readString(header, parcel)
                    }
                    '\b' -> {
                        thirdFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    else -> if (header.toChar() != '\u03e8') {
                        ParcelReader.skipField(header, parcel)
                    } else {
                        // The condition is the inverse of branch 26 but has the same effect: id
                        // 1000 reads version, and every other unmatched id is skipped.
                        version = ParcelReader.readInt(header, parcel)
                    }
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // Arguments are version followed by the values of ids 1 to 8 in id order.
            PickerRequest(
                version,
                firstFlag,
                names,
                firstConfig,
                secondConfig,
                secondFlag,
                firstText,
                secondText,
                thirdFlag
            )
        }
        28 -> {
            // Differs from branch 27: here id 1 is the config and the names come at id 4, so the
            // two layouts cannot be swapped. The version again sits at id 1000.
            val end = ParcelReader.readObjectHeader(parcel)
            var version = 0
            var firstFlag = false
            var secondFlag = false
            var firstText: String? = null
            var secondText: String? = null
            var thirdFlag = false
            var config: CredentialPickerConfig? = null
            var names: Array<String>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        config =
                            ParcelReader.readParcelable(parcel, header, CredentialPickerConfig.CREATOR)
                    }
                    '\u0002' -> {
                        firstFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0003' -> {
                        secondFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0004' -> {
                        names = ParcelReader.readStringArray(header, parcel)
                    }
                    '\u0005' -> {
                        thirdFlag = ParcelReader.readBoolean(header, parcel)
                    }
                    '\u0006' -> {
                        firstText = ParcelReader.readString(header, parcel)
                    }
                    '\u0007' -> {
                        secondText = ParcelReader.readString(header, parcel)
                    }
                    else -> if (header.toChar() != '\u03e8') {
                        ParcelReader.skipField(header, parcel)
                    } else {
                        version = ParcelReader.readInt(header, parcel)
                    }
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            // Arguments follow id order: version, then ids 1 to 7.
            HintRequest(
                version,
                config,
                firstFlag,
                secondFlag,
                names,
                thirdFlag,
                firstText,
                secondText
            )
        }
        else -> {
            // Reached for any type outside 0 to 28. It reads two strings, ids 1 and 2, as an
            // IdToken, and both stay null when absent.
            val end = ParcelReader.readObjectHeader(parcel)
            var firstText: String? = null
            var secondText: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        firstText = ParcelReader.readString(header, parcel)
                    }
                    '\u0002' -> {
                        secondText = ParcelReader.readString(header, parcel)
                    }
                    else -> ParcelReader.skipField(header, parcel)
                }
            }
            ParcelReader.ensureAtEnd(end, parcel)
            IdToken(firstText, secondText)
        }
    }

    /**
     * Uses the same numbering as createFromParcel, including the IdToken fallback for unmatched
     * types. A type code added or changed in one method must change in the other. Each returned
     * array has size slots, all null.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<LongPairInfo>(size)
            1 -> arrayOfNulls<StringPairInfo>(size)
            2 -> arrayOfNulls<CompositeInfo>(size)
            3 -> arrayOfNulls<c_2>(size)
            4 -> arrayOfNulls<SpanState>(size)
            5 -> arrayOfNulls<ParcelableItem>(size)
            6 -> arrayOfNulls<ApartmentViewModel>(size)
            7 -> arrayOfNulls<ParcelableRecord>(size)
            8 -> arrayOfNulls<PaymentMethodModel>(size)
            9 -> arrayOfNulls<ParcelableConfig>(size)
            10 -> arrayOfNulls<CryptoTransform>(size)
            11 -> arrayOfNulls<ParcelableEntry>(size)
            12 -> arrayOfNulls<FlexLayoutParams>(size)
            13 -> arrayOfNulls<FlexItemParams>(size)
            14 -> arrayOfNulls<OrderParams>(size)
            15 -> arrayOfNulls<StringPair>(size)
            16 -> arrayOfNulls<NameCountPair>(size)
            17 -> arrayOfNulls<TimedEntry>(size)
            18 -> arrayOfNulls<AccountRequest>(size)
            19 -> arrayOfNulls<ItemList>(size)
            20 -> arrayOfNulls<ResultSet>(size)
            21 -> arrayOfNulls<ChoiceList>(size)
            22 -> arrayOfNulls<ChoiceSet>(size)
            23 -> arrayOfNulls<PendingResult>(size)
            24 -> arrayOfNulls<FlagsState>(size)
            25 -> arrayOfNulls<Credential>(size)
            26 -> arrayOfNulls<CredentialPickerConfig>(size)
            27 -> arrayOfNulls<PickerRequest>(size)
            28 -> arrayOfNulls<HintRequest>(size)
            else -> arrayOfNulls<IdToken>(size)
        }
    }
}

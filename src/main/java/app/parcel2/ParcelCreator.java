/*
 * Rebuilds objects from a Parcel: a single Parcelable.Creator handles 29 record types, chosen by
 * the integer fixed at construction. Every branch of createFromParcel follows the same order of
 * calls: ParcelReader.validateHeader gives an end position, a loop reads one int header per field
 * and sends it by its low 16 bits to a typed ParcelReader read or to skipField, and
 * ParcelReader.ensureAtEnd is called before the object is built. Fields that never appear keep the
 * local default set before the loop. newArray switches on the same integer, so for one kind both
 * methods give the same type.
 */
package app.parcel2;

import parcelutil.ParcelReader;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.internal.firebase_auth_api.zzagr;
import com.google.android.gms.internal.firebase_auth_api.zzagt;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.internal.location.zzdh;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import maps.CallbackRequest;
import maps.FloatRecord;
import maps.PayloadRecord;

import auth.AccountRequest;
import auth.AuthRequest2;
import auth.CredentialPair;
import auth.EmptyResponse;
import auth.ExpiringCredential;
import auth.LinkRequest;
import auth.ProfileCredential;
import auth.ProviderToken;
import auth.SignInRequest;
import auth.TimedToken;
import auth.TokenHolder;
import auth.TokenRequest;
import auth.UserInfoRequest;

/**
 * Raw Creator, so createFromParcel returns Object and newArray returns Object[]. Callers cast to
 * the type that matches the kind they chose. One instance is meant for one kind, since kind never
 * changes after construction.
 */
public final class ParcelCreator implements android.os.Parcelable.Creator {
    /**
     * Picks the record type: 0 to 28 each have a branch, and any other value, negatives included,
     * falls to the TokenRequest default in both methods.
     */
    public final int kind;

    /**
     * The value is not range-checked here; an out-of-range kind quietly yields TokenRequest
     * objects rather than failing.
     */
    public ParcelCreator(int i) {
        this.kind = i;
    }

    /**
     * Decodes one record starting at the parcel's current position and leaves the position after
     * that record, so calls for nested lists and arrays can run back to back on the same parcel.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Declared once outside the switch so every branch can reuse it for the end position
        // returned by validateHeader.
        int parcelSize;
        // Holds the field id: the header cast to char, which keeps only its low 16 bits.
        char c;
        int i = this.kind;
        // Shared zero default: kind 1 stores field 1 in it and kind 5 stores field 7 in it; no
        // other branch touches it.
        int i2 = 0;
        // Each case matches the kind of the same number in newArray; adding a type means adding a
        // case in both switches with the same number.
        switch (i) {
            case 0:
                // Must run before the loop, because its return value is the bound that ends the
                // loop and is checked again by ensureAtEnd.
                parcelSize = ParcelReader.validateHeader(parcel);
                // Default 0 if field 2 is absent.
                int i3 = 0;
                // Stays null if field 1 never appears, and that null is passed to the constructor
                // as is.
                ArrayList list = null;
                // Each pass must move dataPosition forward, which every branch does by reading or
                // skipping, or the loop would not end. A field id seen twice is simply read again,
                // and the later value wins.
                while (parcel.dataPosition() < parcelSize) {
                    // The whole int is kept and handed to the reader calls, not just the id taken
                    // from it.
                    int readInt = parcel.readInt();
                    // The cast keeps the low 16 bits, so a header of 0x00040002 gives id 2 and
                    // selects the field-2 branch.
                    c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            // Unknown ids are passed over instead of failing, so a record with
                            // extra fields still decodes.
                            ParcelReader.skipField(readInt, parcel);
                        } else {
                            i3 = ParcelReader.readInt(readInt, parcel);
                        }
                    } else {
                        // Each list element is built by SampleCounts.CREATOR; SampleCounts is the
                        // type this class builds for kind 1.
                        list = ParcelReader.readTypedList(parcel, readInt, SampleCounts.CREATOR);
                    }
                }
                // Called with the same end position after the loop; it runs whether or not any
                // field was found.
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments go in the order (field 2, field 1), not in id order.
                return new SubscriptionBatch(i3, list);
            case 1:
                // Four int fields, each defaulting to 0 when absent.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i4 = 0;
                int i5 = 0;
                int i6 = 0;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt2 = parcel.readInt();
                    char c2 = (char) readInt2;
                    if (c2 != 1) {
                        if (c2 != 2) {
                            if (c2 != 3) {
                                if (c2 != 4) {
                                    ParcelReader.skipField(readInt2, parcel);
                                } else {
                                    i6 = ParcelReader.readInt(readInt2, parcel);
                                }
                            } else {
                                i5 = ParcelReader.readInt(readInt2, parcel);
                            }
                        } else {
                            i4 = ParcelReader.readInt(readInt2, parcel);
                        }
                    } else {
                        // Field 1 is stored in the shared i2 declared at the top of the method.
                        i2 = ParcelReader.readInt(readInt2, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2, 3, 4.
                return new SampleCounts(i2, i4, i5, i6);
            case 2:
                // Nine fields with ids 1 to 9; objects start as null, and numbers and flags start
                // at zero or false.
                parcelSize = ParcelReader.validateHeader(parcel);
                WorkSource workSource = null;
                String str = null;
                int[] iArr = null;
                String str2 = null;
                String str3 = null;
                long j = 0;
                long j2 = 0;
                boolean z = false;
                boolean z2 = false;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt3 = parcel.readInt();
                    // A switch replaces the nested ifs when there are many ids; the char cases
                    // '\b' and '\t' are ids 8 and 9.
                    switch ((char) readInt3) {
                        case 1:
                            j2 = ParcelReader.readLong(readInt3, parcel);
                            break;
                        case 2:
                            z = ParcelReader.readBoolean(readInt3, parcel);
                            break;
                        case 3:
                            // The nested WorkSource is built by the platform's own
                            // WorkSource.CREATOR.
                            workSource = (WorkSource) ParcelReader.readParcelable(parcel, readInt3, WorkSource.CREATOR);
                            break;
                        case 4:
                            str3 = ParcelReader.readString(readInt3, parcel);
                            break;
                        case 5:
                            iArr = ParcelReader.readIntArray(readInt3, parcel);
                            break;
                        case 6:
                            z2 = ParcelReader.readBoolean(readInt3, parcel);
                            break;
                        case 7:
                            str2 = ParcelReader.readString(readInt3, parcel);
                            break;
                        case '\b':
                            j = ParcelReader.readLong(readInt3, parcel);
                            break;
                        case '\t':
                            str = ParcelReader.readString(readInt3, parcel);
                            break;
                        default:
                            ParcelReader.skipField(readInt3, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1 through 9.
                return new ScanRequest(j2, z, workSource, str3, iArr, z2, str2, j, str);
            case 3:
                // Two int fields, ids 1 and 2, both 0 by default.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i7 = 0;
                int i8 = 0;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt4 = parcel.readInt();
                    c = (char) readInt4;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipField(readInt4, parcel);
                        } else {
                            i8 = ParcelReader.readInt(readInt4, parcel);
                        }
                    } else {
                        i7 = ParcelReader.readInt(readInt4, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // PairValue is also the element type of field 1 in kind 4.
                return new PairValue(i7, i8);
            case 4:
                // Two lists and two strings; a missing list is passed as null, not as an empty
                // list.
                parcelSize = ParcelReader.validateHeader(parcel);
                ArrayList list2 = null;
                String str4 = null;
                ArrayList list3 = null;
                String str5 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt5 = parcel.readInt();
                    c = (char) readInt5;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipField(readInt5, parcel);
                                } else {
                                    str5 = ParcelReader.readString(readInt5, parcel);
                                }
                            } else {
                                // Elements of this list are built by the CREATOR of a class from
                                // the shared library package.
                                list3 = ParcelReader.readTypedList(parcel, readInt5, com.google.android.gms.common.internal.g_2.CREATOR);
                            }
                        } else {
                            str4 = ParcelReader.readString(readInt5, parcel);
                        }
                    } else {
                        // Elements are built by PairValue.CREATOR, and kind 3 of this class builds
                        // PairValue.
                        list2 = ParcelReader.readTypedList(parcel, readInt5, PairValue.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2, 3, 4.
                return new ClientRequestList(list2, str4, list3, str5);
            case 5:
                // Unlike most branches, several defaults here are not zero: two longs start at
                // Long.MAX_VALUE, one int starts at 102, and the WorkSource is a fresh empty
                // instance rather than null.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i9 = 0;
                zzd zzdVar = null;
                String str6 = null;
                // If field 6 never appears, the constructor still receives a non-null empty
                // WorkSource.
                WorkSource workSource2 = new WorkSource();
                long j3 = Long.MAX_VALUE;
                long j4 = Long.MAX_VALUE;
                int i10 = 102;
                boolean z3 = false;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt6 = parcel.readInt();
                    switch ((char) readInt6) {
                        case 1:
                            j3 = ParcelReader.readLong(readInt6, parcel);
                            break;
                        case 2:
                            i9 = ParcelReader.readInt(readInt6, parcel);
                            break;
                        case 3:
                            i10 = ParcelReader.readInt(readInt6, parcel);
                            break;
                        case 4:
                            j4 = ParcelReader.readLong(readInt6, parcel);
                            break;
                        case 5:
                            z3 = ParcelReader.readBoolean(readInt6, parcel);
                            break;
                        case 6:
                            workSource2 = (WorkSource) ParcelReader.readParcelable(parcel, readInt6, WorkSource.CREATOR);
                            break;
                        case 7:
                            // Field 7 goes into the shared i2, which starts at 0.
                            i2 = ParcelReader.readInt(readInt6, parcel);
                            break;
                        case '\b':
                            str6 = ParcelReader.readString(readInt6, parcel);
                            break;
                        case '\t':
                            // Field 9 is a nested record built by its own CREATOR, which is not
                            // this class.
                            zzdVar = (zzd) ParcelReader.readParcelable(parcel, readInt6, zzd.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(readInt6, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments are in id order except for the WorkSource: the order is fields 1, 2,
                // 3, 4, 5, 7, 8, then 6, then 9.
                return new LocationQuery(j3, i9, i10, j4, z3, i2, str6, workSource2, zzdVar);
            case 6:
                // Default for field 2 is 0; the list and field 4 default to null.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i11 = 0;
                ArrayList list4 = null;
                // If field 3 is absent the constructor gets an empty string instead of null; when
                // field 3 is present, whatever readString returns is used.
                String str7 = "";
                String str8 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt7 = parcel.readInt();
                    c = (char) readInt7;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipField(readInt7, parcel);
                                } else {
                                    str8 = ParcelReader.readString(readInt7, parcel);
                                }
                            } else {
                                str7 = ParcelReader.readString(readInt7, parcel);
                            }
                        } else {
                            i11 = ParcelReader.readInt(readInt7, parcel);
                        }
                    } else {
                        // List elements are built by the CREATOR of a library class.
                        list4 = ParcelReader.readTypedList(parcel, readInt7, zzdh.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2, 3, 4.
                return new ActivityQuery(list4, i11, str7, str8);
            case 7:
                // Field 1 defaults to Long.MAX_VALUE; the other fields default to 0, false or
                // null.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i12 = 0;
                zzd zzdVar2 = null;
                String str9 = null;
                long j5 = Long.MAX_VALUE;
                boolean z4 = false;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt8 = parcel.readInt();
                    c = (char) readInt8;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        ParcelReader.skipField(readInt8, parcel);
                                    } else {
                                        zzdVar2 = (zzd) ParcelReader.readParcelable(parcel, readInt8, zzd.CREATOR);
                                    }
                                } else {
                                    str9 = ParcelReader.readString(readInt8, parcel);
                                }
                            } else {
                                z4 = ParcelReader.readBoolean(readInt8, parcel);
                            }
                        } else {
                            i12 = ParcelReader.readInt(readInt8, parcel);
                        }
                    } else {
                        j5 = ParcelReader.readLong(readInt8, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1 through 5.
                return new RequestOptions(j5, i12, z4, str9, zzdVar2);
            case 8:
                // Builds the platform location library's LocationAvailability. Defaults: field 4
                // is 1000, fields 1 and 2 are 1, field 3 is 0, and field 5 is null.
                parcelSize = ParcelReader.validateHeader(parcel);
                CounterRecord[] counterRecordArr = null;
                long j6 = 0;
                int i13 = 1000;
                int i14 = 1;
                int i15 = 1;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt9 = parcel.readInt();
                    switch ((char) readInt9) {
                        case 1:
                            i14 = ParcelReader.readInt(readInt9, parcel);
                            break;
                        case 2:
                            i15 = ParcelReader.readInt(readInt9, parcel);
                            break;
                        case 3:
                            j6 = ParcelReader.readLong(readInt9, parcel);
                            break;
                        case 4:
                            i13 = ParcelReader.readInt(readInt9, parcel);
                            break;
                        case 5:
                            // The typed array comes back as a general array and is cast to
                            // CounterRecord[], with elements built by CounterRecord.CREATOR.
                            counterRecordArr = (CounterRecord[]) ParcelReader.readTypedArray(parcel, readInt9, CounterRecord.CREATOR);
                            break;
                        case 6:
                            // Field 6 is read only so the position moves past it; its value is not
                            // passed to the constructor.
                            ParcelReader.readBoolean(readInt9, parcel);
                            break;
                        default:
                            ParcelReader.skipField(readInt9, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // The constructor takes field 4 first, then fields 1, 2, 3 and 5.
                return new LocationAvailability(i13, i14, i15, j6, counterRecordArr);
            case 9:
                // Builds the library LocationRequest from up to sixteen fields. Each local starts
                // at the default used when its field is absent, for example 102 for field 1,
                // Integer.MAX_VALUE for field 6, -1 for field 11, and a fresh empty WorkSource for
                // field 16.
                parcelSize = ParcelReader.validateHeader(parcel);
                zzd zzdVar3 = null;
                String str10 = null;
                long j7 = 3600000;
                long j8 = 600000;
                long j9 = 0;
                long j10 = Long.MAX_VALUE;
                long j11 = Long.MAX_VALUE;
                long j12 = -1;
                int i16 = Integer.MAX_VALUE;
                float f = 0.0f;
                boolean z5 = false;
                int i17 = 0;
                int i18 = 102;
                int i19 = 0;
                boolean z6 = false;
                WorkSource workSource3 = new WorkSource();
                while (parcel.dataPosition() < parcelSize) {
                    int readInt10 = parcel.readInt();
                    // Ids 1 to 3 and 5 to 17 each have a case; id 4 has none, so like any unknown
                    // id it goes to skipField.
                    switch ((char) readInt10) {
                        case 1:
                            i18 = ParcelReader.readInt(readInt10, parcel);
                            break;
                        case 2:
                            j7 = ParcelReader.readLong(readInt10, parcel);
                            break;
                        case 3:
                            j8 = ParcelReader.readLong(readInt10, parcel);
                            break;
                        case 5:
                            j10 = ParcelReader.readLong(readInt10, parcel);
                            break;
                        case 6:
                            i16 = ParcelReader.readInt(readInt10, parcel);
                            break;
                        case 7:
                            // Field 7 is the one field read straight from the Parcel. checkSize is
                            // given the header and 4, the byte size of a float, before readFloat
                            // takes those 4 bytes.
                            ParcelReader.checkSize(parcel, readInt10, 4);
                            f = parcel.readFloat();
                            break;
                        case '\b':
                            j9 = ParcelReader.readLong(readInt10, parcel);
                            break;
                        case '\t':
                            z5 = ParcelReader.readBoolean(readInt10, parcel);
                            break;
                        case '\n':
                            j11 = ParcelReader.readLong(readInt10, parcel);
                            break;
                        case 11:
                            j12 = ParcelReader.readLong(readInt10, parcel);
                            break;
                        case '\f':
                            i17 = ParcelReader.readInt(readInt10, parcel);
                            break;
                        case '\r':
                            i19 = ParcelReader.readInt(readInt10, parcel);
                            break;
                        case 14:
                            str10 = ParcelReader.readString(readInt10, parcel);
                            break;
                        case 15:
                            z6 = ParcelReader.readBoolean(readInt10, parcel);
                            break;
                        case 16:
                            workSource3 = (WorkSource) ParcelReader.readParcelable(parcel, readInt10, WorkSource.CREATOR);
                            break;
                        case 17:
                            zzdVar3 = (zzd) ParcelReader.readParcelable(parcel, readInt10, zzd.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(readInt10, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments are not in id order: they are fields 1, 2, 3, 8, 5, 10, 6, 7, 9, 11,
                // 12, 13, 14, 15, 16, 17.
                return new LocationRequest(i18, j7, j8, j9, j10, j11, i16, f, z5, j12, i17, i19, str10, z6, workSource3, zzdVar3);
            case 10:
                parcelSize = ParcelReader.validateHeader(parcel);
                // The list starts as the static LocationResult.b and is passed on unchanged if
                // field 1 never appears.
                List list5 = LocationResult.b;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt11 = parcel.readInt();
                    if (((char) readInt11) != 1) {
                        ParcelReader.skipField(readInt11, parcel);
                    } else {
                        // Each element is an android.location.Location built by the platform's
                        // Location.CREATOR.
                        list5 = ParcelReader.readTypedList(parcel, readInt11, Location.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // The only argument is field 1's list, or the starting value from
                // LocationResult.b.
                return new LocationResult(list5);
            case 11:
                // The two flags default to false and the list defaults to null.
                parcelSize = ParcelReader.validateHeader(parcel);
                boolean z7 = false;
                boolean z8 = false;
                ArrayList list6 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt12 = parcel.readInt();
                    c = (char) readInt12;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ParcelReader.skipField(readInt12, parcel);
                            } else {
                                z8 = ParcelReader.readBoolean(readInt12, parcel);
                            }
                        } else {
                            z7 = ParcelReader.readBoolean(readInt12, parcel);
                        }
                    } else {
                        // Elements are decoded by LocationRequest.CREATOR; kind 9 of this class
                        // builds the same type.
                        list6 = ParcelReader.readTypedList(parcel, readInt12, LocationRequest.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2, 3.
                return new RequestBatch(list6, z7, z8);
            case 12:
                // Ids start at 2 here, so a field with id 1 is skipped like any unknown id.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i20 = 0;
                IBinder iBinder = null;
                // A boxed Float, so an absent field 4 reaches the constructor as null rather than
                // 0.
                Float f2 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt13 = parcel.readInt();
                    c = (char) readInt13;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                ParcelReader.skipField(readInt13, parcel);
                            } else {
                                // readFloatObject returns a Float object, which matches the
                                // nullable local.
                                f2 = ParcelReader.readFloatObject(readInt13, parcel);
                            }
                        } else {
                            // Field 3 is a raw IBinder, kept as the object the reader returns.
                            iBinder = ParcelReader.readBinder(readInt13, parcel);
                        }
                    } else {
                        i20 = ParcelReader.readInt(readInt13, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 2, 3, 4.
                return new CallbackRequest(i20, iBinder, f2);
            case 13:
                // Both corners default to null; ids start at 2.
                parcelSize = ParcelReader.validateHeader(parcel);
                LatLng latLng = null;
                LatLng latLng2 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt14 = parcel.readInt();
                    c = (char) readInt14;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelReader.skipField(readInt14, parcel);
                        } else {
                            // Each corner is a nested LatLng, built by LatLng.CREATOR; kind 14 of
                            // this class builds the same type.
                            latLng2 = (LatLng) ParcelReader.readParcelable(parcel, readInt14, LatLng.CREATOR);
                        }
                    } else {
                        latLng = (LatLng) ParcelReader.readParcelable(parcel, readInt14, LatLng.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Field 2 is passed first and field 3 second.
                return new LatLngBounds(latLng, latLng2);
            case 14:
                // Both coordinates default to 0.0 if their fields are absent.
                parcelSize = ParcelReader.validateHeader(parcel);
                double d = 0.0d;
                double d2 = 0.0d;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt15 = parcel.readInt();
                    c = (char) readInt15;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelReader.skipField(readInt15, parcel);
                        } else {
                            d = ParcelReader.readDouble(readInt15, parcel);
                        }
                    } else {
                        d2 = ParcelReader.readDouble(readInt15, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // The constructor takes field 2 (d2) first and field 3 (d) second, so the local
                // names are the reverse of the argument order.
                return new LatLng(d2, d);
            case 15:
                // Ids 2 and 3; the Float stays null when field 3 is absent.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i21 = 0;
                Float f3 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt16 = parcel.readInt();
                    c = (char) readInt16;
                    if (c != 2) {
                        if (c != 3) {
                            ParcelReader.skipField(readInt16, parcel);
                        } else {
                            f3 = ParcelReader.readFloatObject(readInt16, parcel);
                        }
                    } else {
                        i21 = ParcelReader.readInt(readInt16, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 2, 3.
                return new FloatRecord(i21, f3);
            case 16:
                // Ids 2 to 4; the byte array defaults to null and the ints to 0.
                parcelSize = ParcelReader.validateHeader(parcel);
                int i22 = 0;
                byte[] bArr = null;
                int i23 = 0;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt17 = parcel.readInt();
                    c = (char) readInt17;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                ParcelReader.skipField(readInt17, parcel);
                            } else {
                                // The byte array for field 4 is taken exactly as readByteArray
                                // returns it.
                                bArr = ParcelReader.readByteArray(readInt17, parcel);
                            }
                        } else {
                            i23 = ParcelReader.readInt(readInt17, parcel);
                        }
                    } else {
                        i22 = ParcelReader.readInt(readInt17, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // The constructor takes field 4 (the bytes) first, then fields 2 and 3.
                return new PayloadRecord(bArr, i22, i23);
            case 17:
                // A single string at id 1; anything else is skipped.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str11 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt18 = parcel.readInt();
                    if (((char) readInt18) != 1) {
                        ParcelReader.skipField(readInt18, parcel);
                    } else {
                        str11 = ParcelReader.readString(readInt18, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Gets null when field 1 is absent.
                return new TokenHolder(str11);
            case 18:
                // Two strings at ids 1 and 2, both null by default.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str12 = null;
                String str13 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt19 = parcel.readInt();
                    c = (char) readInt19;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipField(readInt19, parcel);
                        } else {
                            str13 = ParcelReader.readString(readInt19, parcel);
                        }
                    } else {
                        str12 = ParcelReader.readString(readInt19, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2.
                return new CredentialPair(str12, str13);
            case 19:
                // Ids 1, 2, 4, 5 and 6 are read; id 3 has no branch and is skipped.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str14 = null;
                String str15 = null;
                String str16 = null;
                String str17 = null;
                boolean z9 = false;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt20 = parcel.readInt();
                    c = (char) readInt20;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 4) {
                                if (c != 5) {
                                    if (c != 6) {
                                        ParcelReader.skipField(readInt20, parcel);
                                    } else {
                                        str17 = ParcelReader.readString(readInt20, parcel);
                                    }
                                } else {
                                    z9 = ParcelReader.readBoolean(readInt20, parcel);
                                }
                            } else {
                                str16 = ParcelReader.readString(readInt20, parcel);
                            }
                        } else {
                            str15 = ParcelReader.readString(readInt20, parcel);
                        }
                    } else {
                        str14 = ParcelReader.readString(readInt20, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // The order is fields 1, 2, 4, 6, then the field-5 flag last.
                return new AuthRequest2(str14, str15, str16, str17, z9);
            case 20:
                // Three strings and one long; the long at id 3 defaults to 0.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str18 = null;
                String str19 = null;
                String str20 = null;
                long j13 = 0;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt21 = parcel.readInt();
                    c = (char) readInt21;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipField(readInt21, parcel);
                                } else {
                                    str20 = ParcelReader.readString(readInt21, parcel);
                                }
                            } else {
                                j13 = ParcelReader.readLong(readInt21, parcel);
                            }
                        } else {
                            str19 = ParcelReader.readString(readInt21, parcel);
                        }
                    } else {
                        str18 = ParcelReader.readString(readInt21, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2, 3, 4.
                return new TimedToken(str18, str19, j13, str20);
            case 21:
                // One string at id 1, null when absent.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str21 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt22 = parcel.readInt();
                    if (((char) readInt22) != 1) {
                        ParcelReader.skipField(readInt22, parcel);
                    } else {
                        str21 = ParcelReader.readString(readInt22, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                return new ProviderToken(str21);
            case 22:
                // Two strings, a long and a nested record; the nested one is built by its own
                // CREATOR and is null when field 4 is absent.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str22 = null;
                String str23 = null;
                long j14 = 0;
                zzagr zzagrVar = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt23 = parcel.readInt();
                    c = (char) readInt23;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipField(readInt23, parcel);
                                } else {
                                    zzagrVar = (zzagr) ParcelReader.readParcelable(parcel, readInt23, zzagr.CREATOR);
                                }
                            } else {
                                j14 = ParcelReader.readLong(readInt23, parcel);
                            }
                        } else {
                            str23 = ParcelReader.readString(readInt23, parcel);
                        }
                    } else {
                        str22 = ParcelReader.readString(readInt23, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2, 3, 4.
                return new ExpiringCredential(str22, str23, j14, zzagrVar);
            case 23:
                // Two strings at ids 1 and 2.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str24 = null;
                String str25 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt24 = parcel.readInt();
                    c = (char) readInt24;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipField(readInt24, parcel);
                        } else {
                            str25 = ParcelReader.readString(readInt24, parcel);
                        }
                    } else {
                        str24 = ParcelReader.readString(readInt24, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1, 2.
                return new ProfileCredential(str24, str25);
            case 24:
                // Ids start at 2; a field with id 1 is skipped.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str26 = null;
                String str27 = null;
                boolean z10 = false;
                boolean z11 = false;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt25 = parcel.readInt();
                    c = (char) readInt25;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    ParcelReader.skipField(readInt25, parcel);
                                } else {
                                    z11 = ParcelReader.readBoolean(readInt25, parcel);
                                }
                            } else {
                                z10 = ParcelReader.readBoolean(readInt25, parcel);
                            }
                        } else {
                            str27 = ParcelReader.readString(readInt25, parcel);
                        }
                    } else {
                        str26 = ParcelReader.readString(readInt25, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // The order is field 2, the flags from fields 4 and 5, then the field-3 string
                // last.
                return new SignInRequest(str26, z10, z11, str27);
            case 25:
                // Ten fields with ids 1 to 10: seven strings, two flags and one int, all null,
                // false or 0 by default.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str28 = null;
                String str29 = null;
                String str30 = null;
                String str31 = null;
                String str32 = null;
                String str33 = null;
                String str34 = null;
                boolean z12 = false;
                boolean z13 = false;
                int i24 = 0;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt26 = parcel.readInt();
                    // The char cases '\b', '\t' and '\n' are ids 8, 9 and 10.
                    switch ((char) readInt26) {
                        case 1:
                            str28 = ParcelReader.readString(readInt26, parcel);
                            break;
                        case 2:
                            str29 = ParcelReader.readString(readInt26, parcel);
                            break;
                        case 3:
                            str30 = ParcelReader.readString(readInt26, parcel);
                            break;
                        case 4:
                            str31 = ParcelReader.readString(readInt26, parcel);
                            break;
                        case 5:
                            z12 = ParcelReader.readBoolean(readInt26, parcel);
                            break;
                        case 6:
                            str32 = ParcelReader.readString(readInt26, parcel);
                            break;
                        case 7:
                            z13 = ParcelReader.readBoolean(readInt26, parcel);
                            break;
                        case '\b':
                            str33 = ParcelReader.readString(readInt26, parcel);
                            break;
                        case '\t':
                            i24 = ParcelReader.readInt(readInt26, parcel);
                            break;
                        case '\n':
                            str34 = ParcelReader.readString(readInt26, parcel);
                            break;
                        default:
                            ParcelReader.skipField(readInt26, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1 through 10.
                return new AccountRequest(str28, str29, str30, str31, z12, str32, z13, str33, i24, str34);
            case 26:
                // This type has no fields to read: every field present is skipped, which still
                // moves the position to the end so ensureAtEnd is called at the right place.
                parcelSize = ParcelReader.validateHeader(parcel);
                while (parcel.dataPosition() < parcelSize) {
                    ParcelReader.skipField(parcel.readInt(), parcel);
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                return new EmptyResponse();
            case 27:
                // Seven fields with ids 1 to 7; field 4 is a nested record, the rest are strings.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str35 = null;
                String str36 = null;
                String str37 = null;
                zzagt zzagtVar = null;
                String str38 = null;
                String str39 = null;
                String str40 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt27 = parcel.readInt();
                    switch ((char) readInt27) {
                        case 1:
                            str35 = ParcelReader.readString(readInt27, parcel);
                            break;
                        case 2:
                            str36 = ParcelReader.readString(readInt27, parcel);
                            break;
                        case 3:
                            str37 = ParcelReader.readString(readInt27, parcel);
                            break;
                        case 4:
                            // Built by the nested type's own CREATOR; null if field 4 is absent.
                            zzagtVar = (zzagt) ParcelReader.readParcelable(parcel, readInt27, zzagt.CREATOR);
                            break;
                        case 5:
                            str38 = ParcelReader.readString(readInt27, parcel);
                            break;
                        case 6:
                            str39 = ParcelReader.readString(readInt27, parcel);
                            break;
                        case 7:
                            str40 = ParcelReader.readString(readInt27, parcel);
                            break;
                        default:
                            ParcelReader.skipField(readInt27, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1 through 7.
                return new LinkRequest(str35, str36, str37, zzagtVar, str38, str39, str40);
            case 28:
                // Four strings at ids 1 to 4 and a flag at id 5.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str41 = null;
                String str42 = null;
                String str43 = null;
                String str44 = null;
                boolean z14 = false;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt28 = parcel.readInt();
                    c = (char) readInt28;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c != 5) {
                                        ParcelReader.skipField(readInt28, parcel);
                                    } else {
                                        z14 = ParcelReader.readBoolean(readInt28, parcel);
                                    }
                                } else {
                                    str44 = ParcelReader.readString(readInt28, parcel);
                                }
                            } else {
                                str43 = ParcelReader.readString(readInt28, parcel);
                            }
                        } else {
                            str42 = ParcelReader.readString(readInt28, parcel);
                        }
                    } else {
                        str41 = ParcelReader.readString(readInt28, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Arguments follow id order 1 through 5.
                return new UserInfoRequest(str41, str42, str43, str44, z14);
            default:
                // Reached for any kind outside 0 to 28, so an unexpected kind still decodes a
                // one-string record instead of throwing.
                parcelSize = ParcelReader.validateHeader(parcel);
                String str45 = null;
                while (parcel.dataPosition() < parcelSize) {
                    int readInt29 = parcel.readInt();
                    if (((char) readInt29) != 1) {
                        ParcelReader.skipField(readInt29, parcel);
                    } else {
                        str45 = ParcelReader.readString(readInt29, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(parcelSize, parcel);
                // Gets null when field 1 is absent.
                return new TokenRequest(str45);
        }
    }

    /**
     * Allocates an array of length i, all elements null, whose element type matches what
     * createFromParcel returns for the same kind. A negative i makes the array allocation throw.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Must list the same kinds, in step, as the createFromParcel switch; the default again
        // gives TokenRequest.
        switch (this.kind) {
            case 0:
                return new SubscriptionBatch[i];
            case 1:
                return new SampleCounts[i];
            case 2:
                return new ScanRequest[i];
            case 3:
                return new PairValue[i];
            case 4:
                return new ClientRequestList[i];
            case 5:
                return new LocationQuery[i];
            case 6:
                return new ActivityQuery[i];
            case 7:
                return new RequestOptions[i];
            case 8:
                // Returns the library LocationAvailability type, matching case 8 above.
                return new LocationAvailability[i];
            case 9:
                // Returns the library LocationRequest type, matching case 9 above.
                return new LocationRequest[i];
            case 10:
                return new LocationResult[i];
            case 11:
                return new RequestBatch[i];
            case 12:
                return new CallbackRequest[i];
            case 13:
                // Returns the library LatLngBounds type, matching case 13 above.
                return new LatLngBounds[i];
            case 14:
                // Returns the library LatLng type, matching case 14 above.
                return new LatLng[i];
            case 15:
                return new FloatRecord[i];
            case 16:
                return new PayloadRecord[i];
            case 17:
                return new TokenHolder[i];
            case 18:
                return new CredentialPair[i];
            case 19:
                return new AuthRequest2[i];
            case 20:
                return new TimedToken[i];
            case 21:
                return new ProviderToken[i];
            case 22:
                return new ExpiringCredential[i];
            case 23:
                return new ProfileCredential[i];
            case 24:
                return new SignInRequest[i];
            case 25:
                return new AccountRequest[i];
            case 26:
                // An array type is still needed for kind 26, even though its record reads no
                // fields.
                return new EmptyResponse[i];
            case 27:
                return new LinkRequest[i];
            case 28:
                return new UserInfoRequest[i];
            default:
                // Covers every kind outside 0 to 28, as the createFromParcel default does.
                return new TokenRequest[i];
        }
    }
}

/*
 * Provides one Comparator whose ordering is picked by the mode given at construction, covering
 * strings, byte arrays, CBOR objects, views, timestamps, sizes and several app types. compare
 * switches on mode. Modes 1 and 2 order CBOR-style keys, with mode 2 ranking values through
 * typeOrder before comparing their bytes, and mode 12 reads positions through itemPosition. Any
 * mode outside 0 to 24 falls to the default, which orders sizes by area like mode 20.
 */
package app.parsing;

import app.capture3.UploadedFile;

import com.upokecenter.cbor.CBOREncodeOptions;
import com.upokecenter.cbor.CBORNumber;
import com.upokecenter.cbor.CBORObject;

import kotlin.comparisons.ComparisonsKt;

import app.dialogs.DialogColorShowListener;

import app.events.EventElement;

import app.layout.LayoutItem;

import app.modes.ModeUtils;

import app.ordering.OrderKey;

import app.services.ApartmentService;

import app.sorting.SortEntry;

import androidx.compose.ui.text.AnnotatedString;

import util.Pair;

import com.google.android.gms.location.ActivityTransition;

import android.util.Size;
import android.view.View;

import com.google.android.gms.common.internal.Preconditions;

import io.sentry.android.replay.ReplayFrame;
import io.sentry.rrweb.RRWebEvent;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

import ui.walk.ObjectCasts;
import androidx.core.view.ViewCompat;

public final class SortComparator implements Comparator {
  /**
   * The mode is fixed for the comparator's lifetime; arguments must match the types that mode
   * casts to, or compare throws ClassCastException.
   */
  public SortComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public int compare(Object x, Object y) {
    switch (this.mode) {
      case 0:
        // Mode 0 passes y before x, so longer strings sort first.
        return ComparisonsKt.compareValues(((String) y).length(), ((String)x).length());

      case 1: {
        // Mode 1 orders map entries by byte-array key: null keys first, then empty keys, then by
        // the high three bits of the first byte, then shorter arrays, then unsigned byte values.
        // Example: key {0x01} sorts before {0x61}, because their masked first bytes are 0x00 and
        // 0x60.
        byte[] key1 = (byte[]) (((Map.Entry) x).getKey());
        byte[] key2 = (byte[]) (((Map.Entry) y).getKey());

        if (key1 != null) {
          if (key2 == null) {
            return 1;
          }

          if (key1.length == 0) {
            if (key2.length != 0) {
              return -1;
            }
            return 0;
          } else {
            if (key2.length == 0) {
              return 1;
            }

            // The same array instance short-circuits to equal without scanning.
            if (key1 != key2) {
              // Use major type of encoded value
              int majorType1 = (key1[0] & 0xE0);
              int majorType2 = (key2[0] & 0xE0);

              if (majorType1 != majorType2) {
                return majorType1 < majorType2 ? -1 : 1;
              }

              // Compare length first
              if (key1.length != key2.length) {
                return key1.length < key2.length ? -1 : 1;
              }

              // Compare unsigned values
              for (int i = 0; i < key1.length; i++) {
                int b1 = key1[i];
                int b2 = key2[i];
                if (b1 != b2) {
                  // Bytes are masked to 0..255 so 0x80 and above rank after 0x7F rather than as
                  // negatives.
                  int unsigned = (b1 & 0xFF);
                  int unsigned2 = (b2 & 0xFF);
                  return unsigned < unsigned2 ? -1 : 1;
                }
              }

              return 0;
            }

            return 0;
          }
        } else if (key2 == null) {
          return 0;
        } else {
          return -1;
        }
      }
      case 2: {
        // Mode 2: null sorts first and the same instance is equal; otherwise tags are stripped and
        // typeOrder ranks decide, with equal ranks compared by byte length and then unsigned
        // bytes.
        CBORObject a = (CBORObject) x;
        CBORObject b = (CBORObject) y;
        if (a != null) {
          if (b == null) {
            return 1;
          }

          if (a != b) {
            a = a.Untag();
            b = b.Untag();

            int typeLenA = typeOrder(a);
            int typeLenB = typeOrder(b);
            if (typeLenA == typeLenB) {
              byte[] aBytes;
              byte[] bBytes;
              // Rank 2 compares raw byte-string contents; every other rank compares each value's
              // encoding under the library's ctap2canonical option.
              if (typeLenA == 2) {
                aBytes = a.GetByteString();
                bBytes = b.GetByteString();
              } else {
                aBytes = a.EncodeToBytes(new CBOREncodeOptions("ctap2canonical=true"));
                bBytes = b.EncodeToBytes(new CBOREncodeOptions("ctap2canonical=true"));
              }

              if (aBytes.length != bBytes.length) {
                return aBytes.length < bBytes.length ? -1 : 1;
              }

              for (int i = 0; i < aBytes.length; i++) {
                int aByte = aBytes[i];
                int bByte = bBytes[i];
                if (aByte != bByte) {
                  int unsignedA = (aByte & 0xFF);
                  int unsignedB = (bByte & 0xFF);
                  return unsignedA < unsignedB ? -1 : 1;
                }
              }

              return 0;
            }

            return typeLenA < typeLenB ? -1 : 1;
          }

          return 0;
        }

        return b == null ? 0 : -1;
      }

      case 3:
        return ComparisonsKt.compareValues(((AnnotatedString.Range)x).getStart(), ((AnnotatedString.Range)y).getStart());
      case 4:
        return ComparisonsKt.compareValues(((ApartmentService)x).order, ((ApartmentService)y).order);
      case 5:
        return ((DialogColorShowListener)x).order - ((DialogColorShowListener)y).order;
      case 6:
        return ComparisonsKt.compareValues(((EventElement)x).order, ((EventElement)y).order);
      case 7:
        return ComparisonsKt.compareValues((((SortEntry) x).key).value, (((SortEntry) y).key).value);
      case 8:
        return ((View)x).getTop() - ((View)y).getTop();
      case 9:
        return ((byte[])x).length - ((byte[])y).length;
      case 10:
        return ComparisonsKt.compareValues(((View)x).getZ(), ((View)y).getZ());
      case 11:
        return ((LayoutItem)x).index - ((LayoutItem)y).index;
      case 12:
        return itemPosition(x) - itemPosition(y);
      case 13:
        // No non-null argument fits this variant; null arguments fail as well
        if (x != null) {
          throw new ClassCastException();
        }
        if (y != null) {
          throw new ClassCastException();
        }
        throw new NullPointerException();
      case 14:
        return ((OrderKey)x).compareWith((OrderKey)y);
      case 15: {
        WeakHashMap viewMap = ObjectCasts.views;
        // Mode 15 sorts views by descending elevation: the higher z returns -1 and comes first,
        // and equal values return 0.
        float xScore = ViewCompat.getZ((View)x);
        float yScore = ViewCompat.getZ((View)y);
        return !(xScore > yScore) ? (xScore < yScore ? 1 : 0) : -1;
      }

      case 16:
        // Mode 16 orders entries by descending Integer value by passing y before x.
        return ComparisonsKt.compareValues((Integer)((Map.Entry)y).getValue(), (Integer)((Map.Entry)x).getValue());
      case 17:
        return ComparisonsKt.compareValues(((ReplayFrame)x).getTimestamp(), ((ReplayFrame)y).getTimestamp());
      case 18:
        return ComparisonsKt.compareValues(((RRWebEvent) x).getTimestamp(), ((RRWebEvent) y).getTimestamp());
      case 19:
        return ((String)x).compareToIgnoreCase((String)y);
      case 20: {
        Size a = (Size)x;
        Size b = (Size)y;
        // The long products cannot overflow int before signum; for example 1920x1080 (2,073,600)
        // against 1280x720 (921,600) returns 1.
        return Long.signum((long)a.getWidth() * (long)a.getHeight() - (long)b.getWidth() * (long)b.getHeight());
      }

      case 21: {
        UploadedFile a = (UploadedFile)x;
        UploadedFile b = (UploadedFile)y;
        // Mode 21 uses case-sensitive String.compareTo on base names.
        return a.getBaseName().compareTo(b.getBaseName());
      }

      case 22:
        return ComparisonsKt.compareValues((Long) ((Pair)x).second, (Long) ((Pair)y).second);
      case 23: {
        ActivityTransition a = (ActivityTransition)x;
        ActivityTransition b = (ActivityTransition)y;
        // Null transitions throw from checkNotNull; otherwise activity type decides first and
        // transition type breaks ties.
        Preconditions.checkNotNull(a);
        Preconditions.checkNotNull(b);
        if (a.getActivityType() != b.getActivityType()) {
          return a.getActivityType() < b.getActivityType() ? -1 : 1;
        } else if (a.getTransitionType() == b.getTransitionType()) {
          return 0;
        } else {
          return a.getTransitionType() < b.getTransitionType() ? -1 : 1;
        }
      }

      case 24:
        // Mode 24 compares only the first element of each int array.
        return ((int[])x)[0] - ((int[])y)[0];
      default: {
        Size a = (Size)x;
        Size b = (Size)y;
        return Long.signum((long)a.getWidth() * (long)a.getHeight() - (long)b.getWidth() * (long)b.getHeight());
      }
    }
  }

  /**
   * Maps a CBOR value to a sort rank. Tagged values get 6; ordinals 1, 2 and 8 share 7; ordinals 3
   * to 6 map to 2 through 5; ordinal 7 gives 0 when non-negative and 1 when negative. Any other
   * ordinal throws IllegalStateException.
   */
  public static int typeOrder(CBORObject value) {
    if (value.isTagged()) {
      return 6;
    } else {
      switch (value.getType().ordinal()) {
        case 1:
        case 2:
        case 8:
          return 7;
        case 3:
          return 2;
        case 4:
          return 3;
        case 5:
          return 4;
        case 6:
          return 5;
        case 7: {
          CBORNumber number = value.AsNumber();
          return number.IsNegative() ? 1 : 0;
        }
        default:
          throw new IllegalStateException();
      }
    }
  }


  /**
   * Selects the ordering branch in compare; values outside the listed cases use the default.
   */
  public final int mode;

  // ViewPager's ItemInfo is package-private: its position is read by reflection.
  private static int itemPosition(Object itemInfo) {
    try {
      // getDeclaredField searches only the argument's own class, and any lookup or access failure
      // is rethrown as IllegalStateException.
      java.lang.reflect.Field field = itemInfo.getClass().getDeclaredField("position");
      field.setAccessible(true);
      return field.getInt(itemInfo);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}

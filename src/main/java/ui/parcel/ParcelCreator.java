/*
 * One Parcelable creator serving several saved-state types, chosen by kind: 0 to 9 each map to one
 * type, and any other value maps to IntPairSavedState. Both createFromParcel forms and newArray
 * use the same kind-to-type mapping, so a new kind must be added to all three switches. The two
 * createFromParcel forms differ only in the class loader they pass to the constructors and to
 * readParcelable: null in the plain form, and the supplied loader in the ClassLoaderCreator form.
 */
package ui.parcel;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.W0;
import androidx.appcompat.widget.l1_2;
import androidx.fragment.app.D_2;
import androidx.viewpager.widget.j;

import com.google.android.material.textfield.B_2;

import componentstate.ComponentSavedState;

import layoutstate.LayoutSavedState;

import savedstate.IntPairSavedState;

import viewstate.ViewSavedState;

import widgetstate.WidgetSavedState;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override // Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // Kind 0 reads one parcelable as the super state and accepts only null; it then
                // returns the shared SavedStateBase.EMPTY rather than a new object.
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY;
            case 1:
                return new ViewSavedState(parcel, null);
            case 2:
                return new WidgetSavedState(parcel, null);
            case 3:
                return new LayoutSavedState(parcel, null);
            case 4:
                return new W0(parcel, null);
            case 5:
                return new l1_2(parcel, null);
            case 6:
                return new D_2(parcel, null);
            case 7:
                return new j(parcel, null);
            case 8:
                return new B_2(parcel, null);
            case 9:
                return new ComponentSavedState(parcel, null);
            default: {
                IntPairSavedState savedState;
                // From API 24 the two-argument constructor reads the whole state. Below that, the
                // one-argument constructor is used and the two ints and the nested parcelable are
                // read here, in that order, which must match the order in which the state was
                // written.
                if (Build.VERSION.SDK_INT >= 24) {
                    savedState = new IntPairSavedState(parcel, null);
                } else {
                    savedState = new IntPairSavedState(parcel);
                    savedState.first = parcel.readInt();
                    savedState.second = parcel.readInt();
                    savedState.nestedState = parcel.readParcelable(null);
                }
                return savedState;
            }
        }
    }

    @Override // Parcelable.Creator
    public final Object[] newArray(int size) {
        // newArray uses the same kind-to-type mapping as createFromParcel, so for example kind 0
        // gives SavedStateBase arrays and any unlisted kind gives IntPairSavedState arrays.
        switch (this.kind) {
            case 0:
                return new SavedStateBase[size];
            case 1:
                return new ViewSavedState[size];
            case 2:
                return new WidgetSavedState[size];
            case 3:
                return new LayoutSavedState[size];
            case 4:
                return new W0[size];
            case 5:
                return new l1_2[size];
            case 6:
                return new D_2[size];
            case 7:
                return new j[size];
            case 8:
                return new B_2[size];
            case 9:
                return new ComponentSavedState[size];
            default:
                return new IntPairSavedState[size];
        }
    }

    @Override // Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0:
                // Same null check as the plain form, but the super state is read with the given
                // class loader.
                if (parcel.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY;
            case 1:
                return new ViewSavedState(parcel, classLoader);
            case 2:
                return new WidgetSavedState(parcel, classLoader);
            case 3:
                return new LayoutSavedState(parcel, classLoader);
            case 4:
                return new W0(parcel, classLoader);
            case 5:
                return new l1_2(parcel, classLoader);
            case 6:
                return new D_2(parcel, classLoader);
            case 7:
                return new j(parcel, classLoader);
            case 8:
                return new B_2(parcel, classLoader);
            case 9:
                return new ComponentSavedState(parcel, classLoader);
            default: {
                IntPairSavedState savedState;
                // Same API 24 split as the plain form, with classLoader used for the nested state
                // on older versions.
                if (Build.VERSION.SDK_INT >= 24) {
                    savedState = new IntPairSavedState(parcel, classLoader);
                } else {
                    savedState = new IntPairSavedState(parcel);
                    savedState.first = parcel.readInt();
                    savedState.second = parcel.readInt();
                    savedState.nestedState = parcel.readParcelable(classLoader);
                }
                return savedState;
            }
        }
    }
}

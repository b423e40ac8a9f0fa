// Stand-in for the Intercom Android SDK's messenger home screen (io.intercom.android.sdk.homescreen, not served): its close button closes the hosting screen.
package io.intercom.android.sdk.homescreen;

import android.view.View;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {
    /** The close button was tapped. */
    public static void onCloseClicked(HomeFragment fragment, View view) {
        fragment.requireActivity().finish();
    }
}

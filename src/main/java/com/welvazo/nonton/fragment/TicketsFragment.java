/*
 * Fragment with no members, adding nothing to the support Fragment it extends.
 */
package com.welvazo.nonton.fragment;

import android.support.v4.app.Fragment;

public class TicketsFragment extends Fragment {

}

/*
 * An empty support Fragment with no view or behavior of its own.
 */
package com.welvazo.nonton.fragment;

import android.support.v4.app.Fragment;

public class InventoryFragment extends Fragment {
}

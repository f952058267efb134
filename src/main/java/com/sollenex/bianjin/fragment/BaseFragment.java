package com.sollenex.bianjin.fragment;

import android.support.v4.app.Fragment;

/**
 * The base of every tab and list fragment.
 */
public class BaseFragment extends Fragment {
}

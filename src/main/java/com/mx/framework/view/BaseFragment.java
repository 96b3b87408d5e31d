package com.mx.framework.view;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the MVVM framework.
 */
public abstract class BaseFragment extends Fragment {
}

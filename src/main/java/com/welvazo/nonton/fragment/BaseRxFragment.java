/*
 * Empty RxFragment subclass that gives fragments a shared base with lifecycle-bound RxJava helpers
 * such as bindToLifecycle.
 */
package com.welvazo.nonton.fragment;

import com.trello.rxlifecycle.components.support.RxFragment;

public class BaseRxFragment extends RxFragment {
}

/*
 * Empty fragment on the Rx base class, with no views, state or behavior.
 */
package com.welvazo.nonton.fragment;

public class PortfolioFragment extends BaseRxFragment {

}

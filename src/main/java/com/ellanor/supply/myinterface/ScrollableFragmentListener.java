package com.ellanor.supply.myinterface;

public interface ScrollableFragmentListener {

	public void onFragmentAttached(ScrollableListener fragment, int position);

	public void onFragmentDetached(ScrollableListener previousFragment, int currentPosition);
}

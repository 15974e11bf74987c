// Stand-in for com.smaato.soma.internal.statemachine.BannerState (Smaato SOMA SDK, not served by
// any registry): only the members this app calls, and the setter BaseView moves it with.
package com.smaato.soma.internal.statemachine;

public class BannerState {
    public enum State {
        STATE_EMPTY,
        STATE_BANNERDISPLAYED
    }

    private volatile State currentState = State.STATE_EMPTY;

    public State getCurrentState() {
        return currentState;
    }

    public void setCurrentState(State state) {
        currentState = state;
    }
}

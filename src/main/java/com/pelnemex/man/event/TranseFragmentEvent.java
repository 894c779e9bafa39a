package com.pelnemex.man.event;

/**
 * Asks the main screen to switch to tab id: 0 home, 1 add, 2 discover.
 */
public class TranseFragmentEvent {
    public int id;

    public TranseFragmentEvent(int id) {
        this.id = id;
    }
}

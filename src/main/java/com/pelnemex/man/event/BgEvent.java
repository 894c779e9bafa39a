package com.pelnemex.man.event;

import com.pelnemex.man.model.EventTable;

/**
 * Carries the event whose background the main page follows; null when the list is empty.
 */
public class BgEvent {
    public EventTable model;

    public BgEvent(EventTable model) {
        this.model = model;
    }
}

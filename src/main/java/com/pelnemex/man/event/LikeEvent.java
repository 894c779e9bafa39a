package com.pelnemex.man.event;

/**
 * Posted when LikeMineActivity closes, with the likes it counted.
 */
public class LikeEvent {
    public int countnum;

    public LikeEvent(int countnum) {
        this.countnum = countnum;
    }
}

/*
 * Mutable holder for a slot's index and coordinates; the no-argument constructor leaves all three
 * at zero, and toString prints all three.
 */
package com.ralrofen.hanbao.bean;

/**
 * A customer slot: its index and position.
 */
public class NoteF {
    public int index;
    public float x, y;

    public NoteF() {
    }

    public NoteF(int index, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "NoteF index:" + index + " x:" + x + " y:" + y;
    }
}

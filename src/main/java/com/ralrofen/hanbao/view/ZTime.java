/*
 * Keeps a countdown and a count-up stopwatch from wall-clock milliseconds; callers tick it once
 * per frame and read back whole seconds.
 */
package com.ralrofen.hanbao.view;

public class ZTime {
	public long s_timeRemain;
	public long s_timeElapse;
	public long s_timeLastFrame;
	public long s_timeHc;
	long addTime;
	long time;
	public ZTime(long time){
		// The time is given in seconds and stored in milliseconds.
		countdownStart(1000*time);
	}
    public void countdownStart(long time){
    	this.s_timeElapse=0;
    	this.s_timeRemain=time;
    	this.time=time;
    	this.s_timeLastFrame=System.currentTimeMillis();
    }
    public void countDownAddTime(long time){
    	// Extra seconds are held until the next countDown tick that still has time left, and they
    	// are added after that tick's subtraction.
    	this.addTime+=1000*time;
    }
    public void countDown(){
        if(s_timeRemain>0) {
            long frmTime=System.currentTimeMillis();
            long frameDuration=frmTime-s_timeLastFrame;
            s_timeLastFrame=frmTime;
            // A step is capped at 1 s, so a long pause costs at most 1 s. countdownStart sets
            // s_timeLastFrame, so the first call takes only the time since then.
            if(frameDuration>1000) frameDuration=1000;
            s_timeElapse+=frameDuration;
            
            // Remaining time before this tick, read back by oupTim. The remainder can end below 0:
            // 300 ms left and a 500 ms step leave -200 ms and stop the countdown.
            s_timeHc=s_timeRemain;
            s_timeRemain-=frameDuration;
            
            if(addTime!=0){
            	s_timeRemain+=addTime;
            	addTime=0;
            }
        }
    }
    public int oupTime(){
        // The cast happens before the division, which truncates toward zero, so 2999 ms gives 2
        // and -200 ms gives 0.
        return (int)s_timeRemain/1000;
    }
    public int oupTim(){
        return (int)s_timeHc/1000;
    }
    public void resetTime(long time){
    	// Clears only the elapsed total used by oup; the remaining countdown time is left as it
    	// is.
    	this.s_timeElapse=0;
    }
    public void countUP(){
            long frmTime=System.currentTimeMillis();
            long frameDuration=frmTime-s_timeLastFrame;
            s_timeLastFrame=frmTime;
            if(frameDuration>1000) frameDuration=1000;
            s_timeElapse+=frameDuration;
    }
    public int oup(){
        return (int)s_timeElapse/1000;
    }
}

/*
 * Static holder for the game's sound effects and looping background tracks, loaded once by init
 * from the path lists in Constant. Effects play, stop or pause only while game.getSound() is true.
 * playBgm plays one track by index and pauses and stops the others, but only when the DataManager
 * music setting is on. pauseBgm pauses every track. The playback methods catch and drop every
 * exception, so a call made before init or with a bad index has no visible effect.
 */
package com.ralrofen.hanbao.manager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;

public class SoundManager implements Constant {

    public static MakeHanbao game;

    /**
     * The arrays are sized from the path lists in Constant and left empty until init fills them.
     */
    public static Music[] music=new Music[bgmPath.length];

    public static Sound[] sound=new Sound[soundPath.length];
    /**
     * musicType holds the requested track, or -1 after pauseBgm. curretnType keeps the last
     * requested track even after a pause.
     */
    public static int musicType=-1;
    public static int curretnType=0;

    public static void init(MakeHanbao game) {
        SoundManager.game=game;
        int i;
        for(i=0;i<sound.length;i++){
            sound[i] = game.getCommonSound(soundPath[i]);
        }

        for(i=0;i<music.length;i++){
            music[i] = game.getCommonMusic(bgmPath[i]);
            // Every background track is set to loop at full volume, so a playing track keeps
            // repeating until it is paused or stopped.
            music[i].setLooping(true);
            music[i].setVolume(1);
        }
    }

    public static void playSound(int i){
        try{
            if(game.getSound()){
                sound[i].play();
            }
        }catch (Exception e){

        }
    }

    public static void stopSound(int i){
        try{
            if(game.getSound()){
                sound[i].stop();
            }
        }catch (Exception e){

        }
    }

    public static void pauseSound(){
        try{
            if(game.getSound()){
                for(Sound S:sound){
                    S.pause();
                }
            }
        }catch (Exception e){

        }
    }



    public static void playBgm(int type){
        try{
            // The requested track is recorded before the music setting is checked, so it is kept
            // even while music is off.
            curretnType=type;
            DeBug.Log("播放背景音乐："+ DataManager.getInstance().getMusic()+"        类型："+type);
            musicType=type;
            if(DataManager.getInstance().getMusic()){
                DeBug.Log("222222222播放背景音乐："+ DataManager.getInstance().getMusic()+"        类型："+type);
                for(int i=0;i<music.length;i++){
                    if(i!=type){
                        music[i].pause();
                        music[i].stop();
                    }else{
                        music[i].play();
                    }
                }
            }
        }catch (Exception e){

        }

    }

    public static void pauseBgm(){
        try{
            musicType=-1;
                for(Music m:music){
                    m.pause();
                }
        }catch (Exception e){

        }
    }



    /**
     * Releases only the music tracks and skips any slots that are still null.
     */
    public static void dispose(){
        for(int i=0;i<music.length;i++){
            if(music[i]!=null){
                music[i].stop();
                music[i].dispose();
            }
        }
    }
}

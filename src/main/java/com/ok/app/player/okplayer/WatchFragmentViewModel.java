/*
 * Holds the watch dialog's title and three button labels as observable fields with default text,
 * along with the key tied to each button. It reports the pressed button's key through the play
 * LiveData. setValues replaces the labels and keys, and the three click handlers, wired from the
 * layout binding, post the matching key.
 */
package com.ok.app.player.okplayer;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v4.util.Pair;

public class WatchFragmentViewModel extends ViewModel {

    /**
     * These keys stay null until setValues gets the matching pair.
     */
    String selfPlayKey;
    String customPlayKey;
    String otherPlayerKey;
    public ObservableField<String> selfPlay=new ObservableField<>("المشغل السريع");
    public ObservableField<String> customPlayer=new ObservableField<>("mx player");
    public ObservableField<String> otherPlayer=new ObservableField<>("تطبيقات اخرى");
    public ObservableField<String> title=new ObservableField<>("المشاهدة عن طريق؟");

    public MutableLiveData<String> play=new MutableLiveData<>();

    ObservableBoolean showOtherPlayer=new ObservableBoolean();

    public MutableLiveData<String> getPlay() {
        return play;
    }

    public ObservableBoolean getShowOtherPlayer() {
        return showOtherPlayer;
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getSelfPlay() {
        return selfPlay;
    }

    public ObservableField<String> getCustomPlayer() {
        return customPlayer;
    }

    public ObservableField<String> getOtherPlayer() {
        return otherPlayer;
    }


    public void setValues(String title, Pair<String, String> self, Pair<String, String> custom, Pair<String, String> other){
        this.title.set(title);

        // A null pair keeps the default label and leaves the key null, so that button later posts
        // null.
        if(self!=null){
            this.selfPlay.set(self.first);
            this.selfPlayKey=self.second;
        }
        if(custom!=null){
            this.customPlayer.set(custom.first);
            this.customPlayKey=custom.second;
         }
        if(other!=null){
            this.otherPlayer.set(other.first);
            this.otherPlayerKey=other.second;
         }
        // The third button is shown only when an other pair was given.
        this.showOtherPlayer.set(other!=null);

    }

    public void onSelfClick(){
        // setValue delivers synchronously to active observers and must run on the main thread,
        // where click callbacks arrive.
        play.setValue(selfPlayKey);
    }
    public void onCustomClick(){
        play.setValue(customPlayKey);
    }
    public void  onOtherClick(){
        play.setValue(otherPlayerKey);
    }
}

/*
 * Wraps AppCompatSeekBar so that callers get seek events through its own listener type, which
 * hands over the DiscreteSeekBar itself rather than a plain SeekBar. setOnProgressChangeListener
 * installs one adapter that passes each of the three SeekBar callbacks on unchanged.
 */
package galsavio.background_changer_photos;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Whole-step seek bar from 0 to max (default 100) reporting through OnProgressChangeListener.
 */
public class DiscreteSeekBar extends AppCompatSeekBar {

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener one for one: value is the raw progress, and fromUser
     * tells whether a touch caused the change.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any OnSeekBarChangeListener set earlier, since the seek bar holds only one. A
     * null listener would make every forwarded call throw.
     */
    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}

/*
 * startCountDown builds a fresh CountDownTimer from the stored time on each call. It renders the
 * start value at once and then every tick through show(), which also appends the suffix. setTime
 * and setSuffixText take effect on the next start or tick. Detaching from the window cancels the
 * timer.
 */
package ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView that counts down once per second and shows the time left as "HH:mm:ss" (with a
 * leading "N天" when a day or more is left), followed by the suffix text, e.g. "01:30:00后开奖".
 * At zero it shows "00:00:00" and tells the listener.
 */
public class CountDownTimerView extends TextView {

    public interface TimerListener {
        /**
         * @param time milliseconds left
         */
        void onTick(long time);

        void onFinish();
    }

    private long time;
    private String suffixText = "";
    private TimerListener timerListener;
    private CountDownTimer timer;

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param time milliseconds to count down from
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setSuffixText(String suffixText) {
        // A null suffix becomes empty, so show() never appends the text "null".
        this.suffixText = suffixText == null ? "" : suffixText;
    }

    public void setOnTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * Starts counting down from the time last set, replacing a countdown already running.
     */
    public void startCountDown() {
        // Cancels any running timer first, so two timers never write to the same text.
        stopCountDown();
        // Shows the start value at once instead of waiting for the first tick.
        show(time);
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (timerListener != null) {
                    timerListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Clears the field, so a later stopCountDown has nothing left to cancel.
                timer = null;
                show(0);
                if (timerListener != null) {
                    timerListener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown; the text keeps the last time shown.
     */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    private void show(long millis) {
        // Rounds up to whole seconds: 1500 ms shows as 2 s and 1 ms as 1 s, and only 0 or less
        // shows 00:00:00. For example, 90061000 ms is 90061 s, which gives 1 day, 1 h, 1 min and 1
        // s, read as "1天01:01:01".
        long seconds = (Math.max(millis, 0) + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language.
        String text = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        if (days > 0) {
            text = days + "天" + text;
        }
        setText(text + suffixText);
    }
}

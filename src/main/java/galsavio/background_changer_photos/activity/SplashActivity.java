/*
 * Splash screen that plays an animated text, starts ad loading when ads are enabled, and then
 * opens Design_Activity. A Timer fires every second on its own thread. onTimerTick counts each
 * tick and posts checkAdsAndProceed to the UI thread, which decides when to leave. With ads
 * disabled or no network it leaves from the second tick onward. With a network it shows an ad as
 * soon as one is loaded, or at the sixth tick whether loaded or not. Pausing cancels the timer,
 * resuming schedules a new one, and tickCount keeps counting across both.
 */
package galsavio.background_changer_photos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;

import galsavio.background_changer_photos.BackgroundChangerForPhotosApplication;
import galsavio.background_changer_photos.R;

import com.hanks.htextview.typer.TyperTextView;

import java.util.Timer;
import java.util.TimerTask;

import network.NetworkChecker;

public class SplashActivity extends AppCompatActivity {

    /**
     * Declared volatile because it is written on the Timer thread and read on the main thread in
     * checkAdsAndProceed.
     */
    private volatile int tickCount = 0;

    /**
     * Set to null once the splash decides to move on. That null is what the guard at the top of
     * checkAdsAndProceed checks.
     */
    private Timer timer = new Timer();
    private boolean wasPaused;



        private void checkAdsAndProceed() {
        // Ticks queued behind a slow main thread: only the first one that moves on acts.
        if (this.timer == null) return;
        System.out.println("AAAA ads " + BackgroundChangerForPhotosApplication.getInstance().getAdPreferences().isAdsEnabled() );
        if (!BackgroundChangerForPhotosApplication.getInstance().getAdPreferences().isAdsEnabled()) {
            System.out.println("AAAA 1111");
            try {
                // Tick 1 fires as soon as the timer is scheduled, so tick 2 comes about one second
                // later; that is the earliest exit on this path.
                if (this.tickCount >= 2) {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                    }
                    openDesignActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (NetworkChecker.isConnected(getApplicationContext())) {
            System.out.println("AAAA 2222");
            if (BackgroundChangerForPhotosApplication.getInstance().getAdManager().isAdLoaded()) {
                BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(SplashActivity.this::openDesignActivity, 0);
                try {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                        // Stopping the timer keeps later ticks from calling showAdAndRun again.
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else if (this.tickCount < 6) {
                return;
            }
            System.out.println("AAAA 3333");
            try {
                Timer timer = this.timer;
                if (timer != null) {
                    timer.cancel();
                    this.timer = null;
                }
                // Shows the ad and opens the next screen afterwards
                BackgroundChangerForPhotosApplication.getInstance().getAdManager().showAdAndRun(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.openDesignActivity();
                    }
                }, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("AAAA 5555");
            try {
                if (this.tickCount >= 2) {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                    }
                    openDesignActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Finishing waits two seconds after Design_Activity is started, so the splash stays on the
     * back stack until then.
     */
    private void openDesignActivity() {
        try {
            startActivity(new Intent(getApplicationContext(), Design_Activity.class));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.finish();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTimerTick() {
        try {
            // The count is raised on the timer thread before the check is posted. By the time the
            // UI thread runs the check, more ticks may already have added to it.
            this.tickCount++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.checkAdsAndProceed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the task already holds other activities, a launcher MAIN intent just finishes this
        // instance, so the existing task comes back instead of a fresh splash.
        if (!isTaskRoot()) {
            try {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_splash);

        TyperTextView typerTextView = findViewById(R.id.ai_tool_text);

        typerTextView.animateText(Html.fromHtml(
                "<font color='#E91E63'>A</font>" +
                        "<font color='#E91E63'>I</font>" +
                        " " +
                        "<font color='#0D47A1'>T</font>" +
                        "ool" +
                        " " +
                        "<font color='#FF5722'>G</font>" +
                        "etting" +
                        " " +
                        "<font color='#009688'>R</font>" +
                        "eady....."
        ));

        // Loading starts here so that an ad may be ready by the time the ticks check isAdLoaded.
        if (BackgroundChangerForPhotosApplication.getInstance().getAdPreferences().isAdsEnabled()) {
            BackgroundChangerForPhotosApplication.getInstance().getAdManager().initAds();
            if (BackgroundChangerForPhotosApplication.getInstance().getAdManager().canLoadAd()) {
                BackgroundChangerForPhotosApplication.getInstance().getAdManager().loadAd();
            }
        }
        try {
            // With a delay of 0 and a period of 1000 ms, the first tick runs at once and then one
            // follows every second.
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onTimerTick();
                }
            }, 0L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            this.wasPaused = true;
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer is scheduled only on a resume that follows a pause; the first resume relies
        // on the timer scheduled in onCreate. Once the timer has been set to null on leaving, none
        // is created.
        if (this.wasPaused) {
            try {
                // A cancelled timer cannot be rescheduled, so a fresh one is needed
                if (this.timer != null) {
                    this.timer = new Timer();
                }
                Timer timer = this.timer;
                if (timer != null) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            onTimerTick();
                        }
                    }, 0L, 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Serves three roles through the same untyped fields. Built with kind 1, it generates string IDs:
 * host holds a prefix, and generateNewId steps lastId by idSpan and stores prefix plus number in
 * ids. In attachOverlay, host becomes the ActivityHost, and ids later receives the MainLayout that
 * PendingTask kind 0 builds; the object either schedules that attachment at once or registers as
 * the StartupController's pendingHost and shows a logo until dispatchPending fires. The
 * synchronized methods treat ids as a growable q5 array with lastId as its count and wake waiting
 * threads after each append.
 */
package app.startup;

import android.util.DisplayMetrics;
import android.graphics.Color;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;

import app.base.BaseActivity;
import app.config.BuildFlags;
import app.display.SystemBars;

import com.solmevel.crossword_en_quick_crosswords.GlobalApp;
import com.solmevel.crossword_en_quick_crosswords.R;
import com.google.android.gms.internal.ads.E5;
import com.google.android.gms.internal.ads.q5;

import java.util.Arrays;

/**
 * 액티비티에 첫 화면 자리와 로고 오버레이를 붙이고, ID 생성과 q5 배열 보관도 맡는다.
 */
public final class IdAllocator {

    public Object host;
    public Object ids;
    public int firstId;
    public int idSpan;
    public int lastId;

    public IdAllocator(int firstId, int idSpan, int lastId, int kind) {
        switch (kind) {
            // The arguments shift in this mode: the first becomes the prefix, the second the start
            // and the third the step. Example: (7, 100, 5, 1) gives prefix "7/", then "7/100",
            // "7/105", "7/110". Integer.MIN_VALUE as the first argument means an empty prefix, and
            // lastId starts at MIN_VALUE as the not-generated marker.
            case 1:
                // 접두어 + 증가하는 ID 를 만드는 생성기
                host = firstId != Integer.MIN_VALUE ? firstId + "/" : "";
                this.firstId = idSpan;
                this.idSpan = lastId;
                this.lastId = Integer.MIN_VALUE;
                ids = "";
                return;
            // Every other kind stores the three ints as given and leaves host and ids null.
            default:
                this.host = null;
                this.ids = null;
                this.firstId = firstId;
                this.idSpan = idSpan;
                this.lastId = lastId;
                return;
        }
    }

    public void attachOverlay(ActivityHost activityHost, GlobalApp globalApp) {
        host = activityHost;
        BaseActivity activity = activityHost.getActivity();

        // The placeholder is set as content first, so the R.id.MainView lookups for the logo and
        // for the final layout find it.
        FrameLayout placeholder = new FrameLayout(activity);
        placeholder.setId(R.id.MainView);
        placeholder.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        placeholder.setBackgroundColor(
                BuildFlags.resolveColor(globalApp.getTheme(), R.attr.app_background));
        activity.setContentView(placeholder);

        boolean readyToAttach;
        StartupController controller = globalApp.startupController;
        // The flag check and the pendingHost write happen under the controller's lock, the lock
        // configure and markViewReady use for their flags, so a flag set after this block still
        // finds this object through dispatchPending.
        synchronized (controller) {
            if (controller.viewReady && controller.configured) {
                readyToAttach = true;
                controller.pendingHost = null;
            } else {
                readyToAttach = false;
                controller.pendingHost = this;
            }
        }

        if (readyToAttach) {
            Activity boundActivity = ((ActivityHost) host).getActivity();
            // Both steps are done, so the layout is attached right away with animate false,
            // meaning no fade-in.
            boundActivity.runOnUiThread(new PendingTask(this, boundActivity, false, 0));
        } else {
            // 준비가 끝나기 전에는 빈 화면 대신 로고를 보여 준다.
            BaseActivity overlayActivity = ((ActivityHost) host).getActivity();
            FrameLayout overlayParent = (FrameLayout) overlayActivity.findViewById(R.id.MainView);
            // The logo is added only while the container is empty, so a repeated call does not
            // stack overlays.
            if (overlayParent.getChildCount() <= 0) {
                Window window = overlayActivity.getWindow();
                if (window != null) {
                    int currentVersion = Build.VERSION.SDK_INT;

                    // Lets content draw behind the system bars; from S upward the bars are also
                    // made transparent.
                    WindowCompat.setDecorFitsSystemWindows(window, false);

                    if (currentVersion >= Build.VERSION_CODES.S) {
                        window.setStatusBarColor(Color.TRANSPARENT);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                        SystemBars.configure(window);
                    }
                }

                int currentVersion = Build.VERSION.SDK_INT;
                // Below M no logo is added and the placeholder background shows alone.
                if (currentVersion >= Build.VERSION_CODES.M) {
                    ImageView logo = new ImageView(overlayActivity);
                    logo.setId(R.id.logo_v);
                    // 128 dp in pixels; at density 3.0 the square logo is 384 px on each side.
                    int splashPixelSize = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 128.0f,
                            overlayActivity.getResources().getDisplayMetrics());
                    logo.setLayoutParams(new FrameLayout.LayoutParams(
                            splashPixelSize,
                            splashPixelSize,
                            Gravity.CENTER));
                    logo.setPadding(0, 0, 0, 0);
                    logo.setBackground(null);

                    // From S upward the launcher icon is drawn at xxxhdpi density; earlier
                    // versions use the splash drawable.
                    if (currentVersion >= Build.VERSION_CODES.S) {
                        Resources resources = overlayActivity.getResources();
                        logo.setImageDrawable(ResourcesCompat.getDrawableForDensity(
                                resources, R.mipmap.app_icon,
                                DisplayMetrics.DENSITY_XXXHIGH, null));
                    } else {
                        Resources resources = overlayActivity.getResources();
                        logo.setImageDrawable(ResourcesCompat.getDrawable(
                                resources, R.drawable.splash_logo,
                                null));
                    }
                    overlayParent.addView(logo);
                }
            }
            // Runs after registering as pendingHost, so if both steps finished meanwhile the
            // attachment is still dispatched, with fade-in, and the logo is removed then.
            controller.dispatchPending();
        }
    }

    public synchronized int getShiftedSpan() {
        // For example idSpan 3 gives 196608.
        return idSpan * 65536;
    }

    public void generateNewId() {
        // The first call yields firstId and each later call adds idSpan.
        lastId = (lastId == Integer.MIN_VALUE) ? firstId : (lastId + idSpan);
        ids = (String) host + lastId;
    }

    /**
     * host is reused as a one-element q5 array, so it must already hold a q5[] of length at least
     * one; its slot is overwritten on each call.
     */
    public synchronized void addItem(q5 q5_v) {
        q5[] single = (q5[]) host;
        single[0] = q5_v;
        appendAll(single);
    }

    public void checkIdGenerated() {
        // MIN_VALUE is the marker the kind 1 constructor sets before any ID exists.
        if (lastId == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    public synchronized void appendAll(q5[] items) {
        // The array grows to double its length, or straight to the needed size when doubling falls
        // short: length 4, lastId 3 and 6 items need 9, doubling gives 8, so the new length is 9.
        // The >= test also grows when the items would exactly fill the array.
        int requiredSize = lastId + items.length;
        if (requiredSize >= ((q5[]) ids).length) {
            int newSize = ((q5[]) ids).length + ((q5[]) ids).length;
            if (newSize < requiredSize) {
                newSize = requiredSize;
            }
            ids = Arrays.copyOf((q5[]) ids, newSize);
        }

        for (q5 item : items) {
            byte[] data = item.a;
            ((q5[]) ids)[lastId++] = item;
        }
        // idSpan drops by the number of items appended, and notifyAll wakes any thread waiting on
        // this object.
        idSpan -= items.length;

        notifyAll();
    }

    /**
     * Only a decrease of firstId triggers trimming.
     */
    public synchronized void setFirstId(int newFirstId) {
        int currentFirstId = firstId;
        firstId = newFirstId;
        if (newFirstId < currentFirstId) {
            trimToCount();
        }
    }

    public synchronized void trimToCount() {
        int blockSize = E5.a;
        // Keeps firstId / 65536 rounded up, minus idSpan, entries (never below zero) and nulls the
        // rest. Example: firstId 200000 and idSpan 1 give 265535 / 65536 = 4, minus 1 is 3, so
        // slots from 3 up to lastId are cleared and lastId becomes 3.
        int trimmedCount = Math.max(0, (firstId + 65535) / 65536 - idSpan);
        if (trimmedCount < lastId) {
            Arrays.fill((q5[]) ids, trimmedCount, lastId, null);
            lastId = trimmedCount;
        }
    }

    /**
     * Leaves every field at its default, null or zero.
     */
    public IdAllocator() {
    }
}
